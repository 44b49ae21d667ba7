// A small stand-in for iFlytek MSC's SpeechError, written from its callers: a failed speech, with the engine's error code in its message.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /**
     * Unlike MSC's SpeechError, the code lives only in the message; there is no getErrorCode.
     */
    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
    }
}
