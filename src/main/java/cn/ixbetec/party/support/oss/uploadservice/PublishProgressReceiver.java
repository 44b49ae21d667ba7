/*
 * Empty abstract BroadcastReceiver that subclasses complete by implementing onReceive.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.content.BroadcastReceiver;

public abstract class PublishProgressReceiver extends BroadcastReceiver {
}
