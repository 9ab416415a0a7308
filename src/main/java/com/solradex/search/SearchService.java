/*
 * Implements the search plugin entry points: opening the search activity with the given search
 * parameters, and opening the voice search dialog through WKVoiceAssistant.
 */
package com.solradex.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.plug.core.plugin.SearchPlugin;
import com.solradex.search.voice.WKVoiceAssistant;

/**
 * 搜索 实现
 */
public class SearchService implements SearchPlugin {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openSearchActivity(Context context, SSearchParam searchParam, int requestCode) {
        Intent intent = new Intent(context, LFSearchActivity.class);
        // The activity reads its search parameters from this extra key.
        intent.putExtra("KEY_SEARCH_INTENT", searchParam);
        // A request code of 0 or less starts the activity without expecting a result. A positive
        // code needs the context to be an Activity, because of the cast, so that the result comes
        // back to it.
        if (requestCode <= 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void openVoiceSearchFragmentDialog(Activity activity, VoiceAssistantListener listener) {
        // The assistant is bound to the given activity, and the listener receives its events.
        WKVoiceAssistant.init(activity).create(99, listener);
    }
}
