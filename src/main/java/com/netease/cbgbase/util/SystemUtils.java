/*
 * Wraps common Android system tasks: reading and writing the plain-text clipboard, checking the
 * SDK level, and starting the image picker, camera or video recorder for a result. The capture
 * helpers that take a path string turn it into a Uri and pass it to the Uri overloads, which build
 * the intent. Every launch goes through startActivityForResult, so the calling activity receives
 * the outcome under reqCode.
 */
package com.netease.cbgbase.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class SystemUtils {
  public static boolean isPreMarshmallow() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
  }

  public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }
    
  public static void copyToClipboard(Context context, String text)
  {
    ClipboardManager cbm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
    // The same text serves as both the clip's label and its content.
    cbm.setPrimaryClip(ClipData.newPlainText(text, text));
  }
  
  public static CharSequence getClipboardText(Context context) {
    ClipboardManager cbm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);  
    // getPrimaryClip() may return null when the clipboard is empty.
    ClipData clip = cbm.getPrimaryClip();
    if (clip != null && clip.getItemCount() > 0) {  
        ClipData.Item item = clip.getItemAt(0);  
        CharSequence str = item.getText();  
        if (str != null) {  
          return str.toString();
        }  
    }
    // An empty clipboard, a clip with no items or an item without text all yield an empty string,
    // never null.
    return "";
  }

  public static void startImagePick(Activity activity, int reqCode) {
    boolean useExcIntent = false;
    String model = SystemInfo.getModel();
    // One device model, matched by a fixed substring of its model name, gets an ACTION_PICK intent
    // on external images. All other devices use ACTION_GET_CONTENT limited to openable images.
    if (!TextUtils.isEmpty(model) && model.contains("Redmi Note 4X")) {
      useExcIntent = true;
    } else {
      useExcIntent = false;
    }

    Intent intent;
    if (useExcIntent) {
      intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    } else {
      intent = new Intent();

      intent.setAction(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
    }
    activity.startActivityForResult(intent, reqCode);
  }

  public static void startImageCapture(Activity activity, int reqCode, String uriStr) {
    Uri uri = null;
    if (!TextUtils.isEmpty(uriStr)) {
      File file = new File(uriStr);
      // From API 24 a file URI cannot be handed to other apps, so a content URI is made through a
      // FileProvider. Its authority is the package name plus ".fileprovider", which the app's
      // manifest must declare.
      if (Build.VERSION.SDK_INT >= 24) {
        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
      } else {
        uri = Uri.fromFile(file);
      }
    }
    // An empty path leaves uri null, and the capture intent then carries no output location.
    startImageCapture(activity, reqCode, uri);
  }

  public static void startImageCapture(Activity activity, int reqCode, Uri uri) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (uri != null) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
    }
    intent.putExtra("orientation", 0);
    activity.startActivityForResult(intent, reqCode);
  }

  public static void startVideoCapture(Activity activity, int reqCode, String uriStr, Bundle extras) {
    Uri uri = null;
    if (!TextUtils.isEmpty(uriStr)) {
      File file = new File(uriStr);
      if (Build.VERSION.SDK_INT >= 24) {
        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
      } else {
        uri = Uri.fromFile(file);
      }
    }
    startVideoCapture(activity, reqCode, uri, extras);
  }

  public static void startVideoCapture(Activity activity, int reqCode, Uri uri, Bundle extras) {
    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    if (uri != null) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
    }
    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
    if (extras != null) {
      // Caller extras are added last, so they can replace the output Uri or the quality value set
      // above.
      intent.putExtras(extras);
    }
    activity.startActivityForResult(intent, reqCode);
  }
}
