/*
 * Binds a LinearLayout-rooted layout holding two HorizontalItem children. inflate inflates
 * R.layout.fragment_pay_setting and passes the root to bind, which looks both children up by id
 * and wraps them. The root itself is stored twice: as the private root returned by getRoot and as
 * the public container field. Each factory first lets the static thunder hook take the call
 * through ThunderUtil.canDrop and drop.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.HorizontalItem;

public final class FragmentPaySettingBinding implements ViewBinding {

    /**
     * When non-null, both inflate and bind ask ThunderUtil.canDrop before doing their own work.
     */
    public static Thunder thunder;

    @NonNull
    public final HorizontalItem itemAlipay;

    @NonNull
    public final HorizontalItem itemTimeCardAutoRecharge;

    /**
     * Not a child lookup: bind passes the same rootView here as for root, so container is the same
     * object as getRoot() in every binding built by bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    private final LinearLayout root;

    private FragmentPaySettingBinding(
            @NonNull LinearLayout root,
            @NonNull HorizontalItem itemAlipay,
            @NonNull HorizontalItem itemTimeCardAutoRecharge,
            @NonNull LinearLayout container) {
        this.root = root;
        this.itemAlipay = itemAlipay;
        this.itemTimeCardAutoRecharge = itemTimeCardAutoRecharge;
        this.container = container;
    }

    @Override
    

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Callers pass the parent and the attach flag explicitly; with attachToParent true, a null
     * parent makes addView throw NullPointerException.
     */
    @NonNull
    public static FragmentPaySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunder, true, 17299)) {
                return (FragmentPaySettingBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17299);
            }
        }
        ThunderUtil.canTrace(17299);
        // The layout is always inflated unattached. Attaching, if requested, is done by addView
        // below, and bind then runs on the same root view.
        View root = inflater.inflate(R.layout.fragment_pay_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaySettingBinding bind(@NonNull View rootView) {
        Thunder thunder = FragmentPaySettingBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17300)) {
                return (FragmentPaySettingBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        FragmentPaySettingBinding.thunder, true, 17300);
            }
        }
        ThunderUtil.canTrace(17300);
        // A missing view breaks out with its id for the error message
        int id;
// Example: if item_alipay exists but item_time_card_auto_recharge does not, the second check
// breaks out with id set to the second resource, and the message names it.
missingId: {
            id = R.id.item_alipay;
            HorizontalItem itemAlipay = ViewBindings.findChildViewById(rootView, id);
            if (itemAlipay == null) {
                break missingId;
            }

            id = R.id.item_time_card_auto_recharge;
            HorizontalItem itemTimeCardAutoRecharge = ViewBindings.findChildViewById(rootView, id);
            if (itemTimeCardAutoRecharge == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout once for each use and passed as both root and
            // container.
            return new FragmentPaySettingBinding(((LinearLayout) rootView), itemAlipay,
                    itemTimeCardAutoRecharge, ((LinearLayout) rootView));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
