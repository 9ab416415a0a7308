/*
 * Copies the URI and title out of a zxing URIParsedResult at construction, so the Serializable
 * result holds plain strings.
 */
package com.solradex.widget.qrcode.result;

import com.google.zxing.client.result.URIParsedResult;

/**
 *
 *         网址扫描结果
 */
public class URIResult extends Result {

	private final String uri;

	private final String title;

	public URIResult(URIParsedResult source) {
		uri = source.getURI();
		title = source.getTitle();
	}

	// 用获得的结果生产网址
	public String getUri() {
		return uri;
	}

	// 用获得的结果生产标题
	public String getTitle() {
		return title;
	}
}
