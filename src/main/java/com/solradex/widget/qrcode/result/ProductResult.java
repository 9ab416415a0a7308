package com.solradex.widget.qrcode.result;

import com.google.zxing.client.result.ProductParsedResult;

/**
 *
 *         商品码扫描结果
 */
public class ProductResult extends Result {

	private final String productID;

	private final String normalizedProductID;

	/**
	 * Both IDs are copied once. Compare products by the normalized ID, because one product can
	 * yield differently encoded raw IDs.
	 */
	public ProductResult(ProductParsedResult source) {
		productID = source.getProductID();
		normalizedProductID = source.getNormalizedProductID();
	}

	/**
	 * @return The raw string representing the product-matching code
	 *         ("contents")
	 */
	public String getProductID() {
		return productID;
	}

	/**
	 * @return A normalized version. This helps with comparing different things
	 *         which might be the same product, but are encoded slightly
	 *         differently. For example, UPC-A codes are a subset of EAN-13
	 *         codes, and UPC-A codes can be re-encoded as UPC-E codes. This
	 *         normalizes all to a single form.
	 */
	public String getNormalizedProductID() {
		return normalizedProductID;
	}
}
