/*
 * Static helper that joins the first candidate of each recognised word into one string.
 */
package com.solradex.search.voice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation (iat) result: the JSON holds the words under "ws", each with
 * its candidates under "cw"; the first candidate of every word is kept.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        if (json == null) {
            return ret.toString();
        }
        try {
            // A missing "ws" array gives null, which the loop condition turns into an empty
            // result.
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                if (items != null && items.length() > 0) {
                    // Example: ws of [{cw:[{w:"a"},{w:"b"}]},{cw:[{w:"c"}]}] yields "ac"; a
                    // candidate with no "w" adds the empty string.
                    ret.append(items.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON stops the loop; the text appended before the error is still returned.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
