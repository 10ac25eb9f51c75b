/*
 * Builds the share payload for one equip, given as a JSON object, and fills a ShareGridChooserView
 * with share targets for it. A caller constructs the helper, passes the grid with
 * setShareGridView, then calls loadIconAndShare. That method shows a progress dialog, downloads
 * the equip's "icon" image and, on the main thread, passes the bitmap (or null on failure) to
 * fillShareContent. fillShareContent creates the ShareData once, refreshes its link, thumbnail and
 * "equip" extra on every call, gives it to the grid and calls setupShareTargets, which builds the
 * provider collector once and registers this helper as the selection listener.
 * onShareTargetSelected then records the chosen channel and, for poster and Tieba targets,
 * switches the content to type 4 and shares a poster.
 */
package com.netease.xyqcbg.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.share.EquipShareDataSource;
import com.netease.cbg.share.GameTimeLineShareProvider;
import com.netease.cbg.share.GenPosterProvider;
import com.netease.cbg.share.ShareDataSource;
import com.netease.cbg.share.TiebaProvider;
import com.netease.cbg.statis.ClickEvent;
import com.netease.cbg.util.ShareUtil;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.ps.unisharer.CopyLinkProvider;
import com.netease.ps.unisharer.EmailShareProvider;
import com.netease.ps.unisharer.QqShareProvider;
import com.netease.ps.unisharer.QzoneShareProvider;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareGridChooserView;
import com.netease.ps.unisharer.ShareTargetChooser;
import com.netease.ps.unisharer.ShareTargetCollector;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.ps.unisharer.SmsShareProvider;
import com.netease.ps.unisharer.SystemShareProvider;
import com.netease.ps.unisharer.WeiboShareProvider;
import com.netease.ps.unisharer.WeixinSessionProvider;
import com.netease.ps.unisharer.WeixinTimelineProvider;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipShareHelper implements ShareTargetChooser.ShareTargetListener {
    /**
     * Shared hook checked at the top of every method: when it is non-null and ThunderUtil.canDrop
     * accepts the call's numeric id, the arguments go to ThunderUtil.drop or dropVoid, its result
     * (if any) is returned and the method's own body is skipped.
     */
    public static Thunder thunder;

    private CbgBaseActivity activity;
    /**
     * Type written into the ShareData when it is created and again on each target selection; the
     * poster and Tieba branches overwrite it with 4 for that share.
     */
    private int shareType = 1;
    /**
     * Equip JSON read through optString/getString for fields such as share_title, icon, serverid,
     * eid, kindid and storage_type; loadIconAndShare throws if it is null.
     */
    private JSONObject equipData = null;
    /**
     * Created only on the first fillShareContent call; later calls keep its title, text, source
     * and note but replace url, thumbnail and extras.
     */
    private ShareData shareContent;
    /**
     * Built once by setupShareTargets and reused; while it is null the next setupShareTargets call
     * builds it and registers the listener.
     */
    private ShareTargetCollector shareResolver;

    /**
     * Raw price string, converted with StringUtils.toYuanString and prefixed with ¥ only when the
     * fallback title is built.
     */
    private String price;
    /**
     * Used as the share text; when empty, a fixed default sentence replaces it.
     */
    private String shareMessage;

    private ShareGridChooserView shareGridView;
    private GameContext appContext;

    /**
     * Only stores references; no view or network work happens until loadIconAndShare.
     */
    public EquipShareHelper(CbgBaseActivity activity, @NonNull GameContext gameContext, JSONObject equipData, String price, String shareMessage) {
        this.activity = activity;
        this.equipData = equipData;
        this.price = price;
        this.shareMessage = shareMessage;
        this.appContext = gameContext;
    }

    /**
     * Must be called before loadIconAndShare, because its callbacks end in fillShareContent and
     * setupShareTargets, which call methods on this view.
     */
    public void setShareGridView(ShareGridChooserView shareGridView) {
        this.shareGridView = shareGridView;
    }

    /**
     * The bitmap may be null, in which case the app icon resource is decoded and used as the
     * thumbnail.
     */
    private void fillShareContent(Bitmap bitmap) {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            Class[] clsArr = {Bitmap.class};
            if (ThunderUtil.canDrop(new Object[]{bitmap}, clsArr, this, thunder2, false, 5073)) {
                ThunderUtil.dropVoid(new Object[]{bitmap}, clsArr, this, thunder2, false, 5073);
                return;
            }
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.app_icon);
        }
        // Title, text, body, source and note are set only when the ShareData is first created.
        if (this.shareContent == null) {
            this.shareContent = new ShareData("");
            this.shareContent.type = this.shareType;
            String title = this.equipData.optString("share_title");
            String text = this.shareMessage;
            // Without a share_title, the title is built from four "|"-separated parts whose field
            // names depend on isDreamVersion (equip_name, subtitle, desc_sumup versus
            // format_equip_name, level_desc, desc_sumup_short). For example "A", "B", the price
            // and "C" give "A|B|¥<yuan>|C". getString throws on a missing key and the catch keeps
            // what was already appended, so a missing second field leaves the title as "A|".
            if (TextUtils.isEmpty(title)) {
                StringBuilder titleBuilder = new StringBuilder();
                String rootString;
                try {
                    if (isDreamVersion()) {
                        rootString = "equip_name";
                    } else {
                        rootString = "format_equip_name";
                    }
                    titleBuilder.append(this.equipData.getString(rootString));
                    titleBuilder.append("|");
                    if (isDreamVersion()) {
                        rootString = "subtitle";
                    } else {
                        rootString = "level_desc";
                    }
                    titleBuilder.append(this.equipData.getString(rootString));
                    titleBuilder.append("|");
                    titleBuilder.append("¥" + StringUtils.toYuanString(this.price));
                    titleBuilder.append("|");
                    if (isDreamVersion()) {
                        rootString = "desc_sumup";
                    } else {
                        rootString = "desc_sumup_short";
                    }
                    titleBuilder.append(this.equipData.getString(rootString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title = titleBuilder.toString();
            }
            if (TextUtils.isEmpty(text)) {
                text = "我在网易官方游戏道具交易平台-藏宝阁发现了个不错的东东！快来看看吧！";
            }
            this.shareContent.title = title;
            this.shareContent.text = text;
            this.shareContent.body = this.shareContent.text;
            // optString returns "" when the equip has no icon, so the source is then empty.
            this.shareContent.source = this.equipData.optString("icon");
            // Only the hashtag label depends on isDreamVersion; the rest of the note text is
            // fixed.
            this.shareContent.note = String.format("#%s#我发现了个不错的宝贝！快来看看吧~", isDreamVersion() ? "梦幻藏宝阁" : "藏宝阁");
        }
        // The link is recomputed on every call. The isDreamVersion case uses buildEquipUrl;
        // otherwise the equip's own equip_detail_url is used, or "" if it is absent.
        // StringUtils.appendQuery then adds view_loc=link_onsale.
        String equipUrl;
        if (isDreamVersion()) {
            equipUrl = buildEquipUrl();
        } else {
            equipUrl = this.equipData.optString("equip_detail_url");
        }
        this.shareContent.url = StringUtils.appendQuery(equipUrl, "view_loc=link_onsale");
        this.shareContent.setThumbnail(bitmap);
        // If Equip.parse fails, the error is reported and sharing continues without the "equip"
        // extra.
        try {
            this.shareContent.getExtras().putParcelable("equip", Equip.parse(this.equipData));
        } catch (JSONException e2) {
            ExceptionReporter.report(e2);
        }
        this.shareGridView.setShareContent(this.shareContent);
        setupShareTargets();
    }

    /**
     * Reads the process-wide GameContext.getDefault(), not the appContext passed to the
     * constructor, and returns its isXyq flag.
     */
    private boolean isDreamVersion() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 5074)) {
                return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder2, false, 5074)).booleanValue();
            }
        }
        return GameContext.getDefault().isXyq();
    }

    private String buildEquipUrl() {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder1, false, 5075)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder1, false, 5075);
            }
        }
        // Builds "<root>/<serverid>/<id>". With a non-empty eid the root is shareEquipRootEidUrl
        // and the id is eid; otherwise the root is shareEquipRootUrl and the id is game_ordersn.
        // For example serverid "12" and eid "ab" give the eid root plus "/12/ab". A missing
        // serverid becomes "" through optString, leaving "//" in the path.
        StringBuilder urlBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.equipData.optString("eid"))) {
            urlBuilder.append(GameContext.getDefault().getConfig().shareEquipRootEidUrl.getValue());
            urlBuilder.append("/");
            urlBuilder.append(this.equipData.optString("serverid"));
            urlBuilder.append("/");
            urlBuilder.append(this.equipData.optString("eid"));
        } else {
            urlBuilder.append(GameContext.getDefault().getConfig().shareEquipRootUrl.getValue());
            urlBuilder.append("/");
            urlBuilder.append(this.equipData.optString("serverid"));
            urlBuilder.append("/");
            urlBuilder.append(this.equipData.optString("game_ordersn"));
        }
        return urlBuilder.toString();
    }

    /**
     * Entry point of the share flow; it creates and shows a ProgressDialog, so it has to run on
     * the UI thread.
     */
    public void loadIconAndShare() {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder1, false, 5076)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder1, false, 5076);
                return;
            }
        }
        // A null equip is rejected before the dialog is created, so no dialog is left on screen.
        if (this.equipData == null) {
            throw new RuntimeException("equip data not null");
        }
        final ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.show();
        try {
            // getString throws when "icon" is missing; the outer catch then dismisses the dialog
            // and calls fillShareContent(null) directly on the current thread.
            ImageLoader2.getInstance().downloadBitmap(this.equipData.getString("icon"), new ImageLoader2.SimpleBitmapCallback() {
                public static Thunder thunder;

                @Override
                public void onBitmapReady(final Bitmap bitmap) {
                    if (thunder != null) {
                        Class[] clsArr = {Bitmap.class};
                        if (ThunderUtil.canDrop(new Object[]{bitmap}, clsArr, this, thunder, false, 5071)) {
                            ThunderUtil.dropVoid(new Object[]{bitmap}, clsArr, this, thunder, false, 5071);
                            return;
                        }
                    }
                    // Both the success and error paths post to the main handler, so the dialog
                    // dismissal and the view updates in fillShareContent run on the UI thread
                    // whichever thread delivers the callback.
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5069)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5069);
                                return;
                            }
                            // Any exception from dismiss is swallowed, so fillShareContent still
                            // runs with the downloaded bitmap.
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            EquipShareHelper.this.fillShareContent(bitmap);
                        }
                    });
                }

                @Override
                public void onError(Object asynTask) {
                    if (thunder != null) {
                        Class[] clsArr = {Object.class};
                        if (ThunderUtil.canDrop(new Object[]{asynTask}, clsArr, this, thunder, false, 5072)) {
                            ThunderUtil.dropVoid(new Object[]{asynTask}, clsArr, this, thunder, false, 5072);
                            return;
                        }
                    }
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5070)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5070);
                                return;
                            }
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            // Failure path: null makes fillShareContent fall back to the app icon.
                            EquipShareHelper.this.fillShareContent(null);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            fillShareContent(null);
        }
    }

    private void setupShareTargets() {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder1, false, 5077)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder1, false, 5077);
                return;
            }
        }
        // The collector and its providers are built only on the first call; later calls just
        // attach the cached collector to the grid again.
        if (this.shareResolver == null) {
            boolean canShareToGame;
            int storageType;
            this.shareResolver = new ShareTargetCollector(this.activity.getApplication());
            // Both WeChat providers read their app id from the same manifest meta-data key through
            // SystemInfo.getMetaData.
            this.shareResolver.addProvider(new WeixinSessionProvider(this.activity.getApplication(), SystemInfo.getMetaData(this.activity, "ntes_ps_unisharer__weixin_appId")));
            this.shareResolver.addProvider(new WeixinTimelineProvider(this.activity.getApplication(), SystemInfo.getMetaData(this.activity, "ntes_ps_unisharer__weixin_appId")));
            this.shareResolver.addProvider(new QqShareProvider(this.activity));
            this.shareResolver.addProvider(new QzoneShareProvider(this.activity));
            // Weibo is left out when the app type is xy2.
            if (!AppType.getInstance().isXy2()) {
                this.shareResolver.addProvider(new WeiboShareProvider(this.activity, SystemInfo.getMetaData(this.activity, "ntes_ps_unisharer__weibo_appKey")));
            }
            this.shareResolver.addProvider(new TiebaProvider(this.activity));
            this.shareResolver.addProvider(new GenPosterProvider(this.activity));
            this.shareResolver.addProvider(new SystemShareProvider(this.activity.getApplication()));
            this.shareResolver.addProvider(new EmailShareProvider(this.activity));
            this.shareResolver.addProvider(new SmsShareProvider(this.activity));
            // A storage_type of 3 or 4 blocks the game timeline target; a missing value reads as 0
            // through optInt and allows it. For example storage_type 4 gives canShareToGame false,
            // so that provider is never added whatever the kindid.
            storageType = this.equipData.optInt("storage_type");
            if (storageType == 3 || storageType == 4) {
                canShareToGame = false;
            } else {
                canShareToGame = true;
            }
            int kindId = this.equipData.optInt("kindid");
            // The game timeline target also requires the base config to support it for this
            // equip's kindid.
            if (canShareToGame && this.appContext.getBaseConfig().supportGameTimelineShare(kindId)) {
                this.shareResolver.addProvider(new GameTimeLineShareProvider(this.activity, this.activity.getNonNullProductFactory(), "onsale_share_to_game_pyq"));
            }
            this.shareResolver.setCustomOnly(true);
            // The listener is registered only together with the first collector.
            this.shareGridView.setOnShareTargetSelectedListener(this);
        }
        // The collector is attached on every call, including when the cached one is reused.
        this.shareGridView.setResolver(this.shareResolver);
    }

    @Override
    public void onShareTargetSelected(ShareTargetProvider shareTarget, boolean canceled) {
        // Called by the grid when a target is picked; canceled only gates the copy-link result,
        // not the tracking or the poster branches.
        if (thunder != null) {
            Thunder thunder1 = thunder;
            Class[] clsArr = {ShareTargetProvider.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{shareTarget, new Boolean(canceled)}, clsArr, this, thunder1, false, 5078)) {
                ThunderUtil.dropVoid(new Object[]{shareTarget, new Boolean(canceled)}, clsArr, this, thunder1, false, 5078);
                return;
            }
        }
        // Tracking happens only when ScanAction.fromShareTarget maps the target to an action. The
        // event carries share_from 2, share_type 3 and share_source onsale, together with that
        // action's name.
        ScanAction scanAction = ScanAction.fromShareTarget(shareTarget);
        if (scanAction != null) {
            PageTracker.getInstance().trackEventWithParam(ClickEvent.shareChannel.copy().putParam("share_from", String.valueOf(2)).putParam("share_type", String.valueOf(3)).putParam("share_source", "onsale"), scanAction.getActionName());
        }
        // Restores the base type, so a 4 set by an earlier poster or Tieba pick does not carry
        // over to other targets.
        if (this.shareContent != null) {
            this.shareContent.type = this.shareType;
        }
        if ((shareTarget instanceof CopyLinkProvider) && !canceled) {
            ShareUtil.Companion.showShareResult(this.activity, null, null);
        }
        // Poster and Tieba targets both switch the content to type 4 and share a poster built from
        // an EquipShareDataSource over the same equip JSON.
        if (shareTarget instanceof GenPosterProvider) {
            this.shareContent.type = 4;
            ShareUtil.Companion.sharePoster((Context) this.activity, this.shareContent, (ShareDataSource) new EquipShareDataSource(this.equipData), true);
        }
        if (shareTarget instanceof TiebaProvider) {
            this.shareContent.type = 4;
            ShareUtil.Companion.sharePoster(this.activity, this.shareContent, new EquipShareDataSource(this.equipData), true);
        }
    }
}
