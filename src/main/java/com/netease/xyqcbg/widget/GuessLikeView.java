/*
 * Shows a vertical list of recommended equipment under a title that stays hidden until a load
 * succeeds, and opens the detail screen for a tapped row. A caller may first set extra request
 * parameters, a scan action and a load listener, then call loadData. loadData merges fixed paging
 * fields, the logged-in role's server id and the caller's parameters into one request, fills the
 * adapter from the reply, and reports through notifySuccess or notifyFail. Once the adapter holds
 * rows, later loadData calls skip the network and report success again after a short delay. Most
 * methods first offer the call to the static thunder hook, which can take it over and skip the
 * body.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.NoProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessLikeView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Shared by all instances; when non-null, each hooked method asks ThunderUtil.canDrop whether
     * to hand the call to ThunderUtil instead of running its own body.
     */
    public static Thunder thunder;
    private EquipAdapter mEquipAdapter;
    private ListView mEquipList;
    /**
     * Caller-supplied request fields, null until set; merged last in loadData, so they override
     * default fields with the same key.
     */
    private Bundle mParams;
    private View layoutTitle;
    private OnLoadSuccessListener mOnLoadSuccessListener;
    /**
     * Optional; when set it adds view_loc to the request and is passed on when a row opens,
     * otherwise null is passed.
     */
    private ScanAction scanAction;

    public GuessLikeView(Context context) {
        super(context);
        init(null, 0);
    }

    public void setScanAction(ScanAction scanAction) {
        this.scanAction = scanAction;
    }

    public GuessLikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GuessLikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Shared by all three constructors; if the hook takes the call, none of the setup runs and the
     * child view fields stay null.
     */
    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{attrs, defStyle}, argTypes, this, thunder, false, 5972)) {
                ThunderUtil.dropVoid(new Object[]{attrs, defStyle}, argTypes, this, thunder, false, 5972);
                return;
            }
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Attaches the layout to this view; the findViewById lookups below depend on it.
        inflate(getContext(), R.layout.layout_guess_you_like, this);

        mEquipList = findViewById(R.id.lv_equips);
        layoutTitle = findViewById(R.id.layout_guess_like_title);
        // Hidden until notifySuccess runs, so an empty or failed load shows no heading.
        layoutTitle.setVisibility(GONE);
        mEquipAdapter = new EquipAdapter(getContext());
        mEquipList.setAdapter(mEquipAdapter);
        mEquipList.setOnItemClickListener(this);

        // Keeps a background given through XML attributes and only falls back to the content area
        // color when there is none.
        if (getBackground() == null) {
            setBackgroundColor(ResourceUtil.getColor2(R.color.contentAreaColor));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, argTypes, this, thunder, false, 5973)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, argTypes, this, thunder, false, 5973);
                return;
            }
        }
        // The row's equipment is taken from the adapter by position and opened together with
        // scanAction, which may be null.
        Equip equip = mEquipAdapter.getItem(position);
        EquipNavHelper.openEquipDetail(getContext(), equip, scanAction);
    }

    /**
     * Receives the outcome of loadData: onSuccess when rows are shown, including the delayed
     * cached case, and onError for an empty list, an unreadable reply or a network error.
     */
    public interface OnLoadSuccessListener {
        void onSuccess();

        void onError();
    }


    public void setOnLoadSuccessListener(OnLoadSuccessListener onLoadSuccessListener) {
        mOnLoadSuccessListener = onLoadSuccessListener;
    }

    /**
     * Replaces any earlier parameters, including ones added through setParam(key, value); the same
     * Bundle object is kept and later merged.
     */
    public void setParam(Bundle params) {
        mParams = params;
    }

    /**
     * Adds one parameter, creating the bundle on first use; a repeated key overwrites the earlier
     * value.
     */
    public void setParam(String key, String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{key, value}, argTypes, this, thunder, false, 5974)) {
                ThunderUtil.dropVoid(new Object[]{key, value}, argTypes, this, thunder, false, 5974);
                return;
            }
        }
        if (mParams == null) {
            mParams = new Bundle();
        }
        mParams.putString(key, value);
    }

    public void loadData(GameContext gameContext) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext}, argTypes, this, thunder, false, 5975)) {
                ThunderUtil.dropVoid(new Object[]{gameContext}, argTypes, this, thunder, false, 5975);
                return;
            }
        }
        // Rows are already loaded, so no request is sent: success is reported after 500 ms so the
        // listener still gets its callback, and parameters set since the first load are not sent.
        if (mEquipAdapter.getCount() > 0) {
            postDelayed(new Runnable() {
                // The runnable carries its own static hook field, separate from the view's.
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5969)) {
                        notifySuccess();
                    } else {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5969);
                    }
                }
            }, 500);
            return;
        }


        // Stays -1 when no role is logged in for this game or when reading the stored role JSON
        // throws; any exception there is printed and the request still goes out.
        int serverId = -1;
        if (AccountManager.getInstance().isLoggedInTo(gameContext.getGameName())) {
            try {
                LoginRole loginRole = JsonUtil2.fromJson2(AccountManager.getInstance().getCurrentRoleJson(),
                        LoginRole.class);
                serverId = loginRole.server.serverid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults ask for page 1 with 12 items across servers; putAll below lets mParams override
        // any of them, e.g. setParam("count", "20") sends count=20.
        Bundle params = new Bundle();
        params.putString("serverid", String.valueOf(serverId));
        params.putString("count", "12");
        params.putString("cross_server", "1");
        params.putString("page", "1");
        params.putString("client_type", "android");
        if (scanAction != null) {
            params.putString("view_loc", scanAction.getViewLoc());
        }
        if (mParams != null) {
            params.putAll(mParams);
        }
        // Sends the merged bundle, converted to a body map, to the recommend endpoint; the
        // callback below handles the reply.
        gameContext.getApiClient().request(
                gameContext.getBaseConfig().getUrl("recommend.py?act=recommd_by_collects"),
                CbgHttpUtil.instance.bundleToBodyMap(params),
                new NoProgressNetCallback(getContext()) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject resp) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{resp}, argTypes, this, thunder, false, 5970)) {
                                ThunderUtil.dropVoid(new Object[]{resp}, argTypes, this, thunder, false, 5970);
                                return;
                            }
                        }
                        try {
                            // The reply must carry an equips field; when getString throws
                            // JSONException the failure path runs.
                            List<Equip> equips = JsonUtil2
                                    .fromJsonList(resp.getString("equips"), Equip[].class);
                            // An empty list counts as a failure, so the title stays hidden rather
                            // than heading an empty section.
                            if (equips.size() > 0) {
                                // Once rows are set, later loadData calls take the cached path
                                // above.
                                mEquipAdapter.setDatas(equips);
                                mEquipAdapter.notifyDataSetChanged();
                                notifySuccess();
                            } else {
                                notifyFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyFail();
                        }
                    }

                    @Override
                    protected void onError(ErrorInfo2 err) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{err}, argTypes, this, thunder, false, 5971)) {
                                ThunderUtil.dropVoid(new Object[]{err}, argTypes, this, thunder, false, 5971);
                                return;
                            }
                        }
                        // Network errors report failure the same way as an empty or unreadable
                        // reply.
                        notifyFail();
                    }
                });
    }

    /**
     * Runs after a fresh load and from the delayed cached path; shows the title, then calls the
     * listener if one is set.
     */
    public final void notifySuccess() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5976)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5976);
            return;
        }
        layoutTitle.setVisibility(View.VISIBLE);
        if (mOnLoadSuccessListener != null) {
            mOnLoadSuccessListener.onSuccess();
        }
    }

    /**
     * Hides the title again but leaves any rows already in the adapter in place.
     */
    public final void notifyFail() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5977)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5977);
            return;
        }
        layoutTitle.setVisibility(View.GONE);
        if (mOnLoadSuccessListener != null) {
            mOnLoadSuccessListener.onError();
        }
    }
}
