/*
 * Shares content to Yixin through its SDK, following the same flow as the Weixin provider. execute
 * fills a g.a_2 request with a transaction string, a message from YixinMessageBuilder and the
 * scene, then passes it to api.a. A true return registers this provider with ShareManager, and a
 * false return reports result 2. onShareStart forwards the returning intent and handler to api.a,
 * and resolveTarget offers the cached target only when api.b() returns true.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXTextMessageData;
import im.yixin.sdk.api.YXWebPageMessageData;

public class YixinShare extends ShareTargetProvider {

    protected im.yixin.sdk.api.d api;
    /**
     * Read into each request and into the target key; stays at the int default 0 unless assigned.
     */
    protected int scene;
    protected String label;
    protected int iconRes;

    private im.yixin.sdk.api.e handler;

    private String createTransaction(String type) {
        // Uses the same format as the other providers; type "1" at 123456 ms gives "1:123456".
        return (type == null ? ":" : type + ":") + System.currentTimeMillis();
    }

    @Override
    public void onShareStart(Activity activity, Intent intent) {
        super.onShareStart(activity, intent);
        api.a(intent, handler);
    }

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                im.yixin.sdk.api.g.a_2 req = new im.yixin.sdk.api.g.a_2();
                req.a = createTransaction(shareData.type + "");
                req.b = new YixinMessageBuilder(shareData).getMessage();
                req.c = scene;

                // Only a true return registers the provider for a later result; false is reported
                // at once as result 2.
                if (api.a(req)) {
                    ShareManager.getInstance().setProvider(YixinShare.this);
                } else {
                    ShareManager.getInstance().notifyResult(YixinShare.this, 2);
                }
            }

            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public int getIconRes() {
                return iconRes;
            }

            @Override
            public String getKey() {
                // For example, scene 0 gives "im.yixin:0".
                return "im.yixin" + ":" + scene;
            }
        };
    }

    @Override
    public ShareTarget resolveTarget(ShareData shareData, ResolveInfo info) {
        if (!api.b()) return null;
        // Both the data and the ResolveInfo are attached to the cached target.
        return getTarget().setShareData(shareData).setResolveInfo(info);
    }

    @Override
    public boolean accepts(ResolveInfo info) {
        // Accepts only activities of the im.yixin package.
        if (info.activityInfo.applicationInfo.packageName.equals("im.yixin")) {
            return true;
        } else {
            return false;
        }
    }

    protected YixinShare() {
        super(null);
    }

    public static class YixinMessageBuilder {
        private YXMessage message = new YXMessage();

        /**
         * 构造一条消息
         */
        public YixinMessageBuilder() {
        }

        /**
         * 根据分享数据构造一条消息
         * @param shareData 分享数据
         */
        public YixinMessageBuilder(ShareData shareData) {
            // Type 1 becomes a webpage, type 0 becomes text from body, and type 4 becomes an image
            // taken only from the in-memory bitmap, with no file fallback; other types get no
            // message data.
            if (shareData.type == 1) {
                setWebpage(shareData.url);
            } else if (shareData.type == 0) {
                setText(shareData.body);
            } else if (shareData.type == 4) {
                setImage(shareData.image);
            }
            // Title, description and thumbnail are applied for every type, after the message data
            // is set.
            setTitleAndDescription(shareData.title, shareData.text);
            setThumbnail(shareData.thumbnail);
        }
        /**
         * @param thumb 缩略图
         * @return this
         */
        public YixinMessageBuilder setThumbnail(Bitmap thumb) {
            if (thumb == null) return this;

            // Scales to exactly 150x150 without keeping the aspect ratio, then passes the result
            // to ShareUtils.compressToSize with 0x8000 (32768) and stores what it returns as
            // thumbData.
            Bitmap thumbData = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (thumbData == null) return this;

            message.thumbData = ShareUtils.compressToSize(thumbData, 0x8000);
            return this;
        }

        /**
         * @param title 标题
         * @param desc 描述
         * @return this
         */
        public YixinMessageBuilder setTitleAndDescription(String title, String desc) {
            message.title = title;
            message.description = desc;
            return this;
        }

        /**
         * 发送图片消息时设置图片数据
         *
         * @param img 图片
         * @return this
         */
        public YixinMessageBuilder setImage(Bitmap img) {
            // setImage, setWebpage and setText each replace messageData, so the last call decides
            // the kind of message.
            message.messageData = new YXImageMessageData(img);
            return this;
        }

        /**
         * 发送网页消息时设置网页地址
         * @param url 网页地址
         * @return this
         */
        public YixinMessageBuilder setWebpage(String url) {
            message.messageData = new YXWebPageMessageData(url);
            return this;
        }

        /**
         * 发送文本消息时设置文本内容
         * @param text 文本内容
         * @return this
         */
        public YixinMessageBuilder setText(String text) {
            message.messageData = new YXTextMessageData(text);
            return this;
        }

        public YXMessage getMessage() {
            return message;
        }
    }
}
