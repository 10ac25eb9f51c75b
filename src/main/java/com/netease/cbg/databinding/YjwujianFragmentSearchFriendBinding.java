/*
 * Creates and binds a friend-search screen whose root is a ScrollView holding a confirm button, a
 * role-id EditText and two LinearLayouts. inflate builds the view from
 * R.layout.yjwujian_fragment_search_friend, optionally adds it to a parent, and then calls bind.
 * bind finds the four children by id and hands them to the private constructor. A child that
 * cannot be found ends bind with a NullPointerException naming its id. inflate and bind each first
 * let a non-null static thunder, through ThunderUtil, return a binding instead of building one.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class YjwujianFragmentSearchFriendBinding implements ViewBinding {
    /**
     * One field serves both inflate and bind, and either method reads it at the start of every
     * call.
     */
    public static Thunder thunder;
    @NonNull
    private final ScrollView rootScrollView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final LinearLayout containerRecentChosenAccount;

    @NonNull
    public final EditText etRoleId;

    @NonNull
    public final LinearLayout layoutRecentChosenAccount;

    /**
     * Private, so bind is the only caller. The two LinearLayout parameters are next to each other,
     * so their order must match the arguments passed in bind.
     */
    private YjwujianFragmentSearchFriendBinding(
            @NonNull ScrollView rootScrollView,
            @NonNull Button btnConfirm,
            @NonNull LinearLayout containerRecentChosenAccount,
            @NonNull EditText etRoleId,
            @NonNull LinearLayout layoutRecentChosenAccount
    ) {
        this.rootScrollView = rootScrollView;
        this.btnConfirm = btnConfirm;
        this.containerRecentChosenAccount = containerRecentChosenAccount;
        this.etRoleId = etRoleId;
        this.layoutRecentChosenAccount = layoutRecentChosenAccount;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static YjwujianFragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup attachTo, boolean attachToParent
    ) {
        // An installed Thunder patch may take over this call
        if(thunder != null) {
            Class<?>[] types = new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            // types lists boolean.class for the third argument, while the array carries it boxed
            // as a Boolean.
            if (ThunderUtil.canDrop(new Object[]{inflater, attachTo, new Boolean(attachToParent)}, types, null, thunder, true, 19642))
                return (YjwujianFragmentSearchFriendBinding)ThunderUtil.drop(new Object[]{inflater, attachTo, new Boolean(attachToParent)}, types, null, thunder, true, 19642);
        }
        ThunderUtil.canTrace(19642);
        // Inflating against attachTo without attaching gives the root the parent's layout params,
        // and any attachment is left to the next step.
        View rootView = inflater.inflate(R.layout.yjwujian_fragment_search_friend, attachTo, false);
        // Attachment happens before bind, so a failed bind still leaves the new view inside
        // attachTo.
        if (attachToParent) {
            attachTo.addView(rootView);
        }
        // Routing through bind means a patch installed for bind can still replace the result even
        // when inflate itself was not taken over.
        return bind(rootView);
    }

    @NonNull
    public static YjwujianFragmentSearchFriendBinding bind(@NonNull View rootView
    ) {
        // An installed Thunder patch may take over this call
        Thunder thunder = YjwujianFragmentSearchFriendBinding.thunder;
        if(thunder != null) {
            Class<?>[] types = new Class<?>[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 19643))
                return (YjwujianFragmentSearchFriendBinding)ThunderUtil.drop(new Object[]{rootView}, types, null, YjwujianFragmentSearchFriendBinding.thunder, true, 19643);
        }
        ThunderUtil.canTrace(19643);
        // Declared before the block so its last value is still available after a break.
        int id;
        // Leaves the block with the id of the first missing view
        missingId: {
            // Checked first, so if btn_confirm and et_role_id are both missing, only btn_confirm
            // is named in the error.
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if(btnConfirm == null) {
                break missingId;
            }
            id = R.id.container_recent_chosen_account;
            LinearLayout containerRecentChosenAccount = ViewBindings.findChildViewById(rootView, id);
            if(containerRecentChosenAccount == null) {
                break missingId;
            }
            id = R.id.et_role_id;
            EditText etRoleId = ViewBindings.findChildViewById(rootView, id);
            if(etRoleId == null) {
                break missingId;
            }
            id = R.id.layout_recent_chosen_account;
            LinearLayout layoutRecentChosenAccount = ViewBindings.findChildViewById(rootView, id);
            if(layoutRecentChosenAccount == null) {
                break missingId;
            }

            // rootView must be a ScrollView, or this cast throws ClassCastException after all four
            // lookups have succeeded.
            return new YjwujianFragmentSearchFriendBinding(
                    (ScrollView) rootView,
                    btnConfirm,
                    containerRecentChosenAccount,
                    etRoleId,
                    layoutRecentChosenAccount
            );
        }
        // Reached only by a break, with id holding the missing view, and getResourceName converts
        // it into its full package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
