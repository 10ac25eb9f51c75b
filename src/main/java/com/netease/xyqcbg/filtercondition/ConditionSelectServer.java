/*
 * Filter condition for choosing a single game server. Tapping the condition bar asks the hosting
 * BaseToolbarActivity for a server; the callback stores it in mServer, refreshes the text, button
 * and tip, and scrolls the parent view down. Tapping the selected-server button clears the choice
 * through resetArgs, and setArgs restores a server from its numeric id by looking it up in
 * GameSession's server data. getArgs, getValueDesc and getValueDescList are all derived from
 * mServer. updateValueDesc is the only place that refreshes the views, and it notifies listeners
 * even before the view exists.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.BaseToolbarActivity;
import com.netease.xyqcbg.activities.EmptyChecker;
import com.netease.xyqcbg.common.GameSession;
import com.netease.xyqcbg.model.Server;
import com.netease.xyqcbg.listener.OnServerSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionSelectServer extends BaseConfigCondition<ConditionSelectServer.Config> {
    public static Thunder thunder;

    private TextView mTxtTitle; // 条件描述
    private TextView mTxtValueDesc; // 条件选中值描述
    private View mConditionBar; // 默认需要选择的条件栏
    private Button mBtnSelectedServer; // 已经选中的服务器，点击清除选择
    private TextView mTvTip; // 选中服务器后显示的配置提示
    /**
     * Null means no server is chosen: getArgs then returns null, getValueDesc returns an empty
     * string, and the button and tip are hidden.
     */
    private Server mServer = null;

    public ConditionSelectServer(Context context, JSONObject data) {
        super(context, data);
    }

    @Override
    protected Config createConfig(String jsonString) {
        // When the static thunder hook is set and ThunderUtil.canDrop accepts the call,
        // ThunderUtil.drop supplies the result and the body is skipped. Every method and callback
        // below except the constructor opens with the same guard.
        if (thunder != null) {
            Class[] cs = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonString}, cs, this, thunder, false, 2729)) {
                return (Config) ThunderUtil.drop(new Object[]{jsonString}, cs, this, thunder,
                    false, 2729);
            }
        }
        // The parsed Config supplies the key used in args and the optional tip; the label shown in
        // the title comes from BaseConfig.
        return JsonUtil.parse(jsonString, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, this, thunder, false, 2730)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cs, this, thunder, false,
                    2730);
            }
        }
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        // The parent argument is not used here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.condition_select_server, null);
        mTxtTitle = (TextView) v.findViewById(R.id.txt_title);
        mTxtValueDesc = (TextView) v.findViewById(R.id.txt_value_desc);
        mConditionBar = v.findViewById(R.id.layout_condition_bar);
        mTvTip = (TextView) v.findViewById(R.id.tv_tip);
        mBtnSelectedServer = (Button) v.findViewById(R.id.btn_appoint_server);

        mTxtTitle.setText(mConfig.label);
        mConditionBar.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 2725)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 2725);
                        return;
                    }
                }
                // The clicked view's context is passed on, and performSelect casts it to
                // BaseToolbarActivity.
                performSelect(v.getContext());
            }
        });
        mBtnSelectedServer.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 2726)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 2726);
                        return;
                    }
                }
                // Tapping the button that names the selected server clears the choice.
                resetArgs();
            }
        });

        // Shows a server restored by setArgs before the view existed, because updateValueDesc only
        // touches the views once checkViewCreated is true.
        if (mServer != null) {
            updateValueDesc();
        }

        return v;
    }

    public void performSelect(Context ctx) {
        if (thunder != null) {
            Class[] cs = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{ctx}, cs, this, thunder, false, 2731)) {
                ThunderUtil.dropVoid(new Object[]{ctx}, cs, this, thunder, false, 2731);
                return;
            }
        }

        // A null context does nothing. Any other context must be a BaseToolbarActivity, or the
        // cast throws ClassCastException. The choice is applied only when the activity calls
        // onSelectSuccess.
        if (ctx != null) {
            ((BaseToolbarActivity) ctx).selectServer(new OnServerSelectListener() {
                public static Thunder thunder;

                @Override
                public void onSelectSuccess(Server server) {
                    if (thunder != null) {
                        Class[] cs = new Class[]{Server.class};
                        if (ThunderUtil.canDrop(new Object[]{server}, cs, this, thunder, false,
                            2727)) {
                            ThunderUtil.dropVoid(new Object[]{server}, cs, this, thunder, false,
                                2727);
                            return;
                        }
                    }
                    // The server is stored first, so updateValueDesc and the listeners it notifies
                    // see the new value; the parent scrolls after that.
                    mServer = server;
                    updateValueDesc();
                    scrollToTop();
                }
            });
        }
    }

    private void scrollToTop() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2732)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2732);
                return;
            }
        }

        // Without a parent scroll view nothing scrolls. The scroll is posted to run 10 ms later on
        // the view's queue rather than inline, and it moves down by the pixel count DimenUtil
        // gives for 100 dp.
        if (mParentScrollView != null) {
            mParentScrollView.postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(new Object[0], null, this, thunder,
                            false, 2728)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                false, 2728);
                            return;
                        }
                    }

                    mParentScrollView.smoothScrollBy(0,
                        DimenUtil.dip2px(mContext, 100.0F));
                }
            }, 10);
        }
    }

    @Override
    public void resetArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2733)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2733);
                return;
            }
        }
        // Clearing goes through updateValueDesc, so the button and tip are hidden and listeners
        // are notified.
        mServer = null;
        updateValueDesc();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cs = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 2734)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 2734);
                return;
            }
        }
        // Only a positive int under the key is used. A missing key, a value optInt cannot read (it
        // then gives -1), zero or a negative number keeps the current server and sends no
        // notification. For a positive id, the session's server list is searched first and then
        // the list of all servers. If both searches miss, mServer becomes null and the display is
        // cleared.
        if (args != null) {
            if (args.has(mConfig.key) && args.optInt(mConfig.key,
                -1) > 0) {
                mServer = GameSession.getInstance()
                    .getServerData().findServer(args.optInt(mConfig.key));
                if (mServer == null) {
                    mServer = GameSession.getInstance()
                        .getServerData().findServerFromAll(args.optInt(mConfig.key));
                }
                updateValueDesc();
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2735)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder,
                    false, 2735);
            }
        }

        // Holds at most one entry, the area-server text, and is empty when no server is chosen.
        List<String> valueDescList = new ArrayList<>(1);
        String valueDesc = getValueDesc();
        if (!TextUtils.isEmpty(valueDesc)) {
            valueDescList.add(valueDesc);
        }
        return valueDescList;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2736)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder,
                    false, 2736);
            }
        }

        // Contributes nothing to the args when no server is chosen.
        if (EmptyChecker.isEmpty(mServer)) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            // Maps mConfig.key to the server's serverid. If put throws, the exception is printed
            // and the empty object is returned.
            object.put(mConfig.key, mServer.serverid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2737)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder,
                    false, 2737);
            }
        }

        if (EmptyChecker.isEmpty(mServer)) {
            return "";
        }
        // Joins the area and server names with a hyphen: area "East" and server "Alpha" give
        // "East-Alpha".
        return String.format("%s-%s", mServer.area_name, mServer.server_name);
    }

    private void updateValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2738)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2738);
                return;
            }
        }

        // Views are updated only once they exist, but notifyValueChanged below runs in every case,
        // so changes made before the view is built still reach listeners.
        if (checkViewCreated()) {
            mTxtValueDesc.setText(getValueDesc());

            if (EmptyChecker.isEmpty(mServer)) {
                mBtnSelectedServer.setVisibility(View.GONE);
                mTvTip.setVisibility(View.GONE);
            } else {
                mBtnSelectedServer.setVisibility(View.VISIBLE);
                mBtnSelectedServer.setText(mServer.server_name);
                // The tip shows only when a server is chosen and the config has a non-empty tip.
                if (!TextUtils.isEmpty(mConfig.tip)) {
                    mTvTip.setText(mConfig.tip);
                    mTvTip.setVisibility(View.VISIBLE);
                } else {
                    mTvTip.setVisibility(View.GONE);
                }
            }

        }

        notifyValueChanged();
    }

    /**
     * key names the entry in the args JSON that setArgs reads and getArgs writes; tip is the
     * optional text shown below a chosen server.
     */
    protected static class Config extends BaseConfig {
        public static Thunder thunder;
        private String key;
        private String tip;
    }
}
