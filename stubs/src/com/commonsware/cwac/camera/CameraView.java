// A small stand-in for CWAC Camera's CameraView, written from its callers: no camera here, the live preview is a plain dark box.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** Would open the camera and start the preview. */
    public void onResume() {
    }

    /** Would stop the preview and release the camera. */
    public void onPause() {
    }
}
