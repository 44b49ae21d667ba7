/*
 * Empty abstract BroadcastReceiver base that subclasses complete by implementing onReceive.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.content.BroadcastReceiver;

public abstract class AbstractUploadServiceReceiver extends BroadcastReceiver {
}
