/*
 * Creates and binds one role-list row whose root is a LinearLayout. inflate builds the view from
 * R.layout.xyq_role_list_item, optionally adds it to a parent, then calls bind. bind finds six
 * children by id and passes them to the private constructor. A missing child ends bind with a
 * NullPointerException naming its resource id. Both static entry points first give a non-null
 * thunder a chance, through ThunderUtil.canDrop and drop, to return a binding in their place, and
 * each entry point uses its own number.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class XyqRoleListItemBinding implements ViewBinding {
    /**
     * Read by both inflate and bind, so setting it affects both entry points of this class.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageviewIcon;

    @NonNull
    public final ImageView imageviewIconCheck;

    @NonNull
    public final TextView tvGrade;

    @NonNull
    public final TextView txtDivider;

    @NonNull
    public final TextView txtNickName;

    @NonNull
    public final TextView txtRoleid;

    /**
     * Private, so instances come only from bind. The four TextView parameters sit next to each
     * other, and the argument order in bind must match theirs.
     */
    private XyqRoleListItemBinding(@NonNull LinearLayout rootLayout,@NonNull ImageView imageviewIcon,@NonNull ImageView imageviewIconCheck,@NonNull TextView tvGrade,@NonNull TextView txtDivider,@NonNull TextView txtNickName,@NonNull TextView txtRoleid
    ) {
        this.rootLayout = rootLayout;
        this.imageviewIcon = imageviewIcon;
        this.imageviewIconCheck = imageviewIconCheck;
        this.tvGrade = tvGrade;
        this.txtDivider = txtDivider;
        this.txtNickName = txtNickName;
        this.txtRoleid = txtRoleid;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static XyqRoleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup attachTo, boolean attachToParent
    ) {
        // An installed Thunder patch may take over this call
        if(thunder != null) {
            Class<?>[] types = new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            // attachToParent is boxed into the Object array, while types keeps boolean.class as
            // its declared primitive type.
            if (ThunderUtil.canDrop(new Object[]{inflater, attachTo, new Boolean(attachToParent)}, types, null, thunder, true, 19597))
                return (XyqRoleListItemBinding)ThunderUtil.drop(new Object[]{inflater, attachTo, new Boolean(attachToParent)}, types, null, thunder, true, 19597);
        }
        ThunderUtil.canTrace(19597);
        // Passing attachTo with false lets the parent supply layout params for the root without
        // attaching it. Attachment, if requested, happens on the next line instead.
        View rootView = inflater.inflate(R.layout.xyq_role_list_item, attachTo, false);
        // The row is added before bind runs, so if bind throws for a missing child, the row is
        // still left attached to attachTo.
        if (attachToParent) {
            attachTo.addView(rootView);
        }
        // Goes through bind, so bind's own thunder check still applies. An inflate call that was
        // not taken over can still have its bind taken over.
        return bind(rootView);
    }

    @NonNull
    public static XyqRoleListItemBinding bind(@NonNull View rootView
    ) {
        // An installed Thunder patch may take over this call
        Thunder thunder = XyqRoleListItemBinding.thunder;
        if(thunder != null) {
            Class<?>[] types = new Class<?>[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 19598))
                return (XyqRoleListItemBinding)ThunderUtil.drop(new Object[]{rootView}, types, null, XyqRoleListItemBinding.thunder, true, 19598);
        }
        ThunderUtil.canTrace(19598);
        // Holds the id being searched, so that when the block is left through a break it names the
        // absent view.
        int id;
        // Leaves the block with the id of the first missing view
        missingId: {
            // Lookups run from imageview_icon to txt_roleid, and the first absent one stops the
            // search. For example, if tv_grade is missing, txt_divider and the later ids are never
            // searched.
            id = R.id.imageview_icon;
            ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageviewIcon == null) {
                break missingId;
            }
            id = R.id.imageview_icon_check;
            ImageView imageviewIconCheck = ViewBindings.findChildViewById(rootView, id);
            if (imageviewIconCheck == null) {
                break missingId;
            }
            id = R.id.tv_grade;
            TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGrade == null) {
                break missingId;
            }
            id = R.id.txt_divider;
            TextView txtDivider = ViewBindings.findChildViewById(rootView, id);
            if (txtDivider == null) {
                break missingId;
            }
            id = R.id.txt_nick_name;
            TextView txtNickName = ViewBindings.findChildViewById(rootView, id);
            if (txtNickName == null) {
                break missingId;
            }
            id = R.id.txt_roleid;
            TextView txtRoleid = ViewBindings.findChildViewById(rootView, id);
            if (txtRoleid == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all six
            // children were found.
            return new XyqRoleListItemBinding(
                    (LinearLayout) rootView,
                    imageviewIcon,
                    imageviewIconCheck,
                    tvGrade,
                    txtDivider,
                    txtNickName,
                    txtRoleid
            );
        }
        // getResourceName turns the int id into its full package:type/name form, which is then
        // joined to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
