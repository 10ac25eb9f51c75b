/*
 * Base for one entry in the share list. It gives a label, an icon, a stable key for history and
 * sorting, and execute to perform the share. Its data and app are set through chainable setters
 * before use.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public abstract class ShareTarget {

    protected ShareData shareData;
    protected ResolveInfo resolveInfo;
    protected ShareTargetProvider provider;

    public ShareTarget() {
    }

    public ShareTarget(ShareTargetProvider provider) {
        this.provider = provider;
    }

    public void onShareStart(Activity activity) {
    }

    /**
     * The collector sets this to 1.0 for custom targets; the sort shown does not read it.
     */
    public float priority;

    public ShareTargetProvider getProvider() {
        return provider;
    }

    public abstract void execute();

    public abstract String getLabel();

    public Drawable getIcon() {
        return null;
    }

    public abstract int getIconRes();

    public abstract String getKey();

    /** The channel the share goes to, as tracking names it; the target's key unless overridden. */
    public String getChannel() {
        return getKey();
    }

    public ShareTarget setShareData(ShareData data) {
        this.shareData = data;
        return this;
    }

    public ShareTarget setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
        return this;
    }

    /**
     * Passed to ShareTargetListener when the item is picked; true unless a subclass overrides it.
     */
    public boolean isRecordable()
    {
        return true;
    }
}
