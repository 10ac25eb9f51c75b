/*
 * Shows a gift's detail card in a popup: icon, name, price, stripped tips, effect text with a send
 * button, an optional lucky-pool panel and up to two ranking rows. The constructor fills the
 * inherited fields directly and converts the fixed dp sizes. initViews then binds the inflated
 * layout, fills the text and runs the update steps in order: lucky panel, star rows, height, then
 * width. updateHeight builds the height from the same nullable tags and gift fields that decide
 * what is shown, so the two must change together. Tapping send passes the gift to the listener's
 * onGift.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.effect.GiftUtils;
import com.netease.ccgroomsdk.activity.gift.effect.LuckyGiftPool;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.activity.gift.model.GiftTag;

public class GiftDetailPopup2 extends GiftDetailPopup {
    private RelativeLayout newStarLayout;

    private LinearLayout luckyGiftLayout;
    private TextView luckyCurrentNum;
    private TextView luckyNextNum;

    private CircleImageView newStarIcon;
    private TextView newStarNum;
    private View starLine;
    private View bigNewStarLine;

    private GiftTag bigStarInfo;
    private GiftTag newStarInfo;
    private GiftTag weekChampionInfo;
    private GiftTag bigManInfo;

    private ImageView bigStarTag;
    private ImageView newStarTag;

    public GiftDetailPopup2(Context context, int position, GiftModel gift,
                            GiftTag bigStarInfo, GiftTag newStarInfo , GiftTag weekChampionInfo, GiftTag bigManInfo, boolean isOnly) {
        // The four tags are kept as given and any of them may be null; each null tag is skipped
        // both when the rows are filled and when the height is summed.
        this.context = context;
        this.position = position;
        this.gift = gift;
        setBackgroundDrawable(new BitmapDrawable());

        this.bigStarInfo = bigStarInfo;
        this.newStarInfo = newStarInfo;
        this.weekChampionInfo = weekChampionInfo;
        this.bigManInfo = bigManInfo;
        this.isOnlyOne = isOnly;

        // All later layout math uses these pixel values, and height is left for updateHeight to
        // compute.
        margin = DimenUtils.dpToPx(this.context, 5f);
        arrowSize = DimenUtils.dpToPx(this.context, 3f);
        arrowOffset = DimenUtils.dpToPx(this.context, 7.5f);
        width = DimenUtils.dpToPx(this.context, 240f);

        initViews();
    }

    private void initViews() {
        // Binds the shared detail fields to this layout's ids; the lucky-pool views and the two
        // tag images exist only in this popup's layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_gift_detail_info, null);
        container = (LinearLayout) contentView.findViewById(R.id.ll_main_layout);
        arrowTop = (ImageView) contentView.findViewById(R.id.iv_up_triangle);
        arrowBottom = (ImageView) contentView.findViewById(R.id.iv_down_triangle);
        arrowLeft = (ImageView) contentView.findViewById(R.id.iv_left_triangle);
        arrowRight = (ImageView) contentView.findViewById(R.id.iv_right_triangle);
        iconView = (ImageView) contentView.findViewById(R.id.img_gift_pic);
        nameText = (TextView) contentView.findViewById(R.id.tv_gift_name);
        countText = (TextView) contentView.findViewById(R.id.tv_gift_price);
        tipText = (TextView) contentView.findViewById(R.id.tv_gift_tips);
        tagView = contentView.findViewById(R.id.iv_gift_tag);
        priceText = (TextView) contentView.findViewById(R.id.tv_gift_effect_tips);
        sendButton = (Button) contentView.findViewById(R.id.btn_check_effect);
        luckyGiftLayout = (LinearLayout) contentView.findViewById(R.id.layout_lucky_gift_info);
        luckyCurrentNum = (TextView) contentView.findViewById(R.id.tv_lucky_gift_current_num);
        luckyNextNum = (TextView) contentView.findViewById(R.id.tv_lucky_gift_next_num);
        bigStarTag = (ImageView) contentView.findViewById(R.id.tv_big_star_tag);
        newStarTag = (ImageView) contentView.findViewById(R.id.tv_new_star_tag);
        // Hiding the button here is final for a single item, because the effect-text check below
        // only shows it again when isOnlyOne is false.
        if (isOnlyOne) {
            sendButton.setVisibility(View.GONE);
        }
        // With a null gift the text views keep their inflated content and only the lucky, star and
        // height steps run; those steps check gift themselves.
        if (gift != null) {
            showIcon(gift.picUrl);
            nameText.setText(gift.name);
            countText.setText(GiftUtils.getPriceText(gift));
            tipText.setText(stripBrackets(gift.tips));
            priceText.setText(buildEffectTips(gift.options, gift.optionsDesc));

            // A non-empty effect text brings the send button back unless the popup is marked as
            // the only one.
            if (StringUtil.isValidString(priceText.getText().toString())) {
                if (!isOnlyOne) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            // With no effect text and no visible button, the effect line is removed and the tips
            // may use two lines; otherwise the tips are cut to one line to leave room.
            if (StringUtil.isEmptyOrNull(priceText.getText().toString()) && sendButton.getVisibility() == View.GONE) {
                tipText.setMaxLines(2);
                priceText.setVisibility(View.GONE);
            } else {
                tipText.setMaxLines(1);
                // Zero extra pixels with multiplier 1 drops any extra line spacing set in the
                // layout.
                tipText.setLineSpacing(DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 0f), 1);
                priceText.setVisibility(View.VISIBLE);
            }
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Taps made before setListener is called do nothing.
                    if (listener != null)
                        listener.onGift(gift);
                }
            });
            updateTagView();


        }

        // updateLuckyGift already calls updateHeight; the later call after the star rows is
        // harmless because updateHeight resets height before summing.
        updateLuckyGift();
        afterInit();
        updateStarInfo();
        updateHeight();
        adjustWidth();
    }

    /**
     * Fills the lucky-pool panel for gifts whose tag is 3; for any other tag, or while the pool is
     * disabled, the panel is hidden.
     */
    private void updateLuckyGift() {
        if (gift == null) {
            return;
        }

        // The pool timestamp is refreshed for every tag-3 gift, even when the pool is disabled and
        // the panel stays hidden.
        if (gift.tag == 3) {
            LuckyGiftPool.getInstance().refreshTimestamp();
        }
        // The panel needs both tag 3 and an enabled pool; the same pair decides whether
        // updateHeight adds its 70dp.
        if (gift.tag == 3 && LuckyGiftPool.getInstance().enabled) {
            luckyGiftLayout.setVisibility(View.VISIBLE);
            int amount = LuckyGiftPool.getInstance().getCurrentAmount(true, gift.saleId);
            // An amount of zero or less shows the pool-over text instead of a number.
            if (amount > 0) {
                // Amounts above 9999 are shown in units of ten thousand with integer division,
                // e.g. 25000 becomes 2, while 9999 is shown as 9999 in the plain format.
                if (amount > 9999) {
                    luckyCurrentNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_lucky_gift_gold_num_w, amount/10000));
                } else {
                    luckyCurrentNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_lucky_gift_gold_num, amount));
                }
            } else {
                luckyCurrentNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_lucky_gift_over));
            }

            // The next amount has no zero check, so 0 is shown as a plain number.
            int amount2 = LuckyGiftPool.getInstance().getNextAmount(true, gift.saleId);
            if (amount2 > 9999) {
                luckyNextNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_lucky_gift_gold_num_w, amount2/10000));
            } else {
                luckyNextNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_lucky_gift_gold_num, amount2));
            }
        } else {
            luckyGiftLayout.setVisibility(View.GONE);
        }
        // Refreshes the height so the lucky panel is counted as soon as it is visible.
        updateHeight();
    }

    /**
     * Height starts at 100dp plus the arrow, then adds 52dp per shown tag row, 70dp for the lucky
     * panel, and 38dp for each tip case. For example, two tags give 100 + 104 = 204dp plus the
     * arrow. The container excludes the arrow size.
     */
    private void updateHeight() {
        // Resetting to the base on each call means repeated calls never stack additions.
        height = DimenUtils.dpToPx(context, 100f) + arrowSize;


        if (bigStarInfo != null) {
            height = height +  DimenUtils.dpToPx(context, 52f);
        }

        if (newStarInfo != null) {
            height = height + DimenUtils.dpToPx(context, 52f);
        }

        // Week champion shares the big-star row, so it adds height only when bigStarInfo is null;
        // with both set the row counts once, e.g. 100 + 52 = 152dp plus the arrow.
        if (weekChampionInfo != null && bigStarInfo == null) {
            height = height + DimenUtils.dpToPx(context, 52f);
        }
        // Big man shares the new-star row in the same way, adding height only when newStarInfo is
        // null.
        if (bigManInfo != null && newStarInfo == null) {
            height = height + DimenUtils.dpToPx(context, 52f);
        }
        if (gift != null && gift.tag == 3 && LuckyGiftPool.getInstance().enabled) {
            height = height +  DimenUtils.dpToPx(context, 70f);
        }
        // Type-3 gifts add 38dp only when showTip is set.
        if (gift != null && gift.type == 3 && showTip) {
            height = height + DimenUtils.dpToPx(context, 38f);
        }
        // These two sale ids each add 38dp more, whether or not showTip is set.
        if (gift != null && (gift.saleId == 1014 || gift.saleId == 1349)) {
            height = height + DimenUtils.dpToPx(context, 38f);
        }
        // When container is null, only the height field changes.
        if (container != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.height = height - arrowSize;
            container.setLayoutParams(params);
        }
    }

    /**
     * Fills two shared rows: the big-star row shows bigStarInfo or weekChampionInfo, and the
     * new-star row shows newStarInfo or bigManInfo. Rows are only ever made visible here, never
     * hidden.
     */
    private void updateStarInfo() {
        if (contentView == null) {
            return;
        }
        // These row views are looked up on each call rather than kept, while titleText and
        // descText, the inherited fields, are pointed at the two row name views.
        RelativeLayout bigStarLayout = (RelativeLayout) contentView.findViewById(R.id.rl_big_star_layout);
        CircleImageView bigStarIcon = (CircleImageView) contentView.findViewById(R.id.iv_big_star_icon);
        titleText = (TextView) contentView.findViewById(R.id.tv_big_star_name);
        TextView bigStarNum = (TextView) contentView.findViewById(R.id.tv_big_star_num);

        newStarLayout = (RelativeLayout) contentView.findViewById(R.id.rl_new_star_layout);
        newStarIcon = (CircleImageView) contentView.findViewById(R.id.iv_new_star_icon);
        descText = (TextView) contentView.findViewById(R.id.tv_new_star_name);
        newStarNum = (TextView) contentView.findViewById(R.id.tv_new_star_num);
        starLine = contentView.findViewById(R.id.view_star_line);
        bigNewStarLine = contentView.findViewById(R.id.view_big_new_star_line);

         if(bigStarInfo !=null ){
             bigStarLayout.setVisibility(View.VISIBLE);
             // Border color 0 is fully transparent, so the round icon gets no visible ring.
             bigStarIcon.setBorderColor(0);
             // Each tag's icon and count go to the image loader with face_0 as the placeholder;
             // its url field is shown as the name and its sort field as the number.
             ImageLoaderUtils.displayImageWithPlaceholder(CCGRoomSDKMgr.mContext, bigStarIcon, bigStarInfo.icon, bigStarInfo.count, R.drawable.face_0);
             titleText.setText(bigStarInfo.url);
             bigStarNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_receive_num, String.valueOf(bigStarInfo.sort)));
             bigStarTag.setImageResource(R.drawable.ccgroomsdk__icon_gift_tag_big_star);
         }
        if(newStarInfo !=null){
            newStarLayout.setVisibility(View.VISIBLE);
            newStarIcon.setBorderColor(0);
            ImageLoaderUtils.displayImageWithPlaceholder(CCGRoomSDKMgr.mContext, newStarIcon, newStarInfo.icon, newStarInfo.count, R.drawable.face_0);
            descText.setText(newStarInfo.url);
            newStarNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_receive_num, String.valueOf(newStarInfo.sort)));
            newStarTag.setImageResource(R.drawable.ccgroomsdk__icon_gift_new_star_tag);

        }

        // Written after the big-star block, so when both tags are set the week champion's icon,
        // name, number and tag image replace the big star's.
        if(weekChampionInfo !=null ){
            bigStarLayout.setVisibility(View.VISIBLE);
            bigStarIcon.setBorderColor(0);
            ImageLoaderUtils.displayImageWithPlaceholder(CCGRoomSDKMgr.mContext, bigStarIcon, weekChampionInfo.icon, weekChampionInfo.count, R.drawable.face_0);
            titleText.setText(weekChampionInfo.url);
            bigStarNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_receive_num, String.valueOf(weekChampionInfo.sort)));
            bigStarTag.setImageResource(R.drawable.ccgroomsdk__icon_gift_tag_week_champion);
        }
        // Written after the new-star block, so big man wins the row when both are set; it uses the
        // send-count string where the other three use the receive-count string.
        if(bigManInfo !=null){
            newStarLayout.setVisibility(View.VISIBLE);
            newStarIcon.setBorderColor(0);
            ImageLoaderUtils.displayImageWithPlaceholder(CCGRoomSDKMgr.mContext, newStarIcon, bigManInfo.icon, bigManInfo.count, R.drawable.face_0);
            descText.setText(bigManInfo.url);
            newStarNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_send_num, String.valueOf(bigManInfo.sort)));
            newStarTag.setImageResource(R.drawable.ccgroomsdk__icon_gift_tag_big_man);
        }

        // The outer divider appears whenever either row is filled.
        if(bigStarInfo !=null || newStarInfo !=null){
            starLine.setVisibility(View.VISIBLE);
        }
        // The divider between the rows appears only for the pairs big star with new star, or week
        // champion with big man.
        if(bigStarInfo !=null && newStarInfo !=null){
            bigNewStarLine.setVisibility(View.VISIBLE);
        }
        if(weekChampionInfo !=null || bigManInfo !=null){
            starLine.setVisibility(View.VISIBLE);
        }
        if(weekChampionInfo != null && bigManInfo != null ){
            bigNewStarLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Removes everything from the first full-width or ASCII opening parenthesis to the end, plus
     * each angle-bracket tag matched lazily; e.g. "Rose <b>red</b> (x)" becomes "Rose red ". Null
     * gives an empty string.
     */
    private String stripBrackets(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("（.*|\\(.*|\\<.*?\\>", "");
    }

    private void afterInit() {}

}
