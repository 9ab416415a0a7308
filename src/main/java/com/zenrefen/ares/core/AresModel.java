/*
 * Empty Serializable base of the analytics record models.
 */
package com.zenrefen.ares.core;

import java.io.Serializable;

public class AresModel implements Serializable {
}
