// A small stand-in for ShareSDK OnekeyShare's CustomerLogo, written from its callers: an extra entry in the share sheet.
package cn.sharesdk.onekeyshare;

import android.view.View;

public class CustomerLogo {

    public String label;
    public View.OnClickListener listener;
}
