/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechRecognizer, which no registry
 * serves. There is no recogniser on this device: creating one reports ENGINE_MISSING to the init
 * listener (posted to the main thread, as the SDK does), and startListening answers
 * ENGINE_MISSING without starting a session, so no listener event follows.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /**
     * The error code for "no speech engine on this device".
     */
    private static final int ENGINE_MISSING = 21001;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /**
     * Builds a new recogniser on each call, whereas the SDK keeps one shared instance, also
     * returned by its getRecognizer.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ENGINE_MISSING);
                }
            });
        }
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public int startListening(RecognizerListener listener) {
        return ENGINE_MISSING;
    }

    /**
     * No session is ever running; nothing to stop.
     */
    public void stopListening() {
    }

    public void cancel() {
    }

    public void destroy() {
        parameters.clear();
    }
}
