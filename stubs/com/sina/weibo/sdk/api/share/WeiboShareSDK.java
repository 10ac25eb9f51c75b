// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Makes the API: it looks for the installed Weibo app and hands it a post as a plain send intent
 * (text, link, or the image file); the app's answer comes back in the reply intent's extras.
 */
public class WeiboShareSDK {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean needDownload) {
        return new Api(context.getApplicationContext() == null ? context : context.getApplicationContext(), appKey);
    }

    private static class Api implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;

        Api(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return !TextUtils.isEmpty(appKey) && isWeiboAppInstalled();
        }

        private PackageInfo weiboPackage() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return weiboPackage() != null;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return getWeiboAppSupportAPI() > 0;
        }

        @Override
        @SuppressWarnings("deprecation")
        public int getWeiboAppSupportAPI() {
            PackageInfo info = weiboPackage();
            return info == null ? -1 : info.versionCode;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            WeiboMultiMessage message = request.multiMessage;
            if (message == null || !isWeiboAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(WEIBO_PACKAGE);
            StringBuilder text = new StringBuilder();
            BaseMediaObject media = message.mediaObject;
            if (media instanceof WebpageObject && ((WebpageObject) media).defaultText != null) {
                text.append(((WebpageObject) media).defaultText);
            } else if (media instanceof TextObject && ((TextObject) media).text != null) {
                text.append(((TextObject) media).text);
            }
            if (media != null && media.actionUrl != null) {
                text.append(' ').append(media.actionUrl);
            }
            if (message.imageObject != null && !TextUtils.isEmpty(message.imageObject.imagePath)) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse("file://" + message.imageObject.imagePath));
            } else {
                intent.setType("text/plain");
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
            intent.putExtra(BaseResponse.KEY_TRANSACTION, request.transaction);
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || intent.getExtras() == null || response == null) {
                return false;
            }
            response.onResponse(new SendMessageToWeiboResponse(intent.getExtras()));
            return true;
        }
    }
}
