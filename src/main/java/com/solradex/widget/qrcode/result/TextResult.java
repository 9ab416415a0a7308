package com.solradex.widget.qrcode.result;

import com.google.zxing.client.result.TextParsedResult;

/**
 *
 *         文本扫描结果
 */
public class TextResult extends Result {

	private final String text;
	private final String language;

	/**
	 * Copies text and language out of the zxing result. Nothing else from it is kept.
	 */
	public TextResult(TextParsedResult source) {
		text = source.getText();
		language = source.getLanguage();
	}

	/** @return text Raw text encoded by the barcode */
	public String getText() {
		return text;
	}

	/** @return language Raw language encoded by the barcode */
	public String getLanguage() {
		return language;
	}
}
