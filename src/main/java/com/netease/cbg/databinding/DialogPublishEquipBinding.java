/*
 * View binding for the dialog_publish_equip popup: a LinearLayout root and fifteen child views
 * exposed as public final fields. inflate builds the layout without attaching it, adds it to the
 * parent on request, and hands the tree to bind. Unlike the Thunder-aware bindings, neither
 * factory has a hook check. bind resolves the children one by one inside a labelled block and
 * leaves the block at the first null. The id recorded last then names the missing view in the
 * thrown NullPointerException.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.xyqcbg.ivas.InterceptView;

/**
 * Binding of the publish tab's popup (layout dialog_publish_equip): the entrance rows, the idle
 * equip section and the intro bar that PublishTabPopWindow fills.
 */
public final class DialogPublishEquipBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the very view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout publishTypeContainer;
    /**
     * Typed only as View, so callers get View methods unless they cast, while the lookup accepts
     * any view class under this id.
     */
    @NonNull
    public final View publishTipLayout;
    @NonNull
    public final TextView sellSuggestionSubTitle;
    @NonNull
    public final TextView undercarriageSubTitle;
    @NonNull
    public final TextView preparePutOnSaleSubTitle;
    @NonNull
    public final LinearLayout publishEntranceLayout;
    @NonNull
    public final View idleExchangeLayout;
    @NonNull
    public final ImageView idleExchangeIcon;
    @NonNull
    public final TextView idleExchangeTitle;
    @NonNull
    public final View idleEquipTitleLayout;
    @NonNull
    public final View idleEquipBottomLine;
    @NonNull
    public final LinearLayout idleEquipContainer;
    /**
     * Typed as the app's InterceptView; bind fails with a ClassCastException if the layout holds
     * another class under need_change_price_container.
     */
    @NonNull
    public final InterceptView needChangePriceContainer;
    /**
     * A FrameLayout, so any class under undercarriage_equip_container other than FrameLayout or
     * its subclasses fails bind.
     */
    @NonNull
    public final FrameLayout undercarriageEquipContainer;
    @NonNull
    public final View undercarriageEquipLayout;

    private DialogPublishEquipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout publishTypeContainer, @NonNull View publishTipLayout, @NonNull TextView sellSuggestionSubTitle, @NonNull TextView undercarriageSubTitle, @NonNull TextView preparePutOnSaleSubTitle, @NonNull LinearLayout publishEntranceLayout, @NonNull View idleExchangeLayout, @NonNull ImageView idleExchangeIcon, @NonNull TextView idleExchangeTitle, @NonNull View idleEquipTitleLayout, @NonNull View idleEquipBottomLine, @NonNull LinearLayout idleEquipContainer, @NonNull InterceptView needChangePriceContainer, @NonNull FrameLayout undercarriageEquipContainer, @NonNull View undercarriageEquipLayout) {
        this.rootView = rootView;
        this.publishTypeContainer = publishTypeContainer;
        this.publishTipLayout = publishTipLayout;
        this.sellSuggestionSubTitle = sellSuggestionSubTitle;
        this.undercarriageSubTitle = undercarriageSubTitle;
        this.preparePutOnSaleSubTitle = preparePutOnSaleSubTitle;
        this.publishEntranceLayout = publishEntranceLayout;
        this.idleExchangeLayout = idleExchangeLayout;
        this.idleExchangeIcon = idleExchangeIcon;
        this.idleExchangeTitle = idleExchangeTitle;
        this.idleEquipTitleLayout = idleEquipTitleLayout;
        this.idleEquipBottomLine = idleEquipBottomLine;
        this.idleEquipContainer = idleEquipContainer;
        this.needChangePriceContainer = needChangePriceContainer;
        this.undercarriageEquipContainer = undercarriageEquipContainer;
        this.undercarriageEquipLayout = undercarriageEquipLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPublishEquipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params from that parent
        // without adding it. When attachToParent is true, parent must be non-null for the addView
        // below.
        View root = inflater.inflate(R.layout.dialog_publish_equip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view of the popup under rootView (a LinearLayout); a missing one throws naming its id. */
    @NonNull
    public static DialogPublishEquipBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, skipping the constructor and landing on the
        // throw with id still holding the failed id. The label and the later String share a name
        // legally because labels have their own namespace in Java.
        missingId: {
            id = R.id.publish_type_container;
            // findChildViewById is generic, so the result type is inferred from the variable; a
            // view of the wrong class throws a ClassCastException at this assignment, not a null.
            LinearLayout publishTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (publishTypeContainer == null) {
                break missingId;
            }
            // For example, if publish_type_container is found but publish_tip_layout is not, id is
            // R.id.publish_tip_layout when the block is left, and that name is reported.
            id = R.id.publish_tip_layout;
            View publishTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (publishTipLayout == null) {
                break missingId;
            }
            id = R.id.sell_suggestion_sub_title;
            TextView sellSuggestionSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (sellSuggestionSubTitle == null) {
                break missingId;
            }
            id = R.id.undercarriage_sub_title;
            TextView undercarriageSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (undercarriageSubTitle == null) {
                break missingId;
            }
            id = R.id.prepare_put_on_sale_sub_title;
            TextView preparePutOnSaleSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (preparePutOnSaleSubTitle == null) {
                break missingId;
            }
            id = R.id.publish_entrance_layout;
            LinearLayout publishEntranceLayout = ViewBindings.findChildViewById(rootView, id);
            if (publishEntranceLayout == null) {
                break missingId;
            }
            id = R.id.idle_exchange_layout;
            View idleExchangeLayout = ViewBindings.findChildViewById(rootView, id);
            if (idleExchangeLayout == null) {
                break missingId;
            }
            id = R.id.idle_exchange_icon;
            ImageView idleExchangeIcon = ViewBindings.findChildViewById(rootView, id);
            if (idleExchangeIcon == null) {
                break missingId;
            }
            id = R.id.idle_exchange_title;
            TextView idleExchangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (idleExchangeTitle == null) {
                break missingId;
            }
            id = R.id.idle_equip_title_layout;
            View idleEquipTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (idleEquipTitleLayout == null) {
                break missingId;
            }
            id = R.id.idle_equip_bottom_line;
            View idleEquipBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (idleEquipBottomLine == null) {
                break missingId;
            }
            id = R.id.idle_equip_container;
            LinearLayout idleEquipContainer = ViewBindings.findChildViewById(rootView, id);
            if (idleEquipContainer == null) {
                break missingId;
            }
            id = R.id.need_change_price_container;
            InterceptView needChangePriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (needChangePriceContainer == null) {
                break missingId;
            }
            id = R.id.undercarriage_equip_container;
            FrameLayout undercarriageEquipContainer = ViewBindings.findChildViewById(rootView, id);
            if (undercarriageEquipContainer == null) {
                break missingId;
            }
            id = R.id.undercarriage_equip_layout;
            View undercarriageEquipLayout = ViewBindings.findChildViewById(rootView, id);
            if (undercarriageEquipLayout == null) {
                break missingId;
            }
            // Reached only when all fifteen lookups returned non-null; the root must be a
            // LinearLayout or this cast throws.
            return new DialogPublishEquipBinding((LinearLayout) rootView, publishTypeContainer, publishTipLayout, sellSuggestionSubTitle, undercarriageSubTitle, preparePutOnSaleSubTitle, publishEntranceLayout, idleExchangeLayout, idleExchangeIcon, idleExchangeTitle, idleEquipTitleLayout, idleEquipBottomLine, idleEquipContainer, needChangePriceContainer, undercarriageEquipContainer, undercarriageEquipLayout);
        }
        // Resolved through the root's Resources, so the message carries the resource name of the
        // first missing id rather than its integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
