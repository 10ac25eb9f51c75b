/*
 * Shares content to Weixin through its SDK and turns the SDK's reply into a result code for
 * ShareManager. The constructor creates and registers the API object, and resolveTarget offers the
 * cached target only when Weixin is installed and supports the API. execute either builds and
 * sends a SendMessageToWX request or, for type 6 data, calls onRelease. Subclasses choose the
 * destination by setting scene, which also gives each target its own key. When Weixin returns,
 * onShareStart passes the intent to the SDK, which calls back responseHandler.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShare extends ShareTargetProvider {

    protected IWXAPI api;
    protected String label;
    protected int iconRes;
    /**
     * Stays at the int default 0 unless a subclass constructor assigns it; it is copied into every
     * request and into the target key.
     */
    protected int scene;

    public WeixinShare(Context context) {
        this(context, ShareUtils.getWeixinAppId(context));
    }

    public WeixinShare(Context context, String appId) {
        super(context, appId);

        // The API is created and registered with the same inherited name, once per provider.
        api = WXAPIFactory.createWXAPI(context, name, true);
        api.registerApp(name);
    }

    @Override
    public boolean accepts(ResolveInfo info) {
        // Accepts only activities of the com.tencent.mm package.
        if (info.activityInfo.applicationInfo.packageName.equals("com.tencent.mm")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                // Type 6 data never reaches the SDK here; onRelease decides how it is shared.
                if (shareData.type == 6) {
                    onRelease();
                } else {
                    sendMessage();
                }
            }

            private void sendMessage() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction(shareData.type + "");
                req.message = new WeixinMessageBuilder(shareData).getMessage();
                // The scene is read at send time, so the value set by the subclass constructor is
                // the one used.
                req.scene = scene;

                // ShareManager records this provider only after a successful send; a failed send
                // is reported directly as result 2.
                if (api.sendReq(req)) {
                    ShareManager.getInstance().setProvider(WeixinShare.this);
                } else {
                    if (shareData.type == 6) {
                        onRelease();
                    } else {
                        ShareManager.getInstance().notifyResult(WeixinShare.this, 2);
                    }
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
                // For example, scene 0 gives "com.tencent.mm:0".
                return "com.tencent.mm" + ":" + scene;
            }
        };
    }

    @Override
    public void onShareStart(Activity activity, Intent intent) {
        super.onShareStart(activity, intent);

        // The SDK parses the returning intent and calls back responseHandler.
        api.handleIntent(intent, responseHandler);
    }

    @Override
    public ShareTarget resolveTarget(ShareData shareData, ResolveInfo info) {
        if (!api.isWXAppInstalled()) return null;
        if (!api.isWXAppSupportAPI()) return null;
        // No ResolveInfo is attached to the target here, unlike the Weibo and Yixin providers.
        return getTarget().setShareData(shareData);
    }

    private String createTransaction(String type) {
        // For example, type "0" at 123456 ms gives "0:123456", and a null type gives ":123456".
        return (type == null ? ":" : type + ":") + System.currentTimeMillis();
    }

    private IWXAPIEventHandler responseHandler = new IWXAPIEventHandler() {
        @Override
        public void onResp(BaseResp baseResp) {
            int resultCode;
            // Only the three named SDK codes map to 0, 1 and 2; every other code becomes 4.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    resultCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultCode = 1;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    resultCode = 2;
                    break;
                default:
                    resultCode = 4;
                    break;
            }

            ShareManager.getInstance().notifyResult(WeixinShare.this, resultCode);
        }

        @Override
        public void onReq(BaseReq req) {
        }

    };

    /**
     * Builds one WXMediaMessage. The no-argument constructor leaves it empty for callers to fill
     * with the setters, and getMessage returns the same instance.
     */
    public static class WeixinMessageBuilder {
        private WXMediaMessage message = new WXMediaMessage();

        /**
         * 构造一条消息
         */
        public WeixinMessageBuilder() {
        }

        /**
         * 根据分享数据构造一条消息
         *
         * @param shareData 分享数据
         */
        public WeixinMessageBuilder(ShareData shareData) {
            // Type 1 becomes a webpage, type 0 becomes text from body, and type 4 becomes an
            // image; any other type, including 6, gets no media object.
            if (shareData.type == 1) {
                setWebpage(shareData.url);
                setThumbnail(shareData.thumbnail);
            } else if (shareData.type == 0) {
                setText(shareData.body);
                setThumbnail(shareData.thumbnail);
            } else if (shareData.type == 4) {
                // A failure while reading the image is swallowed, which leaves the message without
                // a media object.
                try{
                    if (shareData.image != null && !shareData.image.isRecycled()) {
                        setImage(shareData.image);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap image = BitmapFactory.decodeFile(shareData.imagePath, options);
                        setImage(image);
                    }
                } catch (Exception e) {
                    // 图片读取失败时不设置图片
                }
            }
            // Title and description are set for every type, even when no media object was chosen.
            setTitleAndDescription(shareData.title, shareData.text);
        }

        /**
         * @param thumb 缩略图，用于在微信内展示
         * @return this
         */
        public WeixinMessageBuilder setThumbnail(Bitmap thumb) {
            if (thumb == null) return this;

            // Scales to exactly 150x150, ignoring the aspect ratio, then passes the result to
            // ShareUtils.compressToSize with 0x8000 (32768) and stores what it returns as
            // thumbData.
            Bitmap thumbData = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (thumbData == null) return this;

            message.thumbData = ShareUtils.compressToSize(thumbData, 0x8000);
            return this;
         }

        /**
         *
         * @param title 标题
         * @param desc 描述
         * @return this
         */
        public WeixinMessageBuilder setTitleAndDescription(String title, String desc) {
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
        public WeixinMessageBuilder setImage(Bitmap img) {
            // setImage, setWebpage and setText each replace mediaObject, so only the last call
            // counts.
            message.mediaObject = new WXImageObject(img);
            return this;
        }

        /**
         * 发送网页消息时设置网页地址
         *
         * @param url 网页地址
         * @return this
         */
        public WeixinMessageBuilder setWebpage(String url) {
            message.mediaObject = new WXWebpageObject(url);
            return this;
        }

        /**
         * 发送文本消息时设置文本内容
         *
         * @param text 文本内容
         * @return this
         */
        public WeixinMessageBuilder setText(String text) {
            message.mediaObject = new WXTextObject(text);
            return this;
        }

        public WXMediaMessage getMessage() {
            return message;
        }
    }

}
