// A small stand-in for CWAC Camera's SimpleCameraHost, written from its callers: the default host.
package com.commonsware.cwac.camera;

import android.content.Context;

public class SimpleCameraHost implements CameraHost {

    public SimpleCameraHost(Context context) {
    }
}
