/*
 * Binds a row of twelve tag images under a LinearLayout root. bind searches the root's children
 * for each image id, nested so that each lookup runs only after the previous one succeeded, and
 * builds the holder once all twelve are found. The order of the chain decides which id is reported
 * when views are missing, because only the first gap is ever named. As in the other binders, a set
 * static thunderInfo lets ThunderUtil answer the call before any lookup happens.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class IncludeEquipTagsBinding implements ViewBinding {
    /**
     * Static and public, so any code can set it, and the setting applies to every later bind call.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final LinearLayout rootView;

    /**
     * The twelve image fields are assigned only by the private constructor and are final, so they
     * stay fixed for the holder's lifetime.
     */
    @NonNull
    public final ImageView splitInfoView;

    @NonNull
    public final ImageView timeLockView;

    @NonNull
    public final ImageView alipayMarkView;

    @NonNull
    public final ImageView appointedMarkView;

    @NonNull
    public final ImageView bargainMarkView;

    @NonNull
    public final ImageView drawMarkView;

    @NonNull
    public final ImageView gongshiMarkView;

    @NonNull
    public final ImageView migrateLockMarkView;

    @NonNull
    public final ImageView onsaleProtectionMarkView;

    @NonNull
    public final ImageView sellWhilePlayMarkView;

    @NonNull
    public final ImageView stzbFreeModifyNameMarkView;

    @NonNull
    public final ImageView stzbZhuanMarkView;

    /**
     * The parameter order matches the field order and the lookup order in bind; reordering
     * arguments in the call below would silently swap which image each field refers to.
     */
    private IncludeEquipTagsBinding(@NonNull LinearLayout rootView, @NonNull ImageView splitInfoView, @NonNull ImageView timeLockView, @NonNull ImageView alipayMarkView, @NonNull ImageView appointedMarkView, @NonNull ImageView bargainMarkView, @NonNull ImageView drawMarkView, @NonNull ImageView gongshiMarkView, @NonNull ImageView migrateLockMarkView, @NonNull ImageView onsaleProtectionMarkView, @NonNull ImageView sellWhilePlayMarkView, @NonNull ImageView stzbFreeModifyNameMarkView, @NonNull ImageView stzbZhuanMarkView) {
        this.rootView = rootView;
        this.splitInfoView = splitInfoView;
        this.timeLockView = timeLockView;
        this.alipayMarkView = alipayMarkView;
        this.appointedMarkView = appointedMarkView;
        this.bargainMarkView = bargainMarkView;
        this.drawMarkView = drawMarkView;
        this.gongshiMarkView = gongshiMarkView;
        this.migrateLockMarkView = migrateLockMarkView;
        this.onsaleProtectionMarkView = onsaleProtectionMarkView;
        this.sellWhilePlayMarkView = sellWhilePlayMarkView;
        this.stzbFreeModifyNameMarkView = stzbFreeModifyNameMarkView;
        this.stzbZhuanMarkView = stzbZhuanMarkView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeEquipTagsBinding bind(@NonNull View rootView) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{View.class};
             // When canDrop returns true, drop's result is cast and returned, and none of the
             // twelve lookups or the root cast happen.
             if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17554)) {  return (IncludeEquipTagsBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17554);}
        }
        // Runs only on the lookup path, before the first lookup, so it is called even when a
        // required view turns out to be missing.
        ThunderUtil.canTrace(17554);
        // id tracks the view being looked up so a missing one can be reported
        int id = R.id.iv_split_info;
        // findChildViewById looks through the root's children, so a root without children, or one
        // that is not a ViewGroup, fails on this first lookup and iv_split_info is reported.
        ImageView splitInfoView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_split_info);
        if (splitInfoView != null) {
            id = R.id.iv_time_lock;
            ImageView timeLockView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_time_lock);
            if (timeLockView != null) {
                // From here on, every id starts with mark_; each is looked up only if every
                // earlier image was found.
                id = R.id.mark_alipay;
                ImageView alipayMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_alipay);
                if (alipayMarkView != null) {
                    id = R.id.mark_appointed;
                    ImageView appointedMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_appointed);
                    if (appointedMarkView != null) {
                        id = R.id.mark_bargain;
                        ImageView bargainMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_bargain);
                        if (bargainMarkView != null) {
                            id = R.id.mark_draw;
                            ImageView drawMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_draw);
                            if (drawMarkView != null) {
                                // Example: if mark_draw and mark_gongshi are both absent, the
                                // chain stops at mark_draw, so mark_gongshi is never looked up or
                                // reported.
                                id = R.id.mark_gongshi;
                                ImageView gongshiMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_gongshi);
                                if (gongshiMarkView != null) {
                                    id = R.id.mark_migrate_lock;
                                    ImageView migrateLockMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_migrate_lock);
                                    if (migrateLockMarkView != null) {
                                        id = R.id.mark_onsale_protection;
                                        ImageView onsaleProtectionMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_onsale_protection);
                                        if (onsaleProtectionMarkView != null) {
                                            id = R.id.mark_sell_while_play;
                                            ImageView sellWhilePlayMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_sell_while_play);
                                            if (sellWhilePlayMarkView != null) {
                                                id = R.id.mark_stzb_free_modify_name;
                                                ImageView stzbFreeModifyNameMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_stzb_free_modify_name);
                                                if (stzbFreeModifyNameMarkView != null) {
                                                    // Last lookup; id ends at R.id.mark_stzb_zhuan, so a
                                                    // failure here names that id.
                                                    id = R.id.mark_stzb_zhuan;
                                                    ImageView stzbZhuanMarkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mark_stzb_zhuan);
                                                    if (stzbZhuanMarkView != null) {
                                                        // All twelve images exist at this point; the root is
                                                        // cast to LinearLayout only now, and a root of
                                                        // another type throws ClassCastException.
                                                        return new IncludeEquipTagsBinding((LinearLayout) rootView, splitInfoView, timeLockView, alipayMarkView, appointedMarkView, bargainMarkView, drawMarkView, gongshiMarkView, migrateLockMarkView, onsaleProtectionMarkView, sellWhilePlayMarkView, stzbFreeModifyNameMarkView, stzbZhuanMarkView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the qualified name for id, so the message identifies the exact
        // missing entry, such as the first mark_ view that was absent.
        String resourceName = rootView.getResources().getResourceName(id);
        // NullPointerException is used as the missing-view signal; callers catching only
        // ClassCastException will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
