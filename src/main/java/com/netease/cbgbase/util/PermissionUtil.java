/*
 * Checks Android runtime permissions and, before asking the system, shows an explanation dialog
 * whose text is a fixed header followed by a caller message or the stored description of each
 * missing permission. Only tapping the dialog's button calls ActivityCompat.requestPermissions,
 * after first handing the optional callback to a BaseActivity; the system answer then goes back to
 * the activity under the given request code. Permissions that are already granted are never
 * requested again, and when none is missing no dialog appears and no callback is stored.
 */
package com.netease.cbgbase.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.netease.cbgbase.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtil {

    /**
     * Public and mutable, keyed by Manifest permission names; a permission without an entry can
     * only be requested with a caller message, otherwise a toast is shown instead of the dialog.
     */
    public static HashMap<String, String> permissionDescriptions = new HashMap<>();
    /**
     * Starts every dialog text, followed by a blank line and then the messages.
     */
    public static String permissionHeader = "为向您提供交易相关基本功能，基于您的授权，我们可能会收集、使用以下信息：";

    static {
        permissionDescriptions.put(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "读取储存权限：为了上传图片信息，我们可能会申请获取储存权限。");
        permissionDescriptions.put(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "写入储存权限：为了生成图片分享，我们可能会申请获取储存权限。");
        permissionDescriptions.put(
                Manifest.permission.READ_PHONE_STATE,
                "手机设备信息：为了保障您账号与交易安全，我们可能会申请获取手机信息。");
        permissionDescriptions.put(
                Manifest.permission.CAMERA,
                "相机权限：为了扫码，我们可能会申请获取扫码权限。");
    }

    public static boolean hasPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        // Only PERMISSION_GRANTED counts; any other result is treated as missing.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(final Activity activity, final String permission, final int requestCode) {
        requestPermission(activity, permission, null, requestCode);
    }

    public static void requestPermission(final Activity activity, final String permission, final String showMessage, final int requestCode) {
        requestPermission(activity, permission, showMessage, requestCode, null);
    }

    public static void requestPermission(final Activity activity, final String permission, final String showMessage, final int requestCode,
                                         final PermissionCallback permissionCallback) {
        // When the permission is already held the method returns without a dialog and without
        // touching the callback.
        if (!hasPermission(activity, permission)) {
            String fullMessage = showMessage;
            // A caller message takes priority over the stored description.
            if (TextUtils.isEmpty(fullMessage)) {
                fullMessage = permissionDescriptions.get(permission);
            }
            if (TextUtils.isEmpty(fullMessage)) {
                ToastUtils.showToast(activity, "需要完善权限文案");
            } else {
                // The system prompt appears only after the user taps this button; dismissing the
                // dialog requests nothing.
                DialogUtils.showDialog(activity, "权限使用说明", permissionHeader + "\n\n" + fullMessage, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The callback is stored only for a BaseActivity; for any other
                            // activity it is ignored.
                            if (activity instanceof BaseActivity && permissionCallback != null) {
                                ((BaseActivity) activity).setPermissionCallBack(permissionCallback);
                            }
                            ActivityCompat.requestPermissions(activity, new String[]{ permission },
                                    requestCode);
                        } catch (Exception e) {
                        }

                    }
                });
            }
        }
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        requestPermissions(activity, permissions, null, requestCode);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions,final int requestCode, final PermissionCallback permissionCallback) {
        requestPermissions(activity, permissions, null, requestCode, permissionCallback);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final String showMessage, final int requestCode) {
        requestPermissions(activity, permissions, showMessage, requestCode, null);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final String showMessage, final int requestCode,
                                          final PermissionCallback permissionCallback) {
        // Only missing permissions are collected, so an all-granted array shows nothing.
        final List<String> requestList = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                requestList.add(permission);
            }
        }

        StringBuilder fullMessage = new StringBuilder(permissionHeader);
        if (requestList.size() > 0) {
            final String[] requestArr = new String[requestList.size()];
            // Without a caller message every missing permission needs a description: the first one
            // lacking it shows the toast and returns, so no dialog appears even if the others have
            // descriptions. Each description is appended after a blank line.
            if (TextUtils.isEmpty(showMessage)) {
                for (int i = 0; i < requestList.size(); i++) {
                    requestArr[i] = requestList.get(i);
                    String content = permissionDescriptions.get(requestList.get(i));
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(activity, "需要完善权限文案");
                        return;
                    } else {
                        fullMessage.append("\n\n");
                        fullMessage.append(content);
                    }
                }
            } else {
                // With a caller message one shared text stands for all missing permissions.
                for (int i = 0; i < requestList.size(); i++) {
                    requestArr[i] = requestList.get(i);
                }
                fullMessage.append("\n\n");
                fullMessage.append(showMessage);
            }

            DialogUtils.showDialog(activity, "权限使用说明", fullMessage.toString(), "去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (activity instanceof BaseActivity && permissionCallback != null) {
                            ((BaseActivity) activity).setPermissionCallBack(permissionCallback);
                        }
                        // requestArr holds only the missing permissions, in the order they were
                        // passed.
                        ActivityCompat.requestPermissions(activity, requestArr, requestCode);
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Looks only at grantResults[0]; permissions is not read. An empty array, as when the request
     * was cancelled, gives false.
     */
    public static boolean isGranted(String[] permissions, int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestReadStoragePermission(final Activity activity, final int requestCode) {
        requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestWriteStoragePermission(final Activity activity, final int requestCode) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean hasStoragePermissions(Context context) {
        // True only when both the read and the write storage permission are held.
        return hasReadStoragePermission(context) && hasWriteStoragePermission(context);
    }

    /**
     * Same parameters as the activity's onRequestPermissionsResult, so a BaseActivity can pass its
     * result straight on.
     */
    public interface PermissionCallback {
        void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                        @NonNull final int[] grantResults);
    }
}
