/*
 * Watches the SMS content provider. On each change it reads the newest inbox message, takes a
 * six-digit code from it, and sends the result to the caller's Handler as MSG_RECEIVED_CODE.
 * registerSMSObserver must run first and registers only if the read-SMS permission is held.
 * unregisterSMSObserver detaches the observer and drops the Handler, after which no messages are
 * sent.
 */
package com.netease.epay.sdk.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {

    public final static int MSG_RECEIVED_CODE = 1001;

    private Handler mHandler;
    Context mContext;
    /**
     * Lets unregister skip the resolver call when registration never happened, for example when
     * the permission was missing.
     */
    private boolean hasRegister = false;

    public SmsObserver(Handler handler, Context context) {
        // Passing a null Handler means onChange is not posted to any Handler; the caller receives
        // results only through mHandler.
        super(null);
        this.mHandler = handler;
        this.mContext = context;
    }

    public void registerSMSObserver() {
        Uri uri = Uri.parse("content://sms");
        if (mContext != null) {
            try {
                if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_SMS)) {
                    mContext.getContentResolver().registerContentObserver(uri, true, this);
                    hasRegister = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void unregisterSMSObserver() {
        if (mContext != null && hasRegister) {
            mContext.getContentResolver().unregisterContentObserver(SmsObserver.this);
            hasRegister = false;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    /**
     * 收到短信后，获取最新一条短信，判断内容是否包含“网易”，来决定是否获取6位验证码
     *
     * @param selfChange 是否由自身的修改触发
     * @param uri        发生变化的sms 全路径
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes reported on the raw URI are ignored. Any other change triggers a fresh read of
        // the inbox.
        if (!uri.toString().equals("content://sms/raw")) {
            Uri inboxUri = Uri.parse("content://sms/inbox");
            Cursor cursor = null;
            try {
                String code = null;
                // Sorting by date descending puts the newest message first, so moveToFirst reads
                // only that message.
                cursor = mContext.getContentResolver().query(inboxUri, null, null, null, "date desc");
                if (cursor != null && cursor.moveToFirst()) {
                    @SuppressLint("Range") String body = cursor.getString(cursor
                            .getColumnIndex("body"));//获取短信内容
                    if (!TextUtils.isEmpty(body) && body.contains("网易")) {//true 是验证码短信
                        // The pattern has no boundaries, so find takes the first six digits of any
                        // longer run. For example, "code 12345678" yields "123456".
                        Pattern pattern = Pattern.compile("(\\d{6,6})");
                        Matcher matcher = pattern.matcher(body);
                        if (matcher.find()) {
                            code = matcher.group(0);
                        }
                    }
                    // A message is sent even when no code was found, with null as its obj, so the
                    // receiver must handle a null code.
                    if (mHandler != null) {
                        mHandler.obtainMessage(SmsObserver.MSG_RECEIVED_CODE, code).sendToTarget();
                    }
                }
            } catch (SecurityException e) {
                LogUtil.e(this.getClass().getName() + "获取短信权限失败", e);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();// 关闭游标
                }
            }
        }
    }
}
