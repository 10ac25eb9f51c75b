/*
 * A filter condition for choosing a server, offered in two modes: a server where the item can be
 * bought, or an appointed server. The inflated header view has two tappable rows that open the
 * activity's server picker. The picked server is stored in mServerTypeInfo, which getArgs,
 * getValueDesc and getLabel all read. Each selection shows the matching button with the server
 * name, and tapping a shown button clears the selection. Every method except getLabel first offers
 * the call to ThunderUtil when the static thunder is set, and skips its own body if ThunderUtil
 * takes it.
 */
package com.netease.xyqcbg.condition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseConfig;
import com.netease.cbg.condition.BaseConfigCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.activities.ServerListBase;
import com.netease.xyqcbg.callback.ServerSelectHandler;
import com.netease.xyqcbg.model.ServerTypeInfo;

import org.json.JSONObject;

public class SubscribeServerCondition extends BaseConfigCondition implements View.OnClickListener {

    private View mView;
    private Button mBtnCanBuy;
    private Button mBtnAppointServer;
    /**
     * The single current selection shared by every method; null means nothing is chosen, and
     * getArgs, getValueDesc and getLabel then return null.
     */
    private ServerTypeInfo mServerTypeInfo;
    /**
     * Passed on to ServerTypeInfo when building request args and when rebuilding a selection from
     * saved args.
     */
    private GameContext productFactory;
    /**
     * Static, so one instance serves every condition object; while it is null, each guarded method
     * runs its own body.
     */
    public static Thunder thunder;

    public SubscribeServerCondition(ConditionFactory factory, Context context, JSONObject config, GameContext productFactory) {
        super(factory, context, config);
        this.productFactory = productFactory;
    }

    @Override
    protected BaseConfig createConfig(String type_config) {
        if (thunder != null) {
            Class[] argClz = {String.class};
            if (ThunderUtil.canDrop(new Object[]{type_config}, argClz, this, thunder, false,
                    8513)) {
                return (BaseConfig) ThunderUtil.drop(new Object[]{type_config}, argClz, this,
                        thunder, false, 8513);
            }
        }
        // Parses the type config JSON into the nested Config class.
        return JsonUtil2.fromJson2(type_config, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] argClzz = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argClzz, this, thunder, false,
                    8514)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, argClzz, this,
                        thunder, false, 8514);
            }
        }
        // Inflates only once and caches the result, so later calls return the same view and
        // listeners are not attached twice.
        if (mView == null) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subscribe_filter_head, null);
            initView(mView);
        }
        return mView;
    }

    private void initView(View view) {
        if (thunder != null) {
            Class[] argClzz = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argClzz, this, thunder, false,
                    8515)) {
                ThunderUtil.dropVoid(new Object[]{view}, argClzz, this,
                        thunder, false, 8515);
                return;
            }
        }
        mBtnCanBuy = view.findViewById(R.id.btn_can_buy_server);
        mBtnAppointServer = view.findViewById(R.id.btn_appoint_server);

        // The row and the button share this listener, and onClick tells them apart by view id.
        view.findViewById(R.id.layout_choose_can_buy).setOnClickListener(this);
        mBtnCanBuy.setOnClickListener(this);

        view.findViewById(R.id.layout_choose_appoint_server).setOnClickListener(this);
        mBtnAppointServer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argClzz = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argClzz, this, thunder, false,
                    8516)) {
                ThunderUtil.dropVoid(new Object[]{v}, argClzz, this,
                        thunder, false, 8516);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.layout_choose_can_buy:
                // The row click passes the view's context, which chooseServer casts to
                // CbgBaseActivity.
                chooseServer(v.getContext(), true);
                break;

            case R.id.layout_choose_appoint_server:
                chooseServer(v.getContext(), false);
                break;

            case R.id.btn_can_buy_server:
                // This hides the button, drops the selection and notifies mOnValueChangedListener.
                mBtnCanBuy.setVisibility(View.GONE);
                mServerTypeInfo = null;
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged(this);
                }
                break;

            case R.id.btn_appoint_server:
                // Same as the can-buy case: the appointed-server button is hidden, the selection
                // is cleared and the listener is notified.
                mBtnAppointServer.setVisibility(View.GONE);
                mServerTypeInfo = null;
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged(this);
                }
                break;
        }
    }

    public ServerTypeInfo getServerTypeInfo() {
        return mServerTypeInfo;
    }

    private void chooseServer(Context context, final boolean canbuy) {
        if (thunder != null) {
            Class[] argClzz = {Context.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{context, canbuy}, argClzz, this, thunder, false,
                    8517)) {
                ThunderUtil.dropVoid(new Object[]{context, canbuy}, argClzz, this,
                        thunder, false, 8517);
                return;
            }
        }
        // A null context ends the call without opening the picker; any other context must be a
        // CbgBaseActivity, or the cast below throws.
        if (context == null) {
            return;
        }

        CbgBaseActivity activity = (CbgBaseActivity) context;
        activity.selectServer(new ServerSelectHandler() {

            @Override
            public void onSelectSuccess(Server server, int server_type) {
                if (thunder != null) {
                    Class[] argClzz = {Server.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{server, server_type}, argClzz, this, thunder, false,
                            8512)) {
                        ThunderUtil.dropVoid(new Object[]{server, server_type}, argClzz, this,
                                thunder, false, 8512);
                        return;
                    }
                }
                // An empty server always gets type 3 and keeps the picker's server_type, whichever
                // mode opened the picker, so getLabel then returns the appointed-server label even
                // in can-buy mode.
                if (ServerListBase.checkEmptyServer(server)) {
                    mServerTypeInfo = new ServerTypeInfo(3);
                    mServerTypeInfo.openServerType = server_type;
                } else {
                    // For example, a real server picked from the can-buy row gives type 2 with
                    // that server, and from the appoint row it gives type 4.
                    mServerTypeInfo = new ServerTypeInfo(((canbuy) ? 2 : 4),
                            server);
                }
                // The canbuy flag captured from chooseServer decides which button shows the
                // result.
                updateSelectServer(canbuy, mServerTypeInfo);
            }
        }, !canbuy, true);
    }

    private void updateSelectServer(boolean canbuy, ServerTypeInfo serverTypeInfo) {
        if (thunder != null) {
            Class[] argClzz = {boolean.class, ServerTypeInfo.class};
            if (ThunderUtil.canDrop(new Object[]{canbuy, serverTypeInfo}, argClzz, this, thunder, false,
                    8518)) {
                ThunderUtil.dropVoid(new Object[]{canbuy, serverTypeInfo}, argClzz, this,
                        thunder, false, 8518);
                return;
            }
        }
        // A null selection leaves both buttons unchanged and sends no notification.
        if (serverTypeInfo == null) {
            return;
        }

        String serverName;
        // An empty server has no usable name, so the label comes from the stored open-server type
        // instead.
        if (ServerListBase.checkEmptyServer(serverTypeInfo.server)) {
            serverName = ServerTypeInfo.getOpenServerName(serverTypeInfo.openServerType);
        } else {
            serverName = serverTypeInfo.server.server_name;
        }
        // Exactly one button is left visible, so switching modes hides the other mode's stale
        // label.
        if (canbuy) {
            mBtnCanBuy.setVisibility(View.VISIBLE);
            mBtnAppointServer.setVisibility(View.GONE);
            mBtnCanBuy.setText(String.format("可%s购买", serverName));
        } else {
            mBtnCanBuy.setVisibility(View.GONE);
            mBtnAppointServer.setVisibility(View.VISIBLE);
            mBtnAppointServer.setText(String.format("指定%s", serverName));
        }
        // The listener fires only after the button text is set, so a listener that reads
        // getValueDesc or getLabel sees the new selection.
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(this);
        }
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false,
                8519)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this,
                    thunder, false, 8519);
        }
        // The stored productFactory and the SUBSCRIBE scene are passed in, so the args reflect
        // this screen's context.
        return mServerTypeInfo == null ? null : mServerTypeInfo.getServerArgs(ServerTypeInfo.ServerScene.SUBSCRIBE, productFactory);
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false,
                8520)) {
            ThunderUtil.dropVoid(new Object[0], null, this,
                    thunder, false, 8520);
            return;
        }
        mServerTypeInfo = null;
        // The selection is cleared even before the view exists, but the buttons are only touched
        // once onCreateView has built them.
        if (!checkViewCreated()) {
            return;
        }
        mBtnCanBuy.setVisibility(View.GONE);
        mBtnAppointServer.setVisibility(View.GONE);
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] argClzz = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, argClzz, this, thunder, false,
                    8521)) {
                ThunderUtil.dropVoid(new Object[]{args}, argClzz, this,
                        thunder, false, 8521);
                return;
            }
        }
        // The selection is rebuilt from args before the view check, so restored state is kept even
        // if the view does not exist yet.
        mServerTypeInfo = ServerTypeInfo.generateServerTypeInfo(args, productFactory);
        if (!checkViewCreated()) {
            return;
        }
        // Both buttons are hidden first, so a null rebuilt selection, which updateSelectServer
        // ignores, leaves no stale button showing.
        mBtnCanBuy.setVisibility(View.GONE);
        mBtnAppointServer.setVisibility(View.GONE);
        // A positive cross_buy_serverid picks can-buy mode. For example, a value of 5 shows the
        // can-buy button, while a missing key reads as 0 and shows the appointed button. args must
        // be non-null here.
        updateSelectServer(args.optInt("cross_buy_serverid") > 0, mServerTypeInfo);
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false,
                8522)) {
            return (String) ThunderUtil.drop(new Object[0], null, this,
                    thunder, false, 8522);
        }
        if (mServerTypeInfo == null) {
            return null;
        }

        String value = null;
        // Types 1, 2 and 4 show the server's own name, type 3 shows the open-server name, and any
        // other value yields null.
        switch (mServerTypeInfo.selectedServerType) {
            case 1:
            case 2:
            case 4:
                // A type 1, 2 or 4 selection whose server is null yields null rather than
                // throwing.
                if (mServerTypeInfo != null && mServerTypeInfo.server != null) {
                    value = mServerTypeInfo.server.server_name;
                }
                break;

            case 3:
                value = ServerTypeInfo.getOpenServerName(mServerTypeInfo.openServerType);
                break;
        }
        return value;
    }

    @Override
    public String getLabel() {
        if (mServerTypeInfo == null) {
            return null;
        }

        String label = null;
        // Only type 2, set when a real server is picked from the can-buy row, gets the can-buy
        // label; types 1, 3 and 4 get the appointed label, and any other value returns null.
        switch (mServerTypeInfo.selectedServerType) {
            case 1:
            case 3:
            case 4:
                label = "指定服务器";
                break;

            case 2:
                label = "可买服务器";
                break;
        }
        return label;
    }

    /**
     * Target type for createConfig's JSON parsing.
     */
    protected static class Config extends BaseConfig {
        private String key;
    }
}
