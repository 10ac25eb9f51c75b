/*
 * Opens the system dialer with a given number. Before starting the activity it checks that some
 * app can handle the dial intent. When none can, or when anything throws, it shows a "device does
 * not support dialing" toast, and on an exception it also reports the error under code EP0024.
 */
package com.netease.epay.sdk.rephone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;

import java.util.List;

public class JumpUtil { // 页面跳转

  public static void gotoDial(Context mContext, String callNumber) {
    try {
      Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
      // The NEW_TASK flag allows the dial activity to start from a non-Activity context.
      dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (isIntentAvailable(mContext, dialIntent))
        mContext.startActivity(dialIntent);
      else
        ToastUtil.show(mContext, mContext.getString(R.string.epaysdk_device_does_not_support_dial_up_label));

    }catch (Exception e){
      // Any exception, including a malformed number or a failed start, gets the same toast as a
      // device with no dialer.
      ToastUtil.show(mContext, mContext.getString(R.string.epaysdk_device_does_not_support_dial_up_label));
      ExceptionUtil.handleException(e, "EP0024");
    }

  }

  /**
   * Returns true when at least one activity matches the intent with MATCH_DEFAULT_ONLY, so
   * startActivity would find a target.
   */
  static boolean isIntentAvailable(Context context, Intent intent) {
    final PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return list.size() > 0;
  }


}
