/*
 * Binds the auto topic item info card under a LinearLayout root: a corner tag, two images, an
 * article frame, tag and description rows, and three texts. bind looks up nine child ids in a
 * fixed order and tracks the current id in id2. It throws naming the first absent id; otherwise it
 * builds the binding through the private constructor. The static dispatchThunder hook may supply
 * the result before any lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.CornerTextView;
import com.netease.cbg.widget.EllipsizingTextView;

public final class LayoutAutoTopicItemInfoBinding implements ViewBinding {
    public static Thunder dispatchThunder;
    @NonNull
    public final CornerTextView cardItemTag;
    /**
     * Not a child view: bind passes the root both for rootView and for this field, so both refer
     * to one LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView ivTopicDescExpand;
    @NonNull
    public final ImageView ivTopicIcon;
    @NonNull
    public final FrameLayout layoutArticle;
    @NonNull
    public final LinearLayout layoutCardItemTopicTag;
    @NonNull
    public final LinearLayout layoutDesc;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvShowMore;
    @NonNull
    public final EllipsizingTextView tvTopicSubTitle;
    @NonNull
    public final TextView tvTopicTitle;

    /**
     * The parameter order differs from the lookup order, and layoutArticle comes before container
     * here. Several neighbouring parameters share a type, so a reordered call can compile yet bind
     * the wrong views.
     */
    private LayoutAutoTopicItemInfoBinding(@NonNull LinearLayout rootView2, @NonNull CornerTextView cardItemTag2, @NonNull ImageView ivTopicDescExpand2, @NonNull ImageView ivTopicIcon2, @NonNull FrameLayout layoutArticle2, @NonNull LinearLayout container2, @NonNull LinearLayout layoutCardItemTopicTag2, @NonNull LinearLayout layoutDesc2, @NonNull TextView tvShowMore2, @NonNull EllipsizingTextView tvTopicSubTitle2, @NonNull TextView tvTopicTitle2) {
        this.rootView = rootView2;
        this.cardItemTag = cardItemTag2;
        this.ivTopicDescExpand = ivTopicDescExpand2;
        this.ivTopicIcon = ivTopicIcon2;
        this.layoutArticle = layoutArticle2;
        this.container = container2;
        this.layoutCardItemTopicTag = layoutCardItemTopicTag2;
        this.layoutDesc = layoutDesc2;
        this.tvShowMore = tvShowMore2;
        this.tvTopicSubTitle = tvTopicSubTitle2;
        this.tvTopicTitle = tvTopicTitle2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAutoTopicItemInfoBinding bind(@NonNull View rootView2) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 15800)) {
                return (LayoutAutoTopicItemInfoBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 15800);
            }
        }
        ThunderUtil.canTrace(15800);
        // Lookup order is card_item_tag, iv_topic_desc_expand, iv_topic_icon, layout_article,
        // layout_card_item_topic_tag, layout_desc, tv_show_more, tv_topic_sub_title,
        // tv_topic_title. For example, if only layout_desc and tv_topic_title are absent, the
        // message names layout_desc.
        int id2 = R.id.card_item_tag;
        CornerTextView cornerTextView = (CornerTextView) ViewBindings.findChildViewById(rootView2, R.id.card_item_tag);
        if (cornerTextView != null) {
            id2 = R.id.iv_topic_desc_expand;

            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_topic_desc_expand);
            // Each empty branch leaves id2 on the id just searched and falls through to the
            // exception.
            if (imageView == null) {
            } else {
                id2 = R.id.iv_topic_icon;

                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_topic_icon);
                if (imageView2 == null) {
                } else {
                    id2 = R.id.layout_article;

                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.layout_article);
                    if (frameLayout == null) {
                    } else {
                        // The root cast sits mid-chain. A root that is not a LinearLayout throws
                        // ClassCastException once the first four children are found, before the
                        // remaining five are searched.
                        LinearLayout linearLayout = (LinearLayout) rootView2;
                        id2 = R.id.layout_card_item_topic_tag;

                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.layout_card_item_topic_tag);
                        if (linearLayout2 == null) {
                        } else {
                            id2 = R.id.layout_desc;
                            // layout_desc and layout_card_item_topic_tag are both LinearLayout, so
                            // swapping their arguments in the constructor call would still
                            // compile.
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.layout_desc);
                            if (linearLayout3 == null) {

                            } else {
                                id2 = R.id.tv_show_more;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_show_more);
                                if (textView == null) {
                                } else {
                                    id2 = R.id.tv_topic_sub_title;
                                    // Cast to EllipsizingTextView, so a plain TextView under this
                                    // id fails the cast.
                                    EllipsizingTextView ellipsizingTextView = (EllipsizingTextView) ViewBindings.findChildViewById(rootView2, R.id.tv_topic_sub_title);
                                    if (ellipsizingTextView == null) {
                                    } else {
                                        id2 = R.id.tv_topic_title;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_topic_title);
                                        if (textView2 != null) {
                                            // The sixth argument is the root again, filling the
                                            // container parameter. tvShowMore and tvTopicTitle are
                                            // both TextView and must stay in this order.
                                            return new LayoutAutoTopicItemInfoBinding(linearLayout, cornerTextView, imageView, imageView2, frameLayout, linearLayout, linearLayout2, linearLayout3, textView, ellipsizingTextView, textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last id2 into a full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
    }
}
