/*
 * Popup that shows a gift's details next to the gift the user picked, with an arrow pointing at
 * it. showAtAnchor drives placement: calcVerticalOffset picks the direction (above, below, right,
 * then left) and may resize the popup. calcHorizontalOffset, layoutArrow and updateAnimStyle then
 * read that direction and size, so they must run after it. adjustWidth widens the popup to fit the
 * measured name, count, tag and tip text. buildEffectTips turns the gift's effect and option
 * strings into a tip line.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.listener.GiftModelListener;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

public class GiftDetailPopup extends PopupWindow {

    /**
     * Fields below are only read in this class; context, gift, contentView, the text and arrow
     * views, tagView and the size values must hold values before the methods that use them run.
     */
    protected Context context;
    protected GiftModel gift;
    protected GiftModelListener listener;
    protected LinearLayout container;
    protected View contentView;
    protected TextView priceText, countText, titleText, descText, tipText, nameText;
    protected ImageView iconView, arrowBottom, arrowTop, arrowLeft, arrowRight;
    protected Button sendButton;
    protected View tagView;//标签
    protected boolean isOnlyOne;// 是否只能赠送一个
    protected boolean showTip = false; //是否显示tip

    protected int width;
    protected int height;
    protected int margin;
    protected int arrowOffset;
    protected int arrowSize;
    protected int position;
    /**
     * Written by calcVerticalOffset on each showAtAnchor and read by the other layout methods.
     */
    protected int direction = 0; //弹出方向：0上，1下，2右，3左

    public void setListener(GiftModelListener giftModelListener) {
        this.listener = giftModelListener;
    }

    /**
     * Does nothing for a null anchor. The anchor's rectangle is in screen coordinates, matching
     * the absolute position given to showAtLocation with NO_GRAVITY.
     */
    public void showAtAnchor(View anchor) {
        if (anchor == null) {
            return;
        }

        Rect r = new Rect();
        anchor.getGlobalVisibleRect(r);

        // Must come before the horizontal offset: it fixes direction and, for side placement,
        // changes width and height.
        int top = calcVerticalOffset(r);
        int left = calcHorizontalOffset(r);
        layoutArrow(r, left, top);

        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        updateAnimStyle();
        showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
    }

    /**
     * A null URL leaves the icon view's visibility untouched.
     */
    protected void showIcon(String iconUrl) {
        if (iconUrl == null) return;
        iconView.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayImage2(iconUrl, iconView);
    }

    /**
     * gift must be non-null. Tags 2, 3 and 4 show their badge; 1 and any other value hide it.
     */
    protected void updateTagView(){
        switch(gift.tag){
            case 1:
                tagView.setVisibility(View.GONE);
                break;
            case 2:
                tagView.setVisibility(View.VISIBLE);
                tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_activity);
                break;
            case 3:
                tagView.setVisibility(View.VISIBLE);
                tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_lucky);
                break;
            case 4:
                tagView.setVisibility(View.VISIBLE);
                tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_star);
                break;
            default:
                tagView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For above or below, the popup lines up with the anchor's left edge unless that would pass
     * 8dp short of the screen edge. Example: screen 1080px, 8dp = 24px, width 400 and anchor left
     * 800 gives 1200 > 1056, so left becomes 656. To the right it starts margin past the anchor;
     * to the left it ends margin before it.
     */
    protected int calcHorizontalOffset(Rect anchorRect) {
        int screenWidth = ResourceUtils.getScreenWidth();

        if (direction == 0 || direction == 1 ) {
            if (anchorRect.left + width > screenWidth - DimenUtils.dpToPx(context, 8)) {
                return screenWidth - DimenUtils.dpToPx(context, 8) - width;
            } else {
                return anchorRect.left;
            }
        } else if (direction == 2) {
            return anchorRect.right + margin;
        } else {
            return anchorRect.left - width - margin;
        }
    }

    protected int calcVerticalOffset(Rect anchorRect) {
        // Tries above first. Example: anchor top 600, height 300, margin 10 leaves 290 >= 0, so
        // direction 0 and top is 290 plus 11dp, moving the popup toward the anchor.
        if (anchorRect.top - height - margin >= 0) {
            direction = 0;
            return anchorRect.top - height - margin + DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 11);
        } else if (anchorRect.bottom + height + margin <= ResourceUtils.getScreenHeight()) {
            direction = 1;
            return anchorRect.bottom + margin;
        } else if (anchorRect.right + width + arrowSize + margin <= ResourceUtils.getScreenWidth()) {
            direction = 2;
            height -= arrowSize;
            width += arrowSize;
            return anchorRect.top;
        } else {
            // Chosen without checking fit, as the last choice.
            direction = 3;
            height -= arrowSize;
            width += arrowSize;
            return anchorRect.top;
        }
    }

    /**
     * x and y are the anchor's offset inside the popup. The arrow is centred on the anchor minus
     * arrowOffset. Example: anchor 800 to 900 with popup left 656 gives x 144, so the left margin
     * is 194 minus arrowOffset.
     */
    protected void layoutArrow(Rect anchorRect, int left, int top) {
        int x = anchorRect.left - left;
        int y = anchorRect.top - top;

        // Negative, so the arrow overlaps the popup edge; the side cases use the same value as
        // their horizontal margin.
        int verticalMargin = DimenUtils.dpToPx(context, -4.5f);

        switch (direction) {
            case 0:
                arrowBottom.setVisibility(View.VISIBLE);
                arrowTop.setVisibility(View.GONE);
                arrowLeft.setVisibility(View.GONE);
                arrowRight.setVisibility(View.GONE);

                ((RelativeLayout.LayoutParams) arrowBottom.getLayoutParams()).setMargins(x + (anchorRect.right - anchorRect.left)/2 - arrowOffset,verticalMargin , 0, 0);
                break;
            case 1:
                arrowBottom.setVisibility(View.GONE);
                arrowTop.setVisibility(View.VISIBLE);
                arrowLeft.setVisibility(View.GONE);
                arrowRight.setVisibility(View.GONE);

                ((RelativeLayout.LayoutParams) arrowTop.getLayoutParams()).setMargins(x + (anchorRect.right - anchorRect.left)/2 - arrowOffset, 0, 0, verticalMargin);
                break;
            case 2:
                arrowBottom.setVisibility(View.GONE);
                arrowTop.setVisibility(View.GONE);
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.GONE);

                ((RelativeLayout.LayoutParams) arrowLeft.getLayoutParams()).setMargins(0, y + (anchorRect.bottom - anchorRect.top)/2 - arrowOffset, verticalMargin, 0);
                break;
            case 3:
                arrowBottom.setVisibility(View.GONE);
                arrowTop.setVisibility(View.GONE);
                arrowLeft.setVisibility(View.GONE);
                arrowRight.setVisibility(View.VISIBLE);

                ((RelativeLayout.LayoutParams) arrowRight.getLayoutParams()).setMargins(verticalMargin, y + (anchorRect.bottom - anchorRect.top)/2 - arrowOffset, 0, 0);
                break;
        }
    }

    /**
     * Measured widths: name, count plus 4dp, and 35dp for a visible tag. When shown, the tip
     * replaces the sum if it is wider. tagView must be non-null.
     */
    protected void adjustWidth() {
        int max = DimenUtils.dpToPx(context, 155f);
        float w = 0;

        if (nameText != null) {
            w += nameText.getPaint().measureText(nameText.getText().toString());
        }

        if (countText != null) {
            w += countText.getPaint().measureText(countText.getText().toString()) + DimenUtils.dpToPx(context, 4f);
        }

        if (tagView.getVisibility() == View.VISIBLE) {
            w += DimenUtils.dpToPx(context, 35f);
        }

        if (showTip && tipText != null) {
            w = Math.max(w, tipText.getPaint().measureText(tipText.getText().toString()));
        }

        // Only grows: the excess over 155dp is added to both the popup width and the container.
        // Example: 500px measured against a 465px limit adds 35px.
        if (w > max) {
            int diff = (int) w - max;
            width += diff;
            if (container != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                lp.width += diff;
                container.setLayoutParams(lp);
            }
        }

        // Title and description are capped at the final width less 140dp.
        int descWidth = width - DimenUtils.dpToPx(context, 14 * 10.0f);

        if (titleText != null) {
            titleText.setMaxWidth(descWidth);
        }

        if (descText != null) {
            descText.setMaxWidth(descWidth);
        }
    }

    /**
     * The animation starts from the arrow's side. For vertical placement, position % 4 of 2 picks
     * the middle style and 3 the right style; every other value, negatives included, picks left.
     */
    protected void updateAnimStyle() {
        switch (direction) {
            case 0:
                if (position % 4 == 2) {
                    setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_middle_bottom);
                } else if (position % 4 == 3) {
                    setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_right_bottom);
                } else {
                    setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_left_bottom);
                }
                break;
            case 1:
                if (position % 4 == 2) {
                    setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_middle_top);
                } else if (position % 4 == 3) {
                    setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_right_top);
                } else {
                    setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_left_top);
                }
                break;
            case 2:
                setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_left_top);
                break;
            case 3:
                setAnimationStyle(R.style.ccgroomsdk__GiftDetailInfoAnim_right_top);
                break;
        }
    }

    /**
     * Returns an empty string for a null gEffect. Only-one gifts always get the fixed tip.
     * Otherwise options must be non-null.
     */
    protected String buildEffectTips(String gEffect, String options){

        String effectTips = "";

        if(gEffect==null){
            return effectTips;
        }

        if(isOnlyOne){
            effectTips = ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_effect_only_one_tips);
            return effectTips;
        }

        // Effects and option labels pair by index, and effects without a label are ignored.
        // Example: gEffect "10,99" and options "普通,横幅" match at index 1, so the tip is formatted
        // with "99".
        String[] effects = gEffect.split(",");
        String[] specs = options.split(",");

        if (effects.length > 0) {
            for(int i = 0; i< effects.length; i++){
                if(i >= specs.length) {
                    break;
                }
                String spec = specs[i];
                // The first matching label wins; later matches are not checked.
                if(spec != null && spec.contains("横幅")){
                    effectTips = ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_effect_tips, effects[i]);
                    break;
                }
            }
        }
        return effectTips;
    }
}
