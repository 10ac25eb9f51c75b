/*
 * Shows a wallet panel above a given view with the user's ticket, gold and silver totals, read
 * from UserInfoHelper once when the window is built. show() records the parent view. A later click
 * on the silver figure uses that view as the parent for a WalletTipPopupWindow that lists the
 * silver breakdown. At most one tip is open at a time, and dismissing the panel closes its tip
 * first.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.UserInfoHelper;

public class WalletPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Parent view from the last show(); null before that and after dismiss(). showTip passes it to
     * the tip, which shows nothing while it is null.
     */
    private View mAnchorView;

    private Context mContext;
    /**
     * The open breakdown tip, or null; it is replaced on each silver click and cleared by
     * dismissTip.
     */
    private WalletTipPopupWindow mWalletTipPopupWindow;

    private TextView ticketText;
    private TextView goldCoinText;
    private TextView silverCoinText;
    private TextView silverCoinLabelText;
    private TextView silverCoinTipText;
    private ImageView silverCoinIcon;


    public WalletPopupWindow(Context context) {
        super(context);
        mContext = context;
        // Views are inflated and balances bound only here, so later show() calls display the
        // values read at construction.
        initViews();
    }

    @Override
    public void dismiss() {
        // Closes the tip before this window so the tip is not left on screen without its panel.
        dismissTip();
        mAnchorView = null;
        super.dismiss();
    }

    @SuppressLint("InflateParams")
    protected void initViews() {
        View popRoot = LayoutInflater.from(mContext).inflate(R.layout.ccgroomsdk__pop_wallet, null);

        ticketText = popRoot.findViewById(R.id.tv_c_ticket);
        goldCoinText = popRoot.findViewById(R.id.tv_gold_coin);
        silverCoinText = popRoot.findViewById(R.id.tv_silver_coin);
        silverCoinLabelText = popRoot.findViewById(R.id.lbl_silver_coin);
        silverCoinTipText = popRoot.findViewById(R.id.tv_silver_coin_tip);
        silverCoinIcon = popRoot.findViewById(R.id.icon_silver_coin);

        // The silver figure gets the FAQ icon and a click listener only when gift silver is
        // positive, so onClick can reach showTip only in that case.
        if (UserInfoHelper.getGiftSilverNum() > 0) {
            silverCoinText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ccgroomsdk__icon_wallet_tip_faq, 0);
            silverCoinText.setOnClickListener(this);
        }

        setContentView(popRoot);

        // A background drawable, together with outside-touchable and focusable, lets taps outside
        // the panel dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        bindWalletData();
    }

    private void bindWalletData() {
        long cTicketCount = UserInfoHelper.getTotalTicketNum();
        UserInfoHelper.getDiamondNum();
        UserInfoHelper.getGiftDiamondNum();
        long goldCount = UserInfoHelper.getGoldCoinNum();
        long silverCount = UserInfoHelper.getSilverCoinNum();
        long giftGold = UserInfoHelper.getGiftGoldNum();
        long giftSilver = UserInfoHelper.getGiftSilverNum();

        // Gold and silver show paid plus gift amounts combined; for example, 300 silver and 50
        // gift silver are passed to formatCount as 350, and only the tip shows the split.
        goldCoinText.setText(StringUtil.formatCount(goldCount + giftGold));
        silverCoinText.setText(StringUtil.formatCount(silverCount + giftSilver));
        silverCoinLabelText.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_silver_coin));
        silverCoinTipText.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_silver_coin_tip));
        silverCoinIcon.setImageResource(R.drawable.ccgroomsdk__icon_wallet_silver_coin);

        ticketText.setText(StringUtil.formatCount(cTicketCount));
    }

    private void dismissTip() {
        if (mWalletTipPopupWindow != null) {
            mWalletTipPopupWindow.dismiss();
            mWalletTipPopupWindow = null;
        }
    }

    private void showTip(int position, View anchor) {
        // Closes any previous tip so repeated clicks never stack tips; each new tip reads current
        // balances when it is built.
        dismissTip();

        mWalletTipPopupWindow = new WalletTipPopupWindow(anchor.getContext(), position);
        mWalletTipPopupWindow.showAnchored(mAnchorView, anchor);
    }

    @SuppressLint("RtlHardcoded")
    public void show(View parent, boolean hideWalletTip) {
        if (parent != null) {
            int popWidth = ResourceUtils.getScreenWidth();
            int popHeight = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_wallet_pop_height);

            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            int xOff = 0;
            // Puts the panel's bottom edge 10dp below the parent's top. For a parent top at
            // y=1800, a height of 600 and 10dp=30px, yOff=1230 and the bottom lands at 1830.
            int yOff = location[1] - popHeight + DimenUtils.dp2px(mContext, 10);

            // With hideWalletTip set, the panel starts at the parent's x position and takes its
            // width from the screen height instead.
            if (hideWalletTip) {
                xOff = location[0];
                popWidth = ResourceUtils.getScreenHeight();
            }

            setWidth(popWidth);
            setHeight(popHeight);
            showAtLocation(parent, Gravity.NO_GRAVITY, xOff, yOff);

            // Stored only after showing so a tip can use it as its parent; a null parent shows
            // nothing and keeps the previous value.
            mAnchorView = parent;
        }
    }

    @Override
    public void onClick(final View v) {
        // Position 2 makes the tip list silver figures and open above the clicked view.
        if (v.getId() == R.id.tv_silver_coin) {
            showTip(2, v);
        }
    }
}
