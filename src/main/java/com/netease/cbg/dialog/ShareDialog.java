/*
 * Serves as the base for share panels. Subclasses fill in the share content, mode and channel
 * list, while this class holds the share state, the panel switches and the result handling.
 * Factory makes BottomShareDialog panels for a product and sets their switches from a JSON share
 * config. While attached to a window, the panel listens to the ShareManager singleton. When a
 * channel is chosen with hasEnv set, it reports a start to the web hook and callback code 1. When
 * a result arrives, it maps the code to callback 2 or 3, shows a toast and closes the panel 400 ms
 * later.
 */
package com.netease.cbg.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.cbg.callback.DismissCallback;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.interfaces.OnCloseListener;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.share.GameFriendShareProvider;
import com.netease.cbg.share.GenLongScreenShotProvider;
import com.netease.cbg.share.GenPosterProvider;
import com.netease.cbg.share.TiebaProvider;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.TrackHelper;
import com.netease.cbg.web.WebLifecycleHook;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.staticfile.config.JsonConfig;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.ps.unisharer.CopyUrlShareTarget;
import com.netease.ps.unisharer.SaveToGalleryProvider;
import com.netease.ps.unisharer.ShareActionProvider;
import com.netease.ps.unisharer.ShareChannelProvider;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareManager;
import com.netease.ps.unisharer.SharePanel;
import com.netease.ps.unisharer.ShareTargetCollector;
import com.netease.ps.unisharer.ShareTarget;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.ps.unisharer.SilentShareProvider;
import com.netease.xyqcbg.dialog.BottomShareDialog;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.utils.ScreenshotHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The panel itself is the ShareManager listener for results and the ShareTargetListener for chosen
 * channels. Pages add their own listeners through setTargetListener and
 * setOnShareItemClickListener, which notifyTargetSelected calls.
 */
public abstract class ShareDialog extends BaseDialog implements ShareManager.ShareListener, ShareActionProvider.ShareTargetListener {
    protected OnShareCallback shareCallback;
    protected DismissCallback dismissCallback;
    /**
     * Made once on first use and reused, so removeCallbacks in scheduleDismiss and dismiss can
     * find a pending run by identity.
     */
    private Runnable dismissRunnable;
    /**
     * Filled by putExtra; for example, the factory's traced panels put "share_type" here.
     */
    private Map<String, String> extras = new HashMap();
    /**
     * A non-static inner ShareInfo, one per panel, read by the result and channel handlers below.
     */
    protected ShareInfo shareInfo = new ShareInfo();
    /**
     * The activity passed to the web hook's share start and share result events.
     */
    private Activity activity;
    /**
     * When set and ThunderUtil.canDrop accepts a call, each guarded method hands the call to
     * ThunderUtil and skips its own body.
     */
    public static Thunder thunder;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Makes the share panels (a BottomShareDialog) of a product. */
    public static final Factory factory = new Factory();

    /** The product whose game friends a share can go to (set by the factory). */
    protected ProductFactory productFactory;
    /** Extra channels of the panel: poster, tieba, long image (storage), game friends. */
    protected boolean genPosterEnabled;
    protected boolean tiebaEnabled;
    protected boolean storageSupported;
    /** The channels the panel offers, group by group; null offers all. */
    protected SparseArray<List<String>> channelGroups;
    /** The page's game friends; an empty list leaves the game friend channel out. */
    protected List<?> friendInfoList;
    protected ScreenshotHelper screenshotHelper;
    protected OnCloseListener onCloseListener;
    protected ShareActionProvider.ShareTargetListener targetListener;
    protected SharePanel.OnItemClickListener onShareItemClickListener;
    /** The game friend channel last chosen, resumed by continueShareToGame once a role is chosen. */
    protected GameFriendShareProvider gameShareProvider;
    /** Panels made by the factory build their channels when shown, with the switches and data set by then. */
    protected boolean refreshOnShow;

    /** Sets what is shared. */
    public abstract void setShareContent(ShareData shareData);

    /** Sets the panel's mode (BottomShareDialog: 1 normal, 2 with the image count) and rebuilds its channels. */
    public abstract ShareDialog setShareMode(int shareMode);

    /** Rebuilds the channels of the panel (e.g. after the share data or the switches changed). */
    public abstract void refresh();

    /**
     * Delegates to setShareContent, which each subclass defines.
     */
    public void setShareData(ShareData shareData) {
        setShareContent(shareData);
    }

    /**
     * Reads shareInfo, so it returns null until data is stored there through
     * ShareInfo.setShareData or setTarget.
     */
    public ShareData getShareContent() {
        return shareInfo.getShareData();
    }

    /**
     * A source set here takes precedence over the shared data's own source in
     * ShareInfo.getShareSource.
     */
    public void setShareSource(String shareSource) {
        shareInfo.setShareSource(shareSource);
    }

    public void setShareType(int shareType) {
        shareInfo.setShareType(shareType);
    }

    public void setGenPosterEnabled(boolean enabled) {
        genPosterEnabled = enabled;
    }

    public void setTiebaEnabled(boolean enabled) {
        tiebaEnabled = enabled;
    }

    public void setStorageSupported(boolean supported) {
        storageSupported = supported;
    }

    public void setChannelGroups(SparseArray<List<String>> groups) {
        channelGroups = groups;
    }

    public void setFriendInfoList(List<?> friends) {
        friendInfoList = friends;
    }

    /** The page's screenshot watcher: it watches again once the panel is closed. */
    public void setShareHelper(ScreenshotHelper helper) {
        screenshotHelper = helper;
    }

    /** Told when the panel closes for the long image channel (the page then makes the long image). */
    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setTargetListener(ShareActionProvider.ShareTargetListener listener) {
        targetListener = listener;
    }

    public void setOnShareItemClickListener(SharePanel.OnItemClickListener listener) {
        onShareItemClickListener = listener;
    }

    /** The role for a share to a game friend was chosen: the share goes on to the friend list. */
    public void continueShareToGame() {
        // Does nothing until notifyTargetSelected has recorded a game friend channel and share
        // data is set. The share goes on only when the provider resolves to a
        // GameFriendShareTarget.
        if (gameShareProvider == null || shareInfo.getShareData() == null) {
            return;
        }
        ShareTarget target = gameShareProvider.resolveTarget(shareInfo.getShareData(), null);
        if (target instanceof GameFriendShareProvider.GameFriendShareTarget) {
            ((GameFriendShareProvider.GameFriendShareTarget) target).share();
        }
    }

    /** Whether a channel is offered: without channel groups all are; else its name (ScanAction's share channel, e.g. "weixinfriend") starts with a name of a group. */
    protected boolean isInChannelGroups(ShareTargetProvider provider) {
        // Having no groups, or an empty SparseArray, offers every channel.
        if (channelGroups == null || channelGroups.size() == 0) {
            return true;
        }
        // Example: with groups {1: [weixin, qq]}, an action "share_weixinfriend" gives the channel
        // "weixinfriend", which starts with "weixin", so it is offered. A provider without a
        // ScanAction gives "", which no non-empty name prefixes, so it is left out.
        ScanAction action = ScanAction.fromShareProvider(provider);
        String channel = action == null ? "" : action.getAction().replaceFirst("^share_", "");
        for (int i = 0; i < channelGroups.size(); i++) {
            for (String name : channelGroups.valueAt(i)) {
                // Names are lowercased before the prefix test but the channel is not, and empty
                // names are skipped.
                if (!TextUtils.isEmpty(name) && channel.startsWith(name.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds the channels the switches enable: poster, tieba, long image, game friends. */
    protected void addOptionalProviders(ShareTargetCollector resolver, Activity activity) {
        if (genPosterEnabled) {
            resolver.addProvider(new GenPosterProvider(activity));
        }
        if (tiebaEnabled) {
            resolver.addProvider(new TiebaProvider(activity));
        }
        if (storageSupported) {
            resolver.addProvider(new GenLongScreenShotProvider(activity));
        }
        // The game friend channel needs a product that is a GameContext. A null friend list still
        // adds the channel; only an empty list leaves it out.
        if (productFactory instanceof GameContext && (friendInfoList == null || !friendInfoList.isEmpty())) {
            resolver.addProvider(new GameFriendShareProvider(activity, (GameContext) productFactory));
        }
    }

    /** Tells the page's listeners of a chosen channel; the long image channel closes the panel. */
    protected void notifyTargetSelected(ShareTargetProvider provider, boolean hasEnv) {
        // Remembered so continueShareToGame can resume this provider after a role is chosen; a
        // later game friend pick replaces it.
        if (provider instanceof GameFriendShareProvider) {
            gameShareProvider = (GameFriendShareProvider) provider;
        }
        // Both page listeners get the same provider and hasEnv, and either may be null.
        if (targetListener != null) {
            targetListener.onShareTargetSelected(provider, hasEnv);
        }
        if (onShareItemClickListener != null) {
            onShareItemClickListener.onItemClick(provider, hasEnv);
        }
        // The long image channel closes the panel first and only then tells onCloseListener.
        if (provider instanceof GenLongScreenShotProvider) {
            dismiss();
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        }
    }

    /** The panel was closed: the page's screenshot watcher watches again. */
    protected void notifyClosed() {
        // Nothing happens when no helper is set.
        if (screenshotHelper != null) {
            screenshotHelper.setIgnoreChanges(false);
        }
    }

    /** Makes the share panels of a product: a BottomShareDialog with what the product's share config enables. */
    public static class Factory {

        /**
         * Sets the product and refreshOnShow directly on the new panel; every other switch keeps
         * its default of off, with no channel groups.
         */
        public ShareDialog create(Activity activity, ProductFactory productFactory) {
            BottomShareDialog dialog = new BottomShareDialog(activity);
            dialog.productFactory = productFactory;
            dialog.refreshOnShow = true;
            return dialog;
        }

        /**
         * With the product's share config ("share_dialog_config"): gen_poster / tieba switch those
         * channels on, channel_groups (a JSON array of comma separated channel lists, as a web page
         * hands them) limits the channels.
         */
        public ShareDialog create(Activity activity, ProductFactory productFactory, JsonConfig config) {
            ShareDialog dialog = create(activity, productFactory);
            // A null config, or a config without a value, leaves both switches off and offers all
            // channels.
            JSONObject json = config == null ? null : config.getValue();
            if (json != null) {
                // optBoolean gives false for a missing key, so a config without gen_poster leaves
                // the poster channel off.
                dialog.setGenPosterEnabled(json.optBoolean("gen_poster"));
                dialog.setTiebaEnabled(json.optBoolean("tieba"));
                JSONArray groups = json.optJSONArray("channel_groups");
                // An absent or empty array leaves channelGroups null, which offers every channel.
                if (groups != null && groups.length() > 0) {
                    SparseArray<List<String>> channelGroups = new SparseArray<>();
                    // Keys start at 1 and follow the array index, so skipped empty entries leave
                    // gaps. For example, ["weixin,qq", "", "weibo"] gives {1: [weixin, qq], 3:
                    // [weibo]}. Names are split on commas as they stand, without trimming.
                    for (int i = 0; i < groups.length(); i++) {
                        String group = groups.optString(i);
                        if (!TextUtils.isEmpty(group)) {
                            channelGroups.put(i + 1, new ArrayList<>(Arrays.asList(group.split(","))));
                        }
                    }
                    dialog.setChannelGroups(channelGroups);
                }
            }
            return dialog;
        }

        /** The panel of an activity page. */
        public ShareDialog createActivityPageDialog(Activity activity, ProductFactory productFactory) {
            return createTraced(activity, productFactory, "activity");
        }

        /** The panel of a headline article. */
        public ShareDialog createHeadlineDialog(Activity activity, ProductFactory productFactory) {
            return createTraced(activity, productFactory, "headline");
        }

        private ShareDialog createTraced(Activity activity, ProductFactory productFactory, String shareType) {
            // The same type string is stored in the extras under "share_type" and also becomes the
            // share source.
            ShareDialog dialog = create(activity, productFactory);
            dialog.putExtra("share_type", shareType);
            dialog.setShareSource(shareType);
            return dialog;
        }
    }

    /**
     * dismissIfShowing calls this after the delayed close; a direct dismiss cancels that close and
     * so does not call it.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onAttachedToWindow() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 4522)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 4522);
                return;
            }
        }
        super.onAttachedToWindow();
        // Registered only while attached and removed again in onDetachedFromWindow, so a panel
        // outside its window receives no results.
        ShareManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 4523)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 4523);
                return;
            }
        }
        super.onDetachedFromWindow();
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareResult(ShareTargetProvider shareTargetProvider, int resultCode) {
        // Declared ahead of the Thunder check; every switch branch assigns both.
        int callbackResult;
        String message;
        if (thunder != null) {
            Class[] argTypes = new Class[]{ShareTargetProvider.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{shareTargetProvider, new Integer(resultCode)}, argTypes, this, thunder, false, 4524)) {
                ThunderUtil.dropVoid(new Object[]{shareTargetProvider, new Integer(resultCode)}, argTypes, this, thunder, false, 4524);
                return;
            }
        }

        // The web hook hears of every result first, before the result code is mapped.
        WebLifecycleHook.Companion.sendShareRespEvent(activity, shareTargetProvider, resultCode);
        // Subclasses may override applyScanAction to act on the result's ScanAction; the base
        // version does nothing with it.
        applyScanAction(ScanAction.fromShareTarget(shareTargetProvider));

        // Only code 0 counts as success, giving callback 2. Code 1 is a cancel, 2 and 4 are
        // failures, and any other code is also a failure. All of these give callback 3 and differ
        // only in the toast text.
        switch (resultCode) {
            case 0:
                callbackResult = 2;
                message = "分享成功";
                // For copy-link targets, the toast says the link was copied instead of shared.
                if (shareTargetProvider instanceof CopyUrlShareTarget) {
                    message = "复制成功";
                }

                break;
            case 1:
                callbackResult = 3;
                message = "分享已取消";
                break;
            case 2:
            case 4:
                callbackResult = 3;
                message = "分享失败";
                if (shareTargetProvider instanceof SaveToGalleryProvider) {
                    message = "保存失败";
                }

                break;
            default:
                callbackResult = 3;
                message = "分享失败";
                break;
        }

        // The callback runs before the close is scheduled and before the toast is shown.
        if (shareCallback != null) {
            shareCallback.onCallback(callbackResult, shareTargetProvider);
        }

        // The panel closes 400 ms after any result, whatever its code.
        scheduleDismiss();
        // Silent shares and gallery saves show no toast.
        if (!(shareTargetProvider instanceof SilentShareProvider) && !(shareTargetProvider instanceof SaveToGalleryProvider)) {
            ToastUtils.showToast(this.getContext(), message);
        }
    }

    @Override
    public void onShareTargetSelected(ShareTargetProvider shareTargetProvider, boolean hasEnv) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ShareTargetProvider.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{shareTargetProvider, new Boolean(hasEnv)}, argTypes, this, thunder, false, 4525)) {
                ThunderUtil.dropVoid(new Object[]{shareTargetProvider, new Boolean(hasEnv)}, argTypes, this, thunder, false, 4525);
                return;
            }
        }

        // Without hasEnv, only the ShareChannelProvider branch below can act.
        if (hasEnv) {
            WebLifecycleHook.Companion.sendShareStartEvent(activity, shareTargetProvider);

            // A later onShareResult for the same provider sends 2 or 3.
            if (shareCallback != null) {
                shareCallback.onCallback(1, shareTargetProvider);
            }

            // These providers get no "分享中" toast here. ShareChannelProvider gets it from the
            // branch below instead, so it is not shown twice.
            if (!(shareTargetProvider instanceof CopyUrlShareTarget) && !(shareTargetProvider instanceof ShareChannelProvider) && !(shareTargetProvider instanceof TiebaProvider) && !(shareTargetProvider instanceof GenPosterProvider) && !(shareTargetProvider instanceof GenLongScreenShotProvider) && !(shareTargetProvider instanceof SaveToGalleryProvider) && !(shareTargetProvider instanceof GameFriendShareProvider)) {
                showSharingToast();
            }
        }

        if (shareTargetProvider instanceof ShareChannelProvider) {
            if (hasEnv) {
                showSharingToast();
            } else {
                // Without hasEnv, a channel provider logs a copy of the download guide event,
                // using the channel name resolved from shareInfo.target, and closes the panel 400
                // ms later.
                TrackEvent clone = ClickEvent.shareGuideDownload.copy();
                String channel = shareTargetProvider.resolveTarget(shareInfo.target, null).getChannel();
                TrackHelper.instance.logEvent(getContext(), clone, channel);
                scheduleDismiss();
            }
        }

    }

    /**
     * Shows "分享中" at once. It is called for most channels chosen with hasEnv and for
     * ShareChannelProvider.
     */
    public void showSharingToast() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 4526)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 4526);
                return;
            }
        }
        ToastUtils.showToast(getContext(), "分享中");
    }

    public void putExtra(String key, String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{key, value}, argTypes, this, thunder, false, 4527)) {
                ThunderUtil.dropVoid(new Object[]{key, value}, argTypes, this, thunder, false, 4527);
                return;
            }
        }
        extras.put(key, value);
    }

    protected void scheduleDismiss() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 4528)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 4528);
                return;
            }
        }
        // Before the panel has a window there is nothing to post to, so the call does nothing.
        if (this.getWindow() != null) {
            if (dismissRunnable == null) {
                dismissRunnable = () -> {
                    dismissIfShowing();
                };
            }
            // Removing first makes repeated calls restart the wait instead of stacking. For
            // example, results at 0 ms and 300 ms close the panel once, at 700 ms.
            this.getWindow().getDecorView().removeCallbacks(dismissRunnable);
            this.getWindow().getDecorView().postDelayed(dismissRunnable, 400L);
        }
    }

    private void dismissIfShowing() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 4534)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 4534);
                return;
            }
        }
        // dismissCallback runs even if the panel was already closed by the time this runs.
        if (isShowing()) {
            dismiss();
        }

        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 4529)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 4529);
                return;
            }
        }
        // Cancels a pending delayed close, so a direct dismiss is not followed by dismissIfShowing
        // and its dismissCallback.
        if (this.getWindow() != null && dismissRunnable != null) {
            this.getWindow().getDecorView().removeCallbacks(dismissRunnable);
        }
        super.dismiss();
    }

    public void setShareCode(int code) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(code)}, argTypes, this, thunder, false, 4530)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(code)}, argTypes, this, thunder, false, 4530);
                return;
            }
        }
        shareInfo.setCode(code);
    }

    public void setShareCount(int count) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(count)}, argTypes, this, thunder, false, 4531)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(count)}, argTypes, this, thunder, false, 4531);
                return;
            }
        }
        shareInfo.setCount(count);
    }

    public void setShareText(String text) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 4532)) {
                ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 4532);
                return;
            }
        }
        shareInfo.setText(text);
    }

    public void setShareCallback(OnShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Keys from query override the same keys in the URL's own query. For example, "page?a=1&b=2"
     * with {b: 3, c: 4} yields a=1, b=3 and c=4, in the order the merged map gives.
     */
    public String buildUrl(String url, Map<String, String> query) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{url, query}, argTypes, this, thunder, false, 4533)) {
                return (String) ThunderUtil.drop(new Object[]{url, query}, argTypes, this, thunder, false, 4533);
            }
        }
        try {
            // A null parse result starts the merge from an empty map.
            Map<String, String> v = StringUtils.parseQuery(url);
            if (v == null) {
                v = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : query.entrySet()) {
                v.put(entry.getKey(), entry.getValue());
            }

            // The old query is cut off and rebuilt from the merged map, so no key appears twice.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            url = StringUtils.appendQuery(url, StringUtils.joinEntries(v, "=", "&"));
            return url;
        } catch (Exception e) {
        }
        // Any exception, for example from a null query map, gives null instead of a URL.
        return null;
    }

    /**
     * Hook for subclasses; the base version returns the action unchanged.
     */
    protected ScanAction applyScanAction(ScanAction scanAction) {
        return scanAction;
    }

    public interface OnShareCallback {
        // cb: 1 已选择渠道, 2 成功, 3 失败或取消
        void onCallback(int cb, ShareTargetProvider channel);
    }

    /**
     * Plain holder, in which target and shareData are one field under two names.
     */
    public class ShareInfo {
        public String text;
        private ShareData target;
        private int code;
        private int count;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public ShareData getTarget() {
            return target;
        }

        public void setTarget(ShareData target) {
            this.target = target;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        // What is shared (the same object as the target) and where the share comes from, for the
        // share tracking events ("share_from", "share_type", "share_source").
        private int shareFrom;
        private int shareType;
        private String shareSource;

        public ShareData getShareData() {
            return target;
        }

        public void setShareData(ShareData shareData) {
            this.target = shareData;
        }

        public int getShareFrom() {
            return shareFrom;
        }

        public void setShareFrom(int shareFrom) {
            this.shareFrom = shareFrom;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        /** The page the share comes from; without one set, the shared data's own source. */
        public String getShareSource() {
            // A source set through setShareSource wins: createHeadlineDialog sets "headline",
            // which is returned whatever the data's source is. With neither set, the result is
            // null.
            return shareSource != null ? shareSource : target != null ? target.source : null;
        }

        public void setShareSource(String shareSource) {
            this.shareSource = shareSource;
        }
    }
}
