/*
 * Lets the app handle tel links from the page; it receives the parsed URI.
 */
package com.zenrefen.hybrid;

import android.net.Uri;

public interface H5InvokeAppCallback {
    void makeCall(Uri uri);
}
