package com.solradex.widget.qrcode.result;

import com.google.zxing.client.result.ISBNParsedResult;

/**
 *
 *         ISBN扫描结果
 */
public class ISBNResult extends Result {
	private final String isbn;

	/**
	 * Keeps only the ISBN string and not the zxing object, so serializing needs nothing else.
	 */
	public ISBNResult(ISBNParsedResult source) {
		isbn = source.getISBN();
	}

	/**
	 * @return ISBN: A 13-digit or 10-digit number, with or without hyphens.
	 * */
	public String getISBN() {
		return isbn;
	}
}
