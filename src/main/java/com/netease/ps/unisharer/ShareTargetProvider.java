/*
 * Base for a source of share targets. Each provider creates one target lazily and reuses it.
 * resolveTarget decides whether that target is offered for given data and app. accepts lets a
 * provider claim apps from the intent query so they are not listed twice. The other methods are
 * empty hooks.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public abstract class ShareTargetProvider {

    protected Context context;

    protected String name;

    private ShareTarget target;

    public ShareTargetProvider(Context context)
    {
        this.context = context;
    }

    /**
     * name is set only by this constructor.
     */
    public ShareTargetProvider(Context context, String name)
    {
        this.context = context;
        this.name = name;
    }

    /**
     * Created on the first call and cached, so every resolveTarget on one provider returns the
     * same object.
     */
    public final ShareTarget getTarget() {
        if (target == null)
            target = createTarget();
        return target;
    }

    protected abstract ShareTarget createTarget();

    public abstract ShareTarget resolveTarget(ShareData shareData, ResolveInfo resolveInfo);

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

    protected void onRelease() {}

    public void onShareStart(Activity activity, Intent intent) {
    }

    private ShareData shareData;

    public abstract boolean accepts(ResolveInfo resolveInfo);
}
