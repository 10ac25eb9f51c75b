/*
 * Shows the home page topic section in one of two modes, chosen by homeData's showAutoTopic flag.
 * When the flag is on, an AutoTopicHelper with a LoginTopicAdapter loads topics for the default
 * GameContext, and it reloads after each login_state_changed event. When the flag is off, the
 * topic configs from the default base config fill a TopicGridAdapter in R.id.grid_auto_topic. A
 * tap on a cell asks the activity to check login, then openTopicList turns that topic's params
 * object into a Bundle, and startEquipList opens EquipListActivity with it. create inflates the
 * layout and wraps it in padding.
 */
package com.netease.cbg.viewholder.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.LoginTopicAdapter;
import com.netease.cbg.adapter.TopicGridAdapter;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.helper.TitleDecorateHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTopicViewHolder2 extends BaseBeanViewHolder {

    public AutoTopicViewHolder2(View view) {
        this(view, null);
    }

    public AutoTopicViewHolder2(View view, GameContext config) {
        super(view, config);
    }

    @Override
    protected void initViewHolder() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3913)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3913);
            return;
        }
        // These decoration images use the left2 and right2 ids from this holder's layout, and they
        // take their product from homeData before refresh draws them.
        TitleDecorateHelper decorateHelper = new TitleDecorateHelper((ImageView) findViewById(R.id.iv_decorate_left2),
                (ImageView) findViewById(R.id.iv_decorate_right2));
        decorateHelper.setProductFactory(homeData);
        decorateHelper.refresh();
        // The mode is read from homeData's config, but both the helper below and the topic list in
        // the other branch use GameContext.getDefault().
        if (homeData.getBaseConfig().showAutoTopic) {
            //登录相关专题
            final AutoTopicHelper autoTopicHelper =
                    new AutoTopicHelper(mContext, mView,
                            new LoginTopicAdapter(mContext),
                            GameContext.getDefault());
            // The first load happens here, and the observer below repeats it after every login
            // change.
            autoTopicHelper.refresh();

            registerEvent("login_state_changed", new Observer<String>() {
                public static Thunder loginObserverThunder;

                @Override
                public void onChanged(String s) {
                    if (loginObserverThunder != null && ThunderUtil.canDrop(new Object[]{s}, new Class[]{String.class}, this, loginObserverThunder, false, 3910)) {
                        ThunderUtil.dropVoid(new Object[]{s}, new Class[]{String.class}, this, loginObserverThunder, false, 3910);
                        return;
                    }
                    // This reloads on every login change and does not check whether the user is
                    // logged in, unlike the grid holder.
                    autoTopicHelper.resetLoaded();
                    autoTopicHelper.refresh();
                }
            });
        } else {
            //普通专题
            GridView topicGridView = (GridView) findViewById(R.id.grid_auto_topic);
            final TopicGridAdapter adapter = new TopicGridAdapter(mContext);
            // The list is final so the click callbacks below can read the same list instance the
            // adapter shows.
            final List<JSONObject> topics = GameContext.getDefault().getBaseConfig().getTopicConfigs();
            // An empty or null topic list hides the whole block instead of
            // leaving an empty grid.
            if (CollectionUtils.isEmpty(topics)) {
                setVisibility(View.GONE, mView);
            } else {
                // This undoes an earlier hide if the holder is set up again
                // with topics.
                setVisibility(View.VISIBLE, mView);

                // The adapter receives its data before it is set on the grid, and
                // notifyDataSetChanged then redraws the cells.
                adapter.setDatas(topics);
                topicGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                topicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public static Thunder itemClickThunder;

                    @Override
                    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                        if (itemClickThunder != null && ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, int.class, long.class}, this, itemClickThunder, false, 3912)) {
                            ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, int.class, long.class}, this, itemClickThunder, false, 3912);
                            return;
                        }
                        // A tap does nothing if the context is not a CbgBaseActivity. Otherwise
                        // checkAndLogin receives the Runnable that opens the topic.
                        if (mContext instanceof CbgBaseActivity) {
                            ((CbgBaseActivity) mContext).checkAndLogin(new Runnable() {
                                public static Thunder loginRunnableThunder;

                                @Override
                                public void run() {
                                    if (loginRunnableThunder != null && ThunderUtil.canDrop(new Object[0], null, this, loginRunnableThunder, false, 3911)) {
                                        ThunderUtil.dropVoid(new Object[0], null, this, loginRunnableThunder, false, 3911);
                                        return;
                                    }
                                    // position indexes the same list the adapter was given, so a
                                    // tap on cell 2 opens topics.get(2) and is then tracked as a
                                    // topic click.
                                    if (!CollectionUtils.isEmpty(topics)) {
                                        openTopicList(topics.get(position));
                                        PageTracker.getInstance().trackEvent(ClickEvent.topic);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Expects a topic object with a "params" child object, whose fields become Bundle entries
     * through JsonUtil2.toBundle. If "params" is missing or is not an object, getJSONObject throws
     * JSONException. The stack trace is then printed and an error toast is shown instead of
     * opening the list.
     */
    private void openTopicList(JSONObject data) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{data}, new Class[]{JSONObject.class}, this, thunderType, false, 3914)) {
            ThunderUtil.dropVoid(new Object[]{data}, new Class[]{JSONObject.class}, this, thunderType, false, 3914);
            return;
        }
        try {
            JSONObject j = data.getJSONObject("params");
            Bundle b = JsonUtil2.toBundle(j);
            startEquipList(b, ScanAction.HOME_AUTO_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "专题配置错误");
        }
    }

    /**
     * Nests the query Bundle under key_query_params, then adds the filter switch from homeData's
     * config and the scan action before starting EquipListActivity. It returns early when mContext
     * is null. Otherwise mContext is cast to CbgBaseActivity, so it must be one.
     */
    public void startEquipList(Bundle extra, ScanAction scanAction) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{extra, scanAction}, new Class[]{Bundle.class, ScanAction.class}, this, thunderType, false, 3915)) {
            ThunderUtil.dropVoid(new Object[]{extra, scanAction}, new Class[]{Bundle.class, ScanAction.class}, this, thunderType, false, 3915);
            return;
        }
        if (null == mContext) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_query_params", extra);
        bundle.putBoolean("key_show_filter", homeData.getBaseConfig().equipListFilter.isEnabled());
        bundle.putParcelable("key_scan_action", scanAction);
        EquipListActivity.startActivity((CbgBaseActivity) mContext, bundle);
    }

    public static AutoTopicViewHolder2 create(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3916)) {
            return (AutoTopicViewHolder2) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3916);
        }
        // The layout is inflated with parent only for layout params and is not attached. The
        // holder receives the padding wrapper, not this view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_auto_topic_layout, parent, false);
        int padding_L = ResourceUtil.getDimen(R.dimen.padding_L);
        CommonHolder.Padding padding = new CommonHolder.Padding(padding_L, padding_L, 0, padding_L);
        return new AutoTopicViewHolder2(wrapViewWithPadding(view, padding));
    }

    /**
     * Same drop hook as in the other holders: while it is non-null and canDrop agrees, a method's
     * body is replaced by the ThunderUtil call.
     */
    public static Thunder thunderType;
}
