/*
 * Gives typed access to the views of the dialog_publish_equip_new layout. The normal path runs
 * from inflate(inflater), to the three-argument inflate, to bind. bind resolves 42 child views by
 * id, takes the root itself as publishRoot, and builds an immutable instance through the private
 * constructor. Each of the three static entry points first checks the shared static thunder field.
 * When it is set and ThunderUtil.canDrop accepts the call, the result of ThunderUtil.drop is
 * returned and the normal path is skipped. A binding is only ever returned from the normal path
 * after every lookup succeeded, and any missing id ends in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.xyqcbg.ivas.InterceptView;

/**
 * Holds one final reference per view of the layout. Instances come only from bind through the
 * private constructor, so a caller never sees a half-filled binding.
 */
public final class DialogPublishEquipNewBinding implements ViewBinding {
    /**
     * bind passes the same cast root object both here and to publishRoot, so getRoot() and the
     * publishRoot field always refer to one view.
     */
    @NonNull
    private final RoundLinearLayout rootLayout;

    @NonNull
    public final View consignmentLine;

    @NonNull
    public final ImageView idleArrow;

    @NonNull
    public final LinearLayout idleEquipContainer;

    @NonNull
    public final ImageView idleIcon;

    @NonNull
    public final TextView idleSubTitle;

    @NonNull
    public final TextView idleTitle;

    @NonNull
    public final ConstraintLayout idleUpgradeContainer;

    @NonNull
    public final View idleUpgradeLine;

    @NonNull
    public final ConstraintLayout lastItemContainer;

    @NonNull
    public final ImageView lastItemIcon;

    @NonNull
    public final TextView lastItemTitle;

    /**
     * Declared as InterceptView rather than a stock widget, so the layout must put that class, or
     * a subclass, under need_change_price_container, or the typed lookup in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final InterceptView needChangePriceContainer;

    @NonNull
    public final ConstraintLayout preparePutOnSaleContainer;

    @NonNull
    public final View preparePutOnSaleLine;

    @NonNull
    public final ImageView publishArrow;

    @NonNull
    public final ImageView publishArrow2;

    @NonNull
    public final ImageView publishArrow3;

    @NonNull
    public final ImageView publishArrow4;

    @NonNull
    public final ImageView publishDialogClose;

    @NonNull
    public final TextView publishDialogTitle;

    @NonNull
    public final ImageView publishIcon;

    @NonNull
    public final ImageView publishIcon2;

    @NonNull
    public final ImageView publishIcon3;

    @NonNull
    public final RoundLinearLayout publishRoot;

    @NonNull
    public final TextView publishSubTitle;

    @NonNull
    public final TextView publishSubTitle2;

    @NonNull
    public final TextView publishSubTitle3;

    @NonNull
    public final ImageView publishTabIntroArrow;

    @NonNull
    public final ConstraintLayout publishTabIntroContainer;

    @NonNull
    public final ImageView publishTabIntroIcon;

    @NonNull
    public final View publishTabIntroLine;

    @NonNull
    public final TextView publishTabIntroSubTitle;

    @NonNull
    public final TextView publishTabIntroTitle;

    @NonNull
    public final TextView publishTitle;

    @NonNull
    public final TextView publishTitle2;

    @NonNull
    public final TextView publishTitle3;

    @NonNull
    public final LinearLayout publishTypeContainer;

    @NonNull
    public final ConstraintLayout sellSuggestionContainer;

    @NonNull
    public final View sellSuggestionLine;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final ConstraintLayout undercarriageContainer;

    @NonNull
    public final FrameLayout undercarriageEquipContainer;

    @NonNull
    public final View undercarriageLine;

    private DialogPublishEquipNewBinding(@NonNull RoundLinearLayout rootView, @NonNull View consignmentLine,
            @NonNull ImageView idleArrow, @NonNull LinearLayout idleEquipContainer, @NonNull ImageView idleIcon,
            @NonNull TextView idleSubTitle, @NonNull TextView idleTitle,
            @NonNull ConstraintLayout idleUpgradeContainer, @NonNull View idleUpgradeLine,
            @NonNull ConstraintLayout lastItemContainer, @NonNull ImageView lastItemIcon,
            @NonNull TextView lastItemTitle, @NonNull InterceptView needChangePriceContainer,
            @NonNull ConstraintLayout preparePutOnSaleContainer, @NonNull View preparePutOnSaleLine,
            @NonNull ImageView publishArrow, @NonNull ImageView publishArrow2, @NonNull ImageView publishArrow3,
            @NonNull ImageView publishArrow4, @NonNull ImageView publishDialogClose,
            @NonNull TextView publishDialogTitle, @NonNull ImageView publishIcon, @NonNull ImageView publishIcon2,
            @NonNull ImageView publishIcon3, @NonNull RoundLinearLayout publishRoot,
            @NonNull TextView publishSubTitle, @NonNull TextView publishSubTitle2, @NonNull TextView publishSubTitle3,
            @NonNull ImageView publishTabIntroArrow, @NonNull ConstraintLayout publishTabIntroContainer,
            @NonNull ImageView publishTabIntroIcon, @NonNull View publishTabIntroLine,
            @NonNull TextView publishTabIntroSubTitle, @NonNull TextView publishTabIntroTitle,
            @NonNull TextView publishTitle, @NonNull TextView publishTitle2, @NonNull TextView publishTitle3,
            @NonNull LinearLayout publishTypeContainer, @NonNull ConstraintLayout sellSuggestionContainer,
            @NonNull View sellSuggestionLine, @NonNull LinearLayout topContainer,
            @NonNull ConstraintLayout undercarriageContainer, @NonNull FrameLayout undercarriageEquipContainer,
            @NonNull View undercarriageLine) {
        this.rootLayout = rootView;
        this.consignmentLine = consignmentLine;
        this.idleArrow = idleArrow;
        this.idleEquipContainer = idleEquipContainer;
        this.idleIcon = idleIcon;
        this.idleSubTitle = idleSubTitle;
        this.idleTitle = idleTitle;
        this.idleUpgradeContainer = idleUpgradeContainer;
        this.idleUpgradeLine = idleUpgradeLine;
        this.lastItemContainer = lastItemContainer;
        this.lastItemIcon = lastItemIcon;
        this.lastItemTitle = lastItemTitle;
        this.needChangePriceContainer = needChangePriceContainer;
        this.preparePutOnSaleContainer = preparePutOnSaleContainer;
        this.preparePutOnSaleLine = preparePutOnSaleLine;
        this.publishArrow = publishArrow;
        this.publishArrow2 = publishArrow2;
        this.publishArrow3 = publishArrow3;
        this.publishArrow4 = publishArrow4;
        this.publishDialogClose = publishDialogClose;
        this.publishDialogTitle = publishDialogTitle;
        this.publishIcon = publishIcon;
        this.publishIcon2 = publishIcon2;
        this.publishIcon3 = publishIcon3;
        this.publishRoot = publishRoot;
        this.publishSubTitle = publishSubTitle;
        this.publishSubTitle2 = publishSubTitle2;
        this.publishSubTitle3 = publishSubTitle3;
        this.publishTabIntroArrow = publishTabIntroArrow;
        this.publishTabIntroContainer = publishTabIntroContainer;
        this.publishTabIntroIcon = publishTabIntroIcon;
        this.publishTabIntroLine = publishTabIntroLine;
        this.publishTabIntroSubTitle = publishTabIntroSubTitle;
        this.publishTabIntroTitle = publishTabIntroTitle;
        this.publishTitle = publishTitle;
        this.publishTitle2 = publishTitle2;
        this.publishTitle3 = publishTitle3;
        this.publishTypeContainer = publishTypeContainer;
        this.sellSuggestionContainer = sellSuggestionContainer;
        this.sellSuggestionLine = sellSuggestionLine;
        this.topContainer = topContainer;
        this.undercarriageContainer = undercarriageContainer;
        this.undercarriageEquipContainer = undercarriageEquipContainer;
        this.undercarriageLine = undercarriageLine;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower RoundLinearLayout return type, a covariant
     * override Java permits. Callers therefore get the rounded root without a cast.
     */
    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience entry that produces a detached view tree. After its own Thunder check it ends up
     * in the three-argument inflate.
     */
    @NonNull
    public static DialogPublishEquipNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The static field is read once into a local for the null check. The field can be
        // reassigned from anywhere because it is public.
        Thunder localThunder = thunder;
        if (localThunder != null) {
            Class[] paramTypes = {LayoutInflater.class};
            // The argument array and its parameter types are handed over together with the number
            // 16836. When canDrop returns true, the value from drop is cast and returned, and no
            // layout is inflated here.
            if (ThunderUtil.canDrop(new Object[]{inflater}, paramTypes, null, localThunder, true, 16836)) {
                return (DialogPublishEquipNewBinding) ThunderUtil.drop(new Object[]{inflater}, paramTypes, null,
                        thunder, true, 16836);
            }
        }
        // Reached on the normal path only. The return value of canTrace is not used, and the same
        // number as in the canDrop call is passed.
        ThunderUtil.canTrace(16836);
        // A null parent and false mean the root view gets no parent-generated layout params and is
        // added nowhere. The call also passes through the three-argument method's own Thunder
        // check under 16837.
        return inflate(inflater, null, false);
    }

    /**
     * Full inflate entry. When attachToParent is true, parent must be non-null, because
     * parent.addView is called on it directly.
     */
    @NonNull
    public static DialogPublishEquipNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            // attachToParent is boxed into a Boolean so it fits the Object[] arguments, while
            // boolean.class in paramTypes still records the primitive parameter type.
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunder, true, 16837)) {
                return (DialogPublishEquipNewBinding) ThunderUtil.drop(
                        new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder,
                        true, 16837);
            }
        }
        ThunderUtil.canTrace(16837);
        // Always inflates with attach false, even when the caller asked to attach. A non-null
        // parent still lets the inflater build layout params for the root, and attaching is done
        // separately below.
        View view = inflater.inflate(R.layout.dialog_publish_equip_new, parent, false);
        // Adding the view here rather than letting the inflater attach keeps the returned view as
        // the layout root, which bind needs for its cast to RoundLinearLayout.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind may throw a NullPointerException or ClassCastException. In that case, a view
        // already added to parent above stays attached.
        return bind(view);
    }

    @NonNull
    public static DialogPublishEquipNewBinding bind(@NonNull View rootView) {
        // A registered Thunder patch may take over the call
        Thunder localThunder = thunder;
        if (localThunder != null) {
            // Same pattern as in both inflate methods, here under the number 16838, with the root
            // view as the only argument.
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, localThunder, true, 16838)) {
                return (DialogPublishEquipNewBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunder, true, 16838);
            }
        }
        // Reached only when no Thunder result was returned, and its return value is ignored.
        ThunderUtil.canTrace(16838);
        // Declared outside the labeled block so it keeps the id of the failing lookup after a
        // break. The code after the block reads that id.
        int id;
        // Every failed lookup breaks out of this block with id still set to the view it was
        // looking for. The only normal exit is the return at its end. For example, if idle_icon is
        // absent, the break leaves id equal to R.id.idle_icon, and the message below names that
        // resource.
        missingId: {
            id = R.id.consignment_line;
            // ViewBindings.findChildViewById looks among the descendants of rootView, not at
            // rootView itself, and yields null when nothing has the id.
            View consignmentLine = ViewBindings.findChildViewById(rootView, id);
            if (consignmentLine == null) {
                break missingId;
            }

            id = R.id.idle_arrow;
            // The generic result is assigned to a concrete widget type, so a view of another class
            // under this id throws ClassCastException here rather than breaking out. Lookups run
            // in a fixed order, and only the first absent id is reported. If both idle_arrow and
            // top_container were missing, the error would name idle_arrow.
            ImageView idleArrow = ViewBindings.findChildViewById(rootView, id);
            if (idleArrow == null) {
                break missingId;
            }

            id = R.id.idle_equip_container;
            LinearLayout idleEquipContainer = ViewBindings.findChildViewById(rootView, id);
            if (idleEquipContainer == null) {
                break missingId;
            }

            id = R.id.idle_icon;
            ImageView idleIcon = ViewBindings.findChildViewById(rootView, id);
            if (idleIcon == null) {
                break missingId;
            }

            id = R.id.idle_sub_title;
            TextView idleSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (idleSubTitle == null) {
                break missingId;
            }

            id = R.id.idle_title;
            TextView idleTitle = ViewBindings.findChildViewById(rootView, id);
            if (idleTitle == null) {
                break missingId;
            }

            id = R.id.idle_upgrade_container;
            ConstraintLayout idleUpgradeContainer = ViewBindings.findChildViewById(rootView, id);
            if (idleUpgradeContainer == null) {
                break missingId;
            }

            id = R.id.idle_upgrade_line;
            View idleUpgradeLine = ViewBindings.findChildViewById(rootView, id);
            if (idleUpgradeLine == null) {
                break missingId;
            }

            id = R.id.last_item_container;
            ConstraintLayout lastItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (lastItemContainer == null) {
                break missingId;
            }

            id = R.id.last_item_icon;
            ImageView lastItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (lastItemIcon == null) {
                break missingId;
            }

            id = R.id.last_item_title;
            TextView lastItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (lastItemTitle == null) {
                break missingId;
            }

            // The value must be an InterceptView. A plain View or other widget under this id fails
            // at the assignment with a ClassCastException.
            id = R.id.need_change_price_container;
            InterceptView needChangePriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (needChangePriceContainer == null) {
                break missingId;
            }

            id = R.id.prepare_put_on_sale_container;
            ConstraintLayout preparePutOnSaleContainer = ViewBindings.findChildViewById(rootView, id);
            if (preparePutOnSaleContainer == null) {
                break missingId;
            }

            id = R.id.prepare_put_on_sale_line;
            View preparePutOnSaleLine = ViewBindings.findChildViewById(rootView, id);
            if (preparePutOnSaleLine == null) {
                break missingId;
            }

            // The four arrow lookups are independent, and each one must be present. Removing any
            // of them from the layout makes every bind call throw.
            id = R.id.publish_arrow;
            ImageView publishArrow = ViewBindings.findChildViewById(rootView, id);
            if (publishArrow == null) {
                break missingId;
            }

            id = R.id.publish_arrow2;
            ImageView publishArrow2 = ViewBindings.findChildViewById(rootView, id);
            if (publishArrow2 == null) {
                break missingId;
            }

            id = R.id.publish_arrow3;
            ImageView publishArrow3 = ViewBindings.findChildViewById(rootView, id);
            if (publishArrow3 == null) {
                break missingId;
            }

            id = R.id.publish_arrow4;
            ImageView publishArrow4 = ViewBindings.findChildViewById(rootView, id);
            if (publishArrow4 == null) {
                break missingId;
            }

            id = R.id.publish_dialog_close;
            ImageView publishDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (publishDialogClose == null) {
                break missingId;
            }

            id = R.id.publish_dialog_title;
            TextView publishDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (publishDialogTitle == null) {
                break missingId;
            }

            id = R.id.publish_icon;
            ImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
            if (publishIcon == null) {
                break missingId;
            }

            id = R.id.publish_icon2;
            ImageView publishIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (publishIcon2 == null) {
                break missingId;
            }

            id = R.id.publish_icon3;
            ImageView publishIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (publishIcon3 == null) {
                break missingId;
            }

            // The root is not searched for. It is cast directly, so a layout whose root is not a
            // RoundLinearLayout throws ClassCastException here, after the earlier lookups have
            // already succeeded.
            RoundLinearLayout publishRoot = (RoundLinearLayout) rootView;

            // Lookups resume after the root cast. The remaining ids follow the same
            // null-means-break rule.
            id = R.id.publish_sub_title;
            TextView publishSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (publishSubTitle == null) {
                break missingId;
            }

            id = R.id.publish_sub_title2;
            TextView publishSubTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (publishSubTitle2 == null) {
                break missingId;
            }

            id = R.id.publish_sub_title3;
            TextView publishSubTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (publishSubTitle3 == null) {
                break missingId;
            }

            id = R.id.publish_tab_intro_arrow;
            ImageView publishTabIntroArrow = ViewBindings.findChildViewById(rootView, id);
            if (publishTabIntroArrow == null) {
                break missingId;
            }

            id = R.id.publish_tab_intro_container;
            ConstraintLayout publishTabIntroContainer = ViewBindings.findChildViewById(rootView, id);
            if (publishTabIntroContainer == null) {
                break missingId;
            }

            id = R.id.publish_tab_intro_icon;
            ImageView publishTabIntroIcon = ViewBindings.findChildViewById(rootView, id);
            if (publishTabIntroIcon == null) {
                break missingId;
            }

            id = R.id.publish_tab_intro_line;
            View publishTabIntroLine = ViewBindings.findChildViewById(rootView, id);
            if (publishTabIntroLine == null) {
                break missingId;
            }

            id = R.id.publish_tab_intro_sub_title;
            TextView publishTabIntroSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (publishTabIntroSubTitle == null) {
                break missingId;
            }

            id = R.id.publish_tab_intro_title;
            TextView publishTabIntroTitle = ViewBindings.findChildViewById(rootView, id);
            if (publishTabIntroTitle == null) {
                break missingId;
            }

            id = R.id.publish_title;
            TextView publishTitle = ViewBindings.findChildViewById(rootView, id);
            if (publishTitle == null) {
                break missingId;
            }

            id = R.id.publish_title2;
            TextView publishTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (publishTitle2 == null) {
                break missingId;
            }

            id = R.id.publish_title3;
            TextView publishTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (publishTitle3 == null) {
                break missingId;
            }

            id = R.id.publish_type_container;
            LinearLayout publishTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (publishTypeContainer == null) {
                break missingId;
            }

            id = R.id.sell_suggestion_container;
            ConstraintLayout sellSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
            if (sellSuggestionContainer == null) {
                break missingId;
            }

            id = R.id.sell_suggestion_line;
            View sellSuggestionLine = ViewBindings.findChildViewById(rootView, id);
            if (sellSuggestionLine == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.undercarriage_container;
            ConstraintLayout undercarriageContainer = ViewBindings.findChildViewById(rootView, id);
            if (undercarriageContainer == null) {
                break missingId;
            }

            id = R.id.undercarriage_equip_container;
            FrameLayout undercarriageEquipContainer = ViewBindings.findChildViewById(rootView, id);
            if (undercarriageEquipContainer == null) {
                break missingId;
            }

            // This is the last lookup. Passing its check means all 42 ids resolved to non-null
            // views.
            id = R.id.undercarriage_line;
            View undercarriageLine = ViewBindings.findChildViewById(rootView, id);
            if (undercarriageLine == null) {
                break missingId;
            }

            // publishRoot appears twice because the constructor takes the root as its first
            // argument and again for the publishRoot field.
            return new DialogPublishEquipNewBinding(publishRoot, consignmentLine,
                    idleArrow, idleEquipContainer, idleIcon, idleSubTitle, idleTitle, idleUpgradeContainer,
                    idleUpgradeLine, lastItemContainer, lastItemIcon, lastItemTitle, needChangePriceContainer,
                    preparePutOnSaleContainer, preparePutOnSaleLine, publishArrow, publishArrow2,
                    publishArrow3, publishArrow4, publishDialogClose, publishDialogTitle, publishIcon,
                    publishIcon2, publishIcon3, publishRoot, publishSubTitle, publishSubTitle2,
                    publishSubTitle3, publishTabIntroArrow, publishTabIntroContainer, publishTabIntroIcon,
                    publishTabIntroLine, publishTabIntroSubTitle, publishTabIntroTitle, publishTitle,
                    publishTitle2, publishTitle3, publishTypeContainer, sellSuggestionContainer,
                    sellSuggestionLine, topContainer, undercarriageContainer, undercarriageEquipContainer,
                    undercarriageLine);
        }
        // Reached only through a break. getResourceName turns the failing numeric id into its
        // package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled by an exception rather than a null binding, so callers that
        // cannot guarantee the layout must catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shared by all three static factories and read at each call. While it is null, every factory
     * follows the normal path with only the canTrace call added.
     */
    public static Thunder thunder;
}
