/*
 * Abstract app-level provider base that adds nothing to ProviGen's provider.
 */
package com.solradex.landlord.database.content_provider;

import com.tjeannin.provigen.ProviGenProvider;

public abstract class PeonyProvider extends ProviGenProvider {
}
