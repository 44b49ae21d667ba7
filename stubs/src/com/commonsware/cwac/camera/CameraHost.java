// A small stand-in for CWAC Camera's CameraHost, written from its callers: what a CameraView asks about the camera (nothing, in this stand-in).
package com.commonsware.cwac.camera;

public interface CameraHost {
}
