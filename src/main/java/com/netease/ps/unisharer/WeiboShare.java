/*
 * Shares content to the Sina Weibo app through the Weibo SDK and reports the outcome to
 * ShareManager. The constructor creates and registers the SDK API object. resolveTarget offers a
 * target only when the installed app supports the API, and the target's execute builds a
 * WeiboMultiMessage with WeiboMessageBuilder and sends it. When the Weibo app returns,
 * onShareStart hands the returning intent either to the activity itself or to responseHandler,
 * which turns the SDK error code into a result code. For type 6 data whose SDK send fails,
 * launchImageShare falls back to a plain send intent aimed at the Weibo package.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare extends ShareTargetProvider {

    /**
     * Kept because the target's execute and the message builder need an Activity, for sendRequest
     * and for resources; onShareStart's own activity parameter shadows this field.
     */
    protected Activity activity;
    protected IWeiboShareAPI weiboApi;
    protected int iconRes;
    protected String label;

    public WeiboShare(Activity activity) {
        // Uses the app key that ShareUtils reads for the given activity.
        this(activity, ShareUtils.getWeiboAppKey(activity));
    }

    public WeiboShare(Activity activity, String appKey) {
        super(activity, appKey);

        this.activity = activity;

        Resources res = activity.getResources();

        // The SDK API is created with the inherited name, and registerApp runs once here, before
        // any request can be sent.
        weiboApi = WeiboShareSDK.createWeiboAPI(activity, name, false);
        weiboApi.registerApp();

        iconRes = R.drawable.ic_menu_ntes_ps_unisharer__weibo;
        label = res.getString(R.string.ntes_ps_unisharer__share_with__weibo);
    }

    @Override
    public boolean accepts(ResolveInfo info) {
        // Only activities of the com.sina.weibo package are accepted; any other ResolveInfo gives
        // false.
        if (info.activityInfo.applicationInfo.packageName.equals("com.sina.weibo")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onShareStart(Activity activity, Intent intent) {
        super.onShareStart(activity, intent);

        // An activity that implements IWeiboHandler.Response gets the SDK callback itself, so
        // responseHandler is bypassed and nothing is reported from here.
        if (activity instanceof IWeiboHandler.Response) {
            weiboApi.handleWeiboResponse(intent, (IWeiboHandler.Response)activity);
        } else {
            try {
                // Otherwise the response is rebuilt from the intent extras, and any exception
                // while doing so is reported to ShareManager as result 4.
                SendMessageToWeiboResponse resp = new SendMessageToWeiboResponse(intent.getExtras());
                responseHandler.onResponse(resp);
            } catch (Exception e) {
                e.printStackTrace();
                ShareManager.getInstance().notifyResult(this, 4);
            }
        }
    }

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                // Registers this provider with ShareManager before sending, so it stays set even
                // when sendRequest then fails.
                ShareManager.getInstance().setProvider(WeiboShare.this);

                SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
                // The transaction is the share type plus a timestamp, for example "1:123456".
                req.transaction = createTransaction(shareData.type + "");
                req.multiMessage = new WeiboMessageBuilder(shareData).getMessage();

                // When the SDK cannot send, type 6 data gets a second try through a direct intent;
                // every other type is reported as result 2.
                if (!weiboApi.sendRequest(activity, req)) {
                    if (shareData.type == 6) {
                        launchImageShare(shareData);
                    } else {
                        ShareManager.getInstance().notifyResult(WeiboShare.this, 2);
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
                // Always "com.sina.weibo:0", because this provider has a single target.
                return "com.sina.weibo" + ":" + 0;
            }
        };
    }

    @Override
    public ShareTarget resolveTarget(ShareData shareData, ResolveInfo info) {
        // Three gates are checked in order: the app must be installed, it must report API support,
        // and its API level must be at least 10351. Failing any of them gives null, so no target
        // is offered.
        if (!weiboApi.isWeiboAppInstalled()) return null;
        if (!weiboApi.isWeiboAppSupportAPI()) return null;
        if (weiboApi.getWeiboAppSupportAPI() < 10351) return null;
        // The ResolveInfo is attached to the target along with the data.
        return getTarget().setShareData(shareData).setResolveInfo(info);
    }

    private String createTransaction(String type) {
        // Joins the type and the current milliseconds with a colon; type "4" at 123456 ms gives
        // "4:123456", and a null type gives ":123456".
        return (type == null ? ":" : type + ":") + System.currentTimeMillis();
    }

    private IWeiboHandler.Response responseHandler = new IWeiboHandler.Response() {
        @Override
        public void onResponse(BaseResponse baseResp) {
            int resultCode;
            // Codes 0, 1 and 2 pass through unchanged, and any other SDK code becomes 4 before it
            // is reported.
            switch (baseResp.errCode) {
                case 0:
                    resultCode = 0;
                    break;
                case 1:
                    resultCode = 1;
                    break;
                case 2:
                    resultCode = 2;
                    break;
                default:
                    resultCode = 4;
                    break;
            }

            ShareManager.getInstance().notifyResult(WeiboShare.this, resultCode);
        }
    };

    /**
     * Fills one WeiboMultiMessage from ShareData in the constructor. getMessage returns that same
     * instance, so later setter calls change what was returned.
     */
    protected class WeiboMessageBuilder {
        private WeiboMultiMessage message = new WeiboMultiMessage();

        public WeiboMessageBuilder(ShareData shareData) {

            // Type 1 becomes a webpage object whose defaultText is the resource template formatted
            // with the title, then the text.
            if (shareData.type == 1) {
                String defaultText = String.format(
                        activity.getResources().getString(R.string.ntes_ps_unisharer__share_with__weibo_web_template),
                        shareData.title,
                        shareData.text);
                setWebpage(shareData.url, defaultText);
                if (shareData.url != null) {
                    setActionUrl(shareData.url);
                }

                // setWebpage has just set mediaObject, so this returns at once; it must run before
                // identify is written.
                ensureMediaObject();
                // Each built message gets a fresh GUID from the SDK Utility.
                message.mediaObject.identify = Utility.generateGUID();

                setTitleAndDescription(shareData.title, shareData.text);
                setThumbnail(shareData.thumbnail);
            }

            // Types 6 and 4 both become a single-image message. This check is separate from the
            // type 1 branch, and any other type leaves the message empty.
            if (shareData.type == 6 || shareData.type == 4) {
                // A live in-memory bitmap is preferred; a null or recycled one falls back to
                // decoding imagePath.
                if (shareData.image != null && !shareData.image.isRecycled()) {
                    setImage(shareData.image);
                    message.imageObject.imagePath = shareData.imagePath;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves
                    // the memory of the decoded image.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap image = BitmapFactory.decodeFile(shareData.imagePath, options);
                    setImage(image);
                    message.imageObject.imagePath = shareData.imagePath;
                }
                message.setMsgType(WeiboMultiMessage.OneImageType);
            }

        }

        /**
         * Picks mediaObject from, in order, an existing mediaObject, the imageObject, then the
         * textObject, and throws if none of them is set.
         */
        private void ensureMediaObject() {
            if (message.mediaObject != null) return;

            if (message.imageObject != null) {
                message.mediaObject = message.imageObject;
                return;
            }

            if (message.textObject != null) {
                message.mediaObject = message.textObject;
                return;
            }

            throw new RuntimeException("no sutiable object");
        }


        /**
         * @param thumb 缩略图
         * @return this
         */
        public WeiboMessageBuilder setThumbnail(Bitmap thumb) {
            if (thumb == null) return this;

            // Scales to exactly 150x150 without keeping the aspect ratio, so a 300x150 image is
            // squeezed horizontally; mediaObject must already be set.
            Bitmap thumbData = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            message.mediaObject.setThumbImage(thumbData);
            return this;
        }

        /**
         *
         * @param title 标题
         * @param desc 描述
         * @return this
         */
        public WeiboMessageBuilder setTitleAndDescription(String title, String desc) {
            // Needs mediaObject to be set first; in this class it is called only after setWebpage.
            message.mediaObject.title = title;
            message.mediaObject.description = desc;
            return this;
        }

        /**
         * 发送图片消息时设置图片数据
         *
         * @param img 图片
         * @return this
         */
        public WeiboMessageBuilder setImage(Bitmap img) {
            // Replaces any previous imageObject; the caller sets imagePath afterwards.
            ImageObject obj = new ImageObject();
            obj.setImageObject(img);
            message.imageObject = obj;
            return this;
        }

        /**
         * 发送网页消息时设置网页地址
         *
         * @param url 网页地址
         * @param defaultText 分享的内容描述
         * @return this
         */
        public WeiboMessageBuilder setWebpage(String url, String defaultText) {
            WebpageObject obj = new WebpageObject();
            obj.actionUrl = url;
            obj.defaultText = defaultText;
            // The webpage becomes the mediaObject and replaces whatever was there.
            message.mediaObject = obj;
            return this;
        }

        /**
         * 发送网页消息时设置网页地址
         *
         * @param url 网页地址
         * @return this
         */
        public WeiboMessageBuilder setActionUrl(String url) {
            // Overwrites actionUrl on the current mediaObject, which must already exist.
            message.mediaObject.actionUrl = url;
            return this;
        }

        public WeiboMultiMessage getMessage() {
            return message;
        }
    }

    private void launchImageShare(ShareData data) {
        // Without an image path this returns quietly, and no result is reported to ShareManager.
        if (TextUtils.isEmpty(data.imagePath)) {
            return;
        }

        Intent intent = new Intent();
        // Setting the package sends the intent only to the Weibo app instead of showing a chooser.
        intent.setPackage("com.sina.weibo");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.parse("file:///" + data.imagePath));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("image/*");
        // The body text goes in the "Kdescription" extra.
        intent.putExtra("Kdescription", data.body);
        activity.startActivity(intent);
    }
}
