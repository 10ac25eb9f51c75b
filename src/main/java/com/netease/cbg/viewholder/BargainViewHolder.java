/*
 * Shows the bargain state of one Equip in a list row. bindBargain fills the status, the price and
 * the unseen-tip icon, and updateBargainStatus picks the status text, its colour and whether a
 * countdown appears. For status 1 or 3 with a response deadline, showCountdown shows the minutes
 * and seconds left and makes the tips button clickable. A click goes through onTipsClick to
 * openAddOrder, which starts AddOrderActivity with the equip serialized to JSON. Every method
 * except the constructor first checks the static thunder: if it is set and ThunderUtil.canDrop
 * accepts the call, ThunderUtil.dropVoid gets the arguments and the body is skipped.
 */
package com.netease.cbg.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.AddOrderActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainViewHolder extends CommonHolder {
    private TextView bargainStatusText;
    private ImageView bargainTipIcon;
    private TextView bargainPriceText;
    private View tipsButton;
    private TextView tipsText;
    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    public static Thunder thunder;

    public BargainViewHolder(View v) {
        super(v);
        bargainStatusText = (TextView) findViewById(R.id.tv_bargain_status_desc);
        bargainTipIcon = (ImageView) findViewById(R.id.iv_bargain_tip);
        bargainPriceText = (TextView) findViewById(R.id.tv_bargain_price);
        tipsButton = findViewById(R.id.bargain_tips_btn);
        tipsText = (TextView) findViewById(R.id.tv_bargain_tips);
    }

    public void bindBargain(Equip equip) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, vp, this, thunder, false, 3765)) {
                ThunderUtil.dropVoid(new Object[]{equip}, vp, this, thunder, false, 3765);
                return;
            }
        }
        // With no bargain nothing is bound, so a reused row keeps whatever an earlier bind put in
        // these views.
        if (equip.bargain == null) {
            return;
        }
        updateBargainStatus(equip);
        // The price is held in cents; StringUtils.formatCents turns it into the text placed before
        // 元.
        bargainPriceText.setText(String.format("%s元", StringUtils.formatCents(equip.bargain.price)));
        // The tip icon marks a bargain the user has not seen yet.
        bargainTipIcon.setVisibility(equip.bargain_seen ? View.GONE : View.VISIBLE);
    }

    public void openAddOrder(Equip equip) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, vp, this, thunder, false, 3766)) {
                ThunderUtil.dropVoid(new Object[]{equip}, vp, this, thunder, false, 3766);
                return;
            }
        }
        Intent intent = new Intent(mView.getContext(), AddOrderActivity.class);
        Bundle b = new Bundle();
        try {
            // The equip goes through JsonUtil2 into a JSONObject so that the equip_desc key can be
            // dropped before the string goes into the bundle.
            JSONObject json = new JSONObject(JsonUtil2.toJson2(equip));
            json.remove("equip_desc");
            b.putString("detail_equip_info", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The product extra comes from GameContext's default game name, not from the equip.
        intent.putExtra("key_product", GameContext.getDefault().getGameName());
        intent.putExtra("key_game_ordersn", equip.game_ordersn);
        intent.putExtras(b);
        mView.getContext().startActivity(intent);
    }

    public void updateBargainStatus(Equip equip) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, vp, this, thunder, false, 3767)) {
                ThunderUtil.dropVoid(new Object[]{equip}, vp, this, thunder, false, 3767);
                return;
            }
        }
        if (equip.bargain == null) {
            return;
        }
        // A status 1 or 3 whose deadline has passed is rewritten to status 5 on the Equip itself.
        // The switch below and any later bind of the same object then show it as expired.
        if (equip.bargain.status == 1 || equip.bargain.status == 3) {
            if (!TextUtils.isEmpty(equip.bargain.resp_valid_time)) {
                long ms = DisplayFormatUtil.getSecondsUntil(equip.bargain.resp_valid_time);
                // Only a negative value from getSecondsUntil counts as expired; zero still leaves
                // the status as it was.
                if (ms < 0) {
                    equip.bargain.status = 5;
                    tipsButton.setVisibility(View.GONE);
                }
            }

        }

        String text = "";
        // The empty text and textColor5 remain for any status the switch does not list.
        int color = R.color.textColor5;

        // The optional views other than the price are hidden first, and only the matching case
        // turns the countdown back on.
        tipsText.setVisibility(View.GONE);
        bargainPriceText.setVisibility(View.VISIBLE);
        tipsButton.setVisibility(View.GONE);

        // Statuses 2 and 4 share the failure text. Statuses 1 and 3 call showCountdown only when a
        // deadline string is present, and both get the same green either way.
        switch (equip.bargain.status) {
            case 0:
                text = "卖家未处理";
                color = R.color.textColor;
                break;
            case 1:
                text = "还价成功";

                if (TextUtils.isEmpty(equip.bargain.resp_valid_time)) {
                    color = R.color.color_green_1;
                    break;
                }

                showCountdown(equip);
                color = R.color.color_green_1;

                break;
            case 2:
            case 4:
                text = "还价失败";
                color = R.color.colorPrimary;
                break;
            case 3:
                text = "卖家还价";

                if (TextUtils.isEmpty(equip.bargain.resp_valid_time)) {
                    color = R.color.color_green_1;
                    break;
                }

                showCountdown(equip);
                color = R.color.color_green_1;

                break;
            case 5:
                text = "还价失效";
                color = R.color.color_gray_1;
                break;
            default:
                break;
        }

        bargainStatusText.setText(text);
        // The resource id is resolved through CbgSkinUtil.instance against mContext rather than
        // read directly.
        bargainStatusText.setTextColor(CbgSkinUtil.instance.getColor(mContext, color));
    }

    private void showCountdown(final Equip equip) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, vp, this, thunder, false, 3768)) {
                ThunderUtil.dropVoid(new Object[]{equip}, vp, this, thunder, false, 3768);
                return;
            }
        }
        // The result of getSecondsUntil is treated as seconds and converted to milliseconds.
        // updateBargainStatus has already moved past deadlines to status 5 before this runs.
        Long ms = TimeUnit.SECONDS.toMillis(DisplayFormatUtil.getSecondsUntil(equip.bargain.resp_valid_time));

        tipsButton.setVisibility(View.VISIBLE);
        // Each call installs a new listener that captures the current equip, replacing the one
        // from any earlier bind.
        tipsButton.setOnClickListener(v -> onTipsClick(equip, v));

        TextView tv_min = (TextView) tipsButton.findViewById(R.id.bargain_tips_min);
        TextView tv_sec = (TextView) tipsButton.findViewById(R.id.bargain_tips_sec);
        TextView tv_colon = (TextView) tipsButton.findViewById(R.id.bargain_colon);
        // From one hour up, the minute, second and colon views are hidden. Below that, 125 seconds
        // gives 125000 ms, seconds 125 % 60 = 5 and minute 125 / 60 % 60 = 2, shown as 02 and 05.
        if (ms >= TimeUnit.HOURS.toMillis(1)) {
            tv_min.setVisibility(View.GONE);
            tv_sec.setVisibility(View.GONE);
            tv_colon.setVisibility(View.GONE);
        } else {
            int seconds = (int) (ms / 1000 % 60);
            int minute = (int) (ms / 1000 / 60 % 60);
            tv_min.setVisibility(View.VISIBLE);
            tv_sec.setVisibility(View.VISIBLE);
            tv_colon.setVisibility(View.VISIBLE);
            tv_min.setText(String.format(Locale.CHINA, "%02d", minute));
            tv_sec.setText(String.format(Locale.CHINA, "%02d", seconds));
        }
    }

    private void onTipsClick(Equip equip, View v) {
        if (thunder != null) {
            Class[] vp = new Class[]{Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{equip, v}, vp, this, thunder, false, 3769)) {
                ThunderUtil.dropVoid(new Object[]{equip, v}, vp, this, thunder, false, 3769);
                return;
            }
        }
        // A tap on the tips button ends here and opens the order screen for the same equip.
        openAddOrder(equip);
    }
}
