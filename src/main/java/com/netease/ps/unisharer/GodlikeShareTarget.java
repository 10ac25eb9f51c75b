/*
 * Sends shares through the godlikeshare OpenApi client and turns its responses into ShareManager
 * result codes. execute builds a ShareRequest whose scene is the subclass's type and whose message
 * depends on shareData.type, then sends it. On a successful send it registers this provider with
 * ShareManager, so that ShareEntryActivity can later pass the callback intent to onShareStart.
 * That intent goes to handleIntent2, which calls godlikeListener. Subclasses set type, label and
 * iconRes after this constructor has run.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.godlikeshare.OpenApi;
import com.netease.godlikeshare.OpenApiFactory;
import com.netease.godlikeshare.PictureMessage;
import com.netease.godlikeshare.ResponseHandler;
import com.netease.godlikeshare.ShareMessages;
import com.netease.godlikeshare.WebpageMessage;

import java.util.ArrayList;
import java.util.List;

public class GodlikeShareTarget extends ShareTargetProvider {

    public GodlikeShareTarget(final Context context, final String glAppId) {
        super(context, glAppId);
        hostContext = context;
        // One client per provider, created with the given app id and used for the install check,
        // for sending and for decoding responses.
        godlikeClient = OpenApiFactory.createApi(glAppId, context);
        godlikeClient.supportsApi(glAppId);
    }

    private Context hostContext;

    protected int type;
    protected String label;
    protected int iconRes;


    @Override
    public void onShareStart(final Activity activity, final Intent intent) {
        super.onShareStart(activity, intent);
        // Hands the returned intent to the SDK, which calls godlikeListener with the decoded
        // response.
        godlikeClient.handleIntent2(intent, godlikeListener);
    }

    private ResponseHandler godlikeListener = new ResponseHandler() {
        @Override
        public void onResponse(final com.netease.godlikeshare.BaseResponse baseResponse) {
            // Maps SDK error codes to ShareManager codes: 0 to 0, -2 to 1, -3 to 2, -5 to 4. Any
            // other value also gives 0, the same code as success.
            int code = 0;

            switch (baseResponse.errorCode) {
                case 0:
                    code = 0;
                    break;
                case -2:
                    code = 1;
                    break;
                case -3:
                    code = 2;
                    break;
                case -5:
                    code = 4;
                    break;
                default:
                    code = 0;
            }

            ShareManager.getInstance().notifyResult(GodlikeShareTarget.this, code);

        }
    };

    private OpenApi godlikeClient;

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                try {
                    // If the app is not installed, nothing is sent and no result is reported.
                    if (isRecordable()) {
                        final ShareMessages.ShareRequest req = new ShareMessages.ShareRequest();
                        req.scene = GodlikeShareTarget.this.type;
                        // The caption joins note, title, a fixed suffix and the URL. A null field
                        // shows up as the text "null", because that is how Java string
                        // concatenation treats null.
                        final String text = shareData.note + shareData.title + "\u2014\u2014>\u70b9\u51fb\u67e5\u770b\u8be6\u60c5\u5662 " + shareData.url;
                        // Type 6, registered as "screen_shot" in ShareTargetRegistry, sends the
                        // image by its file path.
                        if (shareData.type == 6) {
                            PictureMessage pic = new PictureMessage();
                            List<String> uris = new ArrayList<String>();
                            uris.add(shareData.imagePath);
                            pic.setImagePaths(uris);
                            pic.setText(text);
                            req.message = pic;
                        } else if (shareData.type == 4){
                            PictureMessage pic = new PictureMessage();
                            List<byte[]> list = new ArrayList<byte[]>();
                            // A missing or recycled bitmap is decoded again from imagePath using
                            // RGB_565 (2 bytes per pixel). The result is stored back into
                            // shareData.image.
                            if (shareData.image == null || shareData.image.isRecycled()) {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                shareData.image = BitmapFactory.decodeFile(shareData.imagePath, opts);
                            }
                            // Passes 32768 as the size limit, the same limit used for the web
                            // thumbnail below.
                            list.add(ShareUtils.compressToSize(shareData.image, 32768));
                            pic.setImagesData(list);
                            pic.setText(text);
                            req.message = pic;
                        } else if (shareData.type == 1){
                            WebpageMessage pic = new WebpageMessage();
                            pic.webpageUrl = shareData.url;
                            pic.title = shareData.title;
                            if (GodlikeShareTarget.this.type == 1) {// 附加描述 只有好友可用
                                pic.description = shareData.text;
                            }
                            pic.thumbData = ShareUtils.compressToSize(shareData.thumbnail, 32768);// 缩略图 （< 32k）
                            req.message = pic;
                        }
                        // Any other type leaves req.message unset. A successful send makes this
                        // the pending provider for the callback; a refused send reports code 2 at
                        // once.
                        if (GodlikeShareTarget.this.godlikeClient.sendRequest(req)) {
                            ShareManager.getInstance().setProvider(GodlikeShareTarget.this);
                        } else {
                            ShareManager.getInstance().notifyResult(GodlikeShareTarget.this, 2);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and reported as 2.
                    e.printStackTrace();
                    ShareManager.getInstance().notifyResult(GodlikeShareTarget.this, 2);
                }
            }

            @Override
            public boolean isRecordable() {
                // Recordable means the app is installed. The chooser views pass this value to
                // their selection listener, and execute uses it as its gate.
                return GodlikeShareTarget.this.godlikeClient.isGlInstalled();
            }

            @Override
            public String getLabel() {
                return GodlikeShareTarget.this.label;
            }

            @Override
            public int getIconRes() {
                return GodlikeShareTarget.this.iconRes;
            }

            @Override
            public String getKey() {
                // The key includes the scene, so friend and timeline shares get separate history
                // entries: "godlike:1" and "godlike:0".
                return "godlike:" + GodlikeShareTarget.this.type;
            }
        };
    }

    @Override
    public ShareTarget resolveTarget(final ShareData shareData, final ResolveInfo resolveInfo) {
        return getTarget().setShareData(shareData).setResolveInfo(resolveInfo);
    }

    @Override
    public boolean accepts(final ResolveInfo resolveInfo) {
        // Never matches a resolved activity; this target is added explicitly.
        return false;
    }
}
