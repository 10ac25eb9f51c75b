/*
 * Fetches marketing topic data for the current role and turns it into a clickable icon, a popup
 * dialog or a web page. The single shared instance from getInstance keeps the listener, the page
 * tag and the last PayItem between calls, so every caller sees the same values. loadTopic serves
 * the home screen and loadTopicForOrder serves orders by sending the order id list. Both show or
 * hide the icon based on has_topic, and only the home path can also open a popup based on
 * do_popup. A tap on the icon goes through the static openWebPage family, which builds the URL
 * from config, starts CustomWebActivity and then records a click event through trackTopicClick.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.cbg.activities.PaySuccessActivity;
import com.netease.xyqcbg.dialog.MarketTopicDialog;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.pay.PayItem;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 市场营销综合管理器
 * <p>
 * 整合了营销图标和营销弹窗的统一管理
 */
public class MarketTopicManager {
    /**
     * Hook tested at the start of each guarded method. When it is set and canDrop approves, the
     * call is passed to it and the body is skipped. getInstance returns whatever drop gives back.
     */
    public static Thunder thunder;

    // 监听营销图标显示状态的接口
    public interface OnPopupStateListener {
        /**
         * Called with true each time showTopicIcon makes the icon visible. Nothing in this class
         * calls it with false.
         */
        void onTopicIconShown(boolean isShown);
    }

    private OnPopupStateListener listener;
    private PayItem payItem;
    /**
     * Sent as the tracking position when an order icon is tapped. It is empty until setPageTag
     * runs, and because the instance is shared, the last value set applies to every caller.
     */
    private String pageTag = "";

    private MarketTopicManager() {}

    // 单例模式
    public static MarketTopicManager getInstance() {
        // Holder idiom: the JVM creates the instance once, thread-safely, on the first access to
        // InstanceHolder, so every caller gets the same object.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5095)) {
            return (MarketTopicManager) ThunderUtil.drop(new Object[0], null, null, thunder, true, 5095);
        }
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static MarketTopicManager instance = new MarketTopicManager();
    }

    /**
     * 设置页面标签
     */
    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    // ==================== 营销图标数据请求 ====================

    /**
     * 加载营销信息 - 首页使用
     *
     * @param gameContext 游戏上下文
     * @param context     Activity上下文
     * @param iconView    营销图标View
     */
    public void loadTopic(GameContext gameContext, Activity context, View iconView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class, Activity.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext, context, iconView}, argTypes, this, thunder, false, 5096)) {
                ThunderUtil.dropVoid(new Object[]{gameContext, context, iconView}, argTypes, this, thunder, false, 5096);
                return;
            }
        }
        // Sent with no parameters. An error does nothing, so the icon keeps whatever visibility it
        // already had.
        gameContext.getApiClient().request("user_info.py?act=get_role_market_topic", null, new ProgressNetCallback(context, false) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject resp) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{resp}, argTypes, this, thunder, false, 5092)) {
                        ThunderUtil.dropVoid(new Object[]{resp}, argTypes, this, thunder, false, 5092);
                        return;
                    }
                }
                if (resp.optBoolean("has_topic")) {
                    showTopicIcon(context, resp, iconView, null);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                // The popup is never opened over PaySuccessActivity, even when the server asks for
                // it.
                if (resp.optBoolean("do_popup") && !(context instanceof PaySuccessActivity)) {
                    showTopicPopup(gameContext, context, resp);
                }
            }

            @Override
            protected void onError(ErrorInfo2 cbgError) {
            }
        });
    }

    /**
     * 加载营销信息 - 订单使用
     */
    public void loadTopicForOrder(GameContext gameContext, Activity context, View iconView, PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class, Activity.class, View.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext, context, iconView, payItem}, argTypes, this, thunder, false, 5097)) {
                ThunderUtil.dropVoid(new Object[]{gameContext, context, iconView, payItem}, argTypes, this, thunder, false, 5097);
                return;
            }
        }
        // payItem must be non-null, because its order id list is sent along with fixed view_loc
        // and addon_args values. Unlike loadTopic, this path never opens the popup.
        this.payItem = payItem;
        HashMap<String, String> param = new HashMap<>();
        param.put("orderid_to_epay_list", payItem.orderIdToEpayList);
        param.put("view_loc", "reco_topic_marketing");
        param.put("addon_args", "after_sale");
        gameContext.getApiClient().request("user_info.py?act=get_role_market_topic_by_order", param, new ProgressNetCallback(context) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject resp) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{resp}, argTypes, this, thunder, false, 5093)) {
                        ThunderUtil.dropVoid(new Object[]{resp}, argTypes, this, thunder, false, 5093);
                        return;
                    }
                }
                if (resp.optBoolean("has_topic")) {
                    showTopicIcon(context, resp, iconView, payItem);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(ErrorInfo2 cbgError) {
            }
        });
    }

    /**
     * 显示营销icon
     */
    private void showTopicIcon(Activity context, JSONObject data, View iconView, PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, JSONObject.class, View.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{context, data, iconView, payItem}, argTypes, this, thunder, false, 5098)) {
                ThunderUtil.dropVoid(new Object[]{context, data, iconView, payItem}, argTypes, this, thunder, false, 5098);
                return;
            }
        }
        // optString gives an empty string for a missing key, so a missing or empty background
        // hides the icon, and no click listener is installed.
        String topicIconBackground = data.optString("topic_icon_background");
        if (TextUtils.isEmpty(topicIconBackground)) {
            iconView.setVisibility(View.GONE);
            return;
        }

        iconView.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) iconView.findViewById(R.id.iv_only_one_config);
        ImageLoader2.getInstance().loadRounded(imageView, topicIconBackground);

        // 设置点击事件
        iconView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 5094)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 5094);
                        return;
                    }
                }
                String topicTitle = data.optString("title");
                PageTracker.getInstance().trackEvent(ClickEvent.topicFillGapEntry.copy().setText("首页"));
                if (payItem != null) {
                    openWebPageForItem(context, topicTitle, data.toString(), pageTag, payItem);
                } else {
                    openWebPage(context, topicTitle, data.toString(), "main");
                }
            }
        });

        if (listener != null) {
            listener.onTopicIconShown(true);
        }
    }

    /**
     * 显示营销弹窗
     */
    private void showTopicPopup(GameContext gameContext, Activity context, JSONObject data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class, Activity.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext, context, data}, argTypes, this, thunder, false, 5099)) {
                ThunderUtil.dropVoid(new Object[]{gameContext, context, data}, argTypes, this, thunder, false, 5099);
                return;
            }
        }
        // Skipped while the home screen reports that a dialog is already open, so two dialogs do
        // not stack.
        if (context instanceof HomeActivity && ((HomeActivity) context).isDialogShowing()) {
            return;
        }
        // If topic_data is missing, optJSONObject returns null and the optString call below
        // throws. The catch swallows that, so show is never reached and no dialog appears.
        try {
            JSONObject topicData = data.optJSONObject("topic_data");
            MarketTopicDialog dialog = new MarketTopicDialog(context, gameContext);
            dialog.setTopicData(data.toString());
            dialog.setReinforcement("reinforcement".equals(topicData.optString("topic_type")));
            dialog.show();
            dialog.setPopupImage(data.optString("topic_icon_popup"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 营销动作埋点
     *
     * @param data 营销数据JSON
     * @param pid  触点位
     */
    private void trackTopicClick(String data, String pid) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{data, pid}, argTypes, this, thunder, false, 5100)) {
                ThunderUtil.dropVoid(new Object[]{data, pid}, argTypes, this, thunder, false, 5100);
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject topicData = jsonObject.optJSONObject("topic_data");
            PageTracker.getInstance().trackEventWithParam(ClickEvent.topicRoleMarketing, String.format("%s|%s", pid, topicData.optString("tag")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在Web页面中打开
     *
     * @param data  营销详情数据
     * @param where 显示的地方
     */
    public static void openWebPage(Context context, String title, String data, String where) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, title, data, where}, argTypes, null, thunder, true, 5101)) {
                ThunderUtil.dropVoid(new Object[]{context, title, data, where}, argTypes, null, thunder, true, 5101);
                return;
            }
        }
        // A null PayItem leads to type 4, so the reinforcement URL is used and no order parameters
        // are appended.
        openWebPageForItem(context, title, data, where, null);
    }

    public static void openWebPageForItem(Context context, String title, String data, String where, PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, String.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{context, title, data, where, payItem}, argTypes, null, thunder, true, 5102)) {
                ThunderUtil.dropVoid(new Object[]{context, title, data, where, payItem}, argTypes, null, thunder, true, 5102);
                return;
            }
        }
        // Type 4 selects the reinforcement URL from config.
        openWebPageWithType(context, title, data, where, payItem, 4);
    }

    public static void openWebPageForOrder(Context context, String title, String data, String where, PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, String.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{context, title, data, where, payItem}, argTypes, null, thunder, true, 5103)) {
                ThunderUtil.dropVoid(new Object[]{context, title, data, where, payItem}, argTypes, null, thunder, true, 5103);
                return;
            }
        }
        // Type 2 selects the item topic URL from config.
        openWebPageWithType(context, title, data, where, payItem, 2);
    }

    public static void openWebPageWithType(Context context, String title, String data, String where, PayItem payItem, int openWebPageType) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, String.class, PayItem.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, title, data, where, payItem, Integer.valueOf(openWebPageType)}, argTypes, null, thunder, true, 5104)) {
                ThunderUtil.dropVoid(new Object[]{context, title, data, where, payItem, Integer.valueOf(openWebPageType)}, argTypes, null, thunder, true, 5104);
                return;
            }
        }
        // A null or empty title falls back to a fixed default heading.
        String webTitle = TextUtils.isEmpty(title) ? "战力提升攻略" : title;
        // 点击到网页
        Intent webIntent = new Intent(context, CustomWebActivity.class);
        webIntent.putExtra("key_param_title", webTitle);
        String reinforcementWebpageUrl = GameContext.getDefault().getBaseConfig().reinforcementUrlConfig.getValue();
        // Only type 2 picks the item topic URL; any other value falls back to the reinforcement
        // URL. The API client then turns the configured path into a full URL.
        String itemTopicWebpageUrl = openWebPageType == 2 ? GameContext.getDefault().getBaseConfig().itemTopicUrlConfig.getValue() : reinforcementWebpageUrl;
        String topicUrl = GameContext.getDefault().getApiClient().getFullUrl(itemTopicWebpageUrl);

        // These match the values loadTopicForOrder sends, so the page can look up the same order.
        if (payItem != null) {
            topicUrl = StringUtils.appendQuery(topicUrl, "orderid_to_epay_list=" + payItem.orderIdToEpayList);
            topicUrl = StringUtils.appendQuery(topicUrl, "addon_args=after_sale");
        }

        webIntent.putExtra(
                "key_param_url", topicUrl
        );
        context.startActivity(webIntent);
        // Tracking runs after the activity starts and goes through the shared instance, because
        // this method is static.
        getInstance().trackTopicClick(data, where);
    }

    // ==================== 监听器管理 ====================

    public void setListener(OnPopupStateListener listener) {
        // Replaces any earlier listener and keeps it until the next call. Because the instance is
        // shared, only the most recent caller's listener receives events.
        this.listener = listener;
    }
}
