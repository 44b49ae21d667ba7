// A small stand-in for iFlytek MSC's InitListener, written from its callers (SpeechSynthesizer.createSynthesizer's second argument): code 0 is success.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
