/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.RecognizerResult, which no registry
 * serves: a recognised text chunk, as the JSON string of the session's result format.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
