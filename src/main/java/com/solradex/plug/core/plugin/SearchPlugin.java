/*
 * Declares the search contract: opening a search screen from an SSearchParam with a request code,
 * and a voice search dialog that reports to a VoiceAssistantListener.
 */
package com.solradex.plug.core.plugin;

import android.app.Activity;
import android.content.Context;

import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SSearchParam;

public interface SearchPlugin extends BasePlugin {

    void openSearchActivity(Context context, SSearchParam sSearchParam,
                            int requestCode);

    void openVoiceSearchFragmentDialog(Activity context, VoiceAssistantListener listener);

}
