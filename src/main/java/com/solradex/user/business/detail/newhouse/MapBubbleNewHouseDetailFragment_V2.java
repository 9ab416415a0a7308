/*
 * An empty placeholder class with no fields or methods.
 */
package com.solradex.user.business.detail.newhouse;

public class MapBubbleNewHouseDetailFragment_V2 {
}
