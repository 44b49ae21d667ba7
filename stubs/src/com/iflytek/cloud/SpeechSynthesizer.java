// A small stand-in for iFlytek MSC's SpeechSynthesizer, written from its callers: speaks through Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Speaks through Android's TextToSpeech in Simplified Chinese rather than through iFlytek's
 * engine. Only speed, pitch and volume take effect, while keys such as voice_name or engine_type,
 * which choose the voice and engine in MSC, are stored and ignored.
 */
public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final Context appContext;
    private TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    /** Where in text the current utterance starts, and the last position reached. */
    private int base, reached;
    /** Id of the utterance whose callbacks count; null while stopped or paused. */
    private String currentId;
    private int seq;
    private boolean begun, paused, waiting;

    private SpeechSynthesizer(Context appContext, final InitListener initListener) {
        this.appContext = appContext;
        tts = new TextToSpeech(appContext, status -> {
            boolean ready = status == TextToSpeech.SUCCESS;
            if (ready) tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
            if (initListener != null) initListener.onInit(ready ? 0 : status);
            if (ready && waiting) speakFrom(reached);
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                post(id, () -> {
                    if (!begun) {
                        begun = true;
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                post(id, () -> {
                    reached = base + start;
                    listener.onSpeakProgress((base + end) * 100 / text.length(), base + start, base + end);
                });
            }

            @Override
            public void onDone(String id) {
                post(id, () -> {
                    currentId = null;
                    listener.onCompleted(null);
                });
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int errorCode) {
                post(id, () -> {
                    currentId = null;
                    listener.onCompleted(new SpeechError(errorCode));
                });
            }
        });
    }

    /** One synthesizer per application, as in MSC. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new SpeechSynthesizer(app, listener);
        }
        return instance;
    }

    /** "speed", "volume" and "pitch" run 0..100 with 50 as normal (volume 100 is full); others are kept. */
    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        tts.stop();
        this.text = text;
        this.listener = listener;
        begun = false;
        paused = false;
        speakFrom(0);
        // Always 0 here, even when the text waits for the engine to bind; MSC returns an error
        // code when speaking cannot start.
        return 0;
    }

    public void pauseSpeaking() {
        if (currentId == null && !waiting) return;
        currentId = null;
        waiting = false;
        paused = true;
        tts.stop();
        SynthesizerListener l = listener;
        main.post(l::onSpeakPaused);
    }

    public void resumeSpeaking() {
        if (!paused) return;
        paused = false;
        SynthesizerListener l = listener;
        main.post(l::onSpeakResumed);
        speakFrom(reached);
    }

    public void stopSpeaking() {
        currentId = null;
        waiting = false;
        paused = false;
        tts.stop();
    }

    /** Until the engine is bound, speak() fails; then the text waits for onInit. */
    private void speakFrom(int offset) {
        base = offset;
        reached = offset;
        tts.setSpeechRate(number("speed", 50) / 50f);
        tts.setPitch(number("pitch", 50) / 50f);
        Bundle options = new Bundle();
        options.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, number("volume", 50) / 100f);
        currentId = "msc-" + (++seq);
        waiting = tts.speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH, options, currentId) != TextToSpeech.SUCCESS;
        if (waiting) currentId = null;
    }

    private int number(String key, int byDefault) {
        String value = params.get(key);
        return value == null ? byDefault : Integer.parseInt(value);
    }

    /** Runs a callback on the main thread, unless its utterance has been stopped meanwhile. */
    private void post(final String id, final Runnable callback) {
        main.post(() -> {
            if (id.equals(currentId)) callback.run();
        });
    }
}
