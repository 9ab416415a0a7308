/*
 * Holder class for loader ids; it currently declares no members.
 */
package com.elvitor.framework.content_provider;

public class LoaderIds {
}
