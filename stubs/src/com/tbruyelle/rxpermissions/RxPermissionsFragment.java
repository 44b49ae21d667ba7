// A small stand-in for RxPermissions 0.9.4's headless fragment, written from its callers: asks Android for permissions and passes on the answer.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private PublishSubject<Boolean> pending;

    /**
     * Only one request is tracked, and a new call replaces the pending answer, unlike the library,
     * which keeps a subject per permission.
     */
    Observable<Boolean> request(String[] permissions) {
        pending = PublishSubject.create();
        Observable<Boolean> answer = pending;
        requestPermissions(permissions, REQUEST_CODE);
        return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        PublishSubject<Boolean> subject = pending;
        pending = null;
        subject.onNext(granted);
        subject.onCompleted();
    }
}
