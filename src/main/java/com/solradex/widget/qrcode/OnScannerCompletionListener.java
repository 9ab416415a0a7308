/*
 * Callback that receives a decoded zxing Result, its parsed form and a barcode image.
 */
package com.solradex.widget.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    void OnScannerCompletion(Result rawResult, ParsedResult parsedResult,
                                   Bitmap barcode) ;
}
