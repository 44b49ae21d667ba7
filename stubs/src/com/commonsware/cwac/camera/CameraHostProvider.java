// A small stand-in for CWAC Camera's CameraHostProvider, written from its callers: the activity that gives a CameraView its host.
package com.commonsware.cwac.camera;

public interface CameraHostProvider {

    CameraHost getCameraHost();
}
