/*
 * Receives a voice assistant's recognized result as one string.
 */
package com.solradex.plug.core.listener;

/**
 * 语音小助手回调
 */
public interface VoiceAssistantListener {
    void onVoiceResult(String result);
}
