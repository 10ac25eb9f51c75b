/*
 * Binds the two check boxes of the dialog_bargain_type_select layout, whose root is a
 * LinearLayout. The one-argument inflate delegates to the three-argument inflate with no parent;
 * that method inflates the layout and passes it to bind. bind finds both check boxes by ID and
 * throws, naming the first missing one. Each static factory checks the static thunder hook through
 * ThunderUtil first, and returns the object from ThunderUtil.drop when the hook is set and canDrop
 * accepts.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogBargainTypeSelectBinding implements ViewBinding {
    /**
     * Null unless set elsewhere; while null, no factory calls canDrop or drop, but canTrace still
     * runs.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CheckBox supportBothMethods;

    @NonNull
    public final CheckBox supportOnlyDepositBargain;

    private DialogBargainTypeSelectBinding(@NonNull LinearLayout root,
            @NonNull CheckBox supportBothMethods, @NonNull CheckBox supportOnlyDepositBargain) {
        this.root = root;
        this.supportBothMethods = supportBothMethods;
        this.supportOnlyDepositBargain = supportOnlyDepositBargain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBargainTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16596)) {
        return (DialogBargainTypeSelectBinding)ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16596);
      }
        ThunderUtil.canTrace(16596);
        // With a null parent and attachToParent false, the layout is inflated detached and without
        // layout params from any parent, and the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBargainTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16597)) {
        return (DialogBargainTypeSelectBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16597);
      }
        ThunderUtil.canTrace(16597);
        // parent is used only as the source of layout params here; attaching is done explicitly
        // below so bind receives the inflated root either way.
        View root = inflater.inflate(R.layout.dialog_bargain_type_select, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which needs a non-null parent or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBargainTypeSelectBinding bind(@NonNull View rootView) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16598)) {
        return (DialogBargainTypeSelectBinding)ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16598);
      }
        ThunderUtil.canTrace(16598);
        // Leaves the block with the ID of the first view that is not found.
        int id;
        // Check boxes are looked up in this order; with both absent, the error names
        // chb_support_both_methods because it is tried first and the second lookup never runs.
        missingId: {
            id = R.id.chb_support_both_methods;
            CheckBox supportBothMethods = ViewBindings.findChildViewById(rootView, id);
            if (supportBothMethods == null) {
                break missingId;
            }

            id = R.id.chb_support_only_deposit_bargain;
            CheckBox supportOnlyDepositBargain = ViewBindings.findChildViewById(rootView, id);
            if (supportOnlyDepositBargain == null) {
                break missingId;
            }

            // Both check boxes were found; the cast requires rootView to be a LinearLayout, else
            // ClassCastException.
            return new DialogBargainTypeSelectBinding((LinearLayout) rootView, supportBothMethods,
                    supportOnlyDepositBargain);
        }
        // The name of the ID left by the break is put into the exception message, e.g. one ending
        // in id/chb_support_only_deposit_bargain when only the second box is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
