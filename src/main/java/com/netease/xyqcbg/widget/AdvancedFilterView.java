/*
 * Extends FilterView with a header for choosing a server scope, a recent-filters menu and storage
 * of the chosen args in the game cache. Every scope choice goes through updateServerSelectedState.
 * It copies the choice into mSelectTypeInfo, switches the header views and calls showConditions
 * with "can_buy", "given" or "overall". Confirm checks the args, records a recent entry, saves the
 * args under the current search type and saves scopes 1 and 2. It then merges in the server args
 * and hands a Bundle plus a ServerTypeInfo to mOnConfirmListener. The change tags argsChangeTag
 * and lastSelectedServerChangeTag let views that share one game cache notice each other's saves,
 * and init must run before the view-backed methods.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.activities.ServerListBase;
import com.netease.xyqcbg.callback.ServerSelectHandler;
import com.netease.xyqcbg.common.RecentSelectFilterHelper;
import com.netease.xyqcbg.model.ServerTypeInfo;

import java.util.UUID;

import com.netease.cbgbase.staticfile.config.StaticFileConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedFilterView extends FilterView implements View.OnClickListener {
    /**
     * Static hook checked at the top of most methods. While it is null the checks do nothing and
     * each body runs as written. When it is set and ThunderUtil.canDrop accepts a call,
     * ThunderUtil.dropVoid or drop handles that call instead, the return value comes from drop,
     * and the body below is skipped.
     */
    public static Thunder thunder;

    /**
     * Header views are looked up in initToolBar and initServer after the head layout is inflated,
     * so they stay null until init has run.
     */
    private TextView mTvSelectAppointServer;
    private Button mBtnAppointedServer;
    private TextView mTvCanBuyServer;
    private TextView mTvSelfServer;
    /**
     * Scope 2 is marked by the selected state of mViewSelectCanBuyServer, and its label is
     * mTvCanBuyServer. Scope 1 is marked by the selected state of mTvSelfServer.
     */
    private View mViewSelectCanBuyServer;
    private View mViewSelectAppointServer;
    /**
     * mViewAppointedServer, with mBtnAppointedServer, is shown for scopes 3 and 4.
     * mViewSelectAppointServer and mViewServerGroup are shown for scopes 1 and 2 and hidden for 3
     * and 4.
     */
    private View mViewAppointedServer;
    private View mViewServerGroup;
    private TextView mTxtTopTitle;
    private ImageView mImageViewBack;

    /**
     * Copy of the last server picked in chooseCanBuyServer. When a scope 2 state arrives with no
     * server, updateServerSelectedState and notifyServerChanged fall back to it.
     */
    public ServerTypeInfo mLastCanBuyServer;
    /**
     * mLastServerChangeTag starts as null, so the first checkServerStateChanged reloads unless the
     * cache tag is also null or saveServerState has already stored it.
     */
    private String mLastServerChangeTag;
    /**
     * Filled in by initParams, so checkArgsChanged only reacts to saves made after this view was
     * set up.
     */
    private String mLastArgsChangeTag;
    private View mRecentSelectContainer;
    private TextView mTvRecentlySelect;
    /**
     * Created in initRecentSelectViews. isRecentMenuOpen and closeRecentMenu check it for null,
     * but saveRecentSelectData and showRecentlySelectUI use it directly, so they need init first.
     */
    public RecentSelectFilterHelper mRecentHelper;
    /**
     * Read only once, in initRecentSelectViews, so showRecentlySelectEntrance changes the entrance
     * only when called before init.
     */
    public boolean mShowRecentlySelectEntrance = true;

    /**
     * The constructors add nothing beyond FilterView's; the header and the recent menu only exist
     * after init.
     */
    public AdvancedFilterView(Context context) {
        super(context);
    }

    public AdvancedFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(GameContext productFactory) {
        if (thunder != null) {
            Class[] cs = {GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory}, cs, this, thunder, false, 5816)) {
                ThunderUtil.dropVoid(new Object[]{productFactory}, cs, this, thunder, false, 5816);
                return;
            }
        }

        super.init(productFactory);
        initView();
    }

    /** Supplies the config whose JSON the conditions are built from, in place of the product's own. */
    public interface FilterConfigGetter {
        StaticFileConfig getFilterConfig();
    }

    /**
     * Without a getter, getConditionsJson uses FilterView's own conditions. A getter set later
     * takes effect at the next getConditionsJson call.
     */
    private FilterConfigGetter mFilterConfigGetter;
    /**
     * Key of a filter set inside the getter's config. A null key, or a key with no object under
     * it, falls back to the config's top-level conditions.
     */
    private String mUseType;

    public void setFilterConfigGetter(FilterConfigGetter getter) {
        mFilterConfigGetter = getter;
    }

    /** As init(GameContext); useType names the filter set of the getter's config to use. */
    public void init(GameContext productFactory, String useType) {
        // Assigned before init(productFactory), so it is already in place for everything that call
        // sets off.
        mUseType = useType;
        init(productFactory);
    }

    /** As init(GameContext, useType), showing the search type at index searchType of the filter set (e.g. the wjd search's equip 0, lingshi 1). */
    public void init(GameContext productFactory, String useType, int searchType) {
        // The search type is applied after init, when the spinner and the conditions are set up.
        init(productFactory, useType);
        setSearchType(searchType);
    }

    /** Shows the conditions of the search type at index searchType (its entry in the search-type spinner). */
    public void setSearchType(int searchType) {
        // switchSearchType runs only on a real change, and mCurrentPos is updated after it. The
        // spinner is selected in both cases. Example: mCurrentPos 0 and searchType 1 switch to 1,
        // store 1 and select entry 1; calling again with 1 only selects entry 1.
        if (searchType != mCurrentPos) {
            switchSearchType(searchType);
            mCurrentPos = searchType;
        }
        mSpinnerSearchtype.setSelection(searchType);
    }

    @Override
    protected JSONObject getConditionsJson() throws JSONException {
        // Without a getter, mUseType is ignored.
        if (mFilterConfigGetter == null) {
            return super.getConditionsJson();
        }
        // Example: with mUseType "x" and a config {"x":{"conditions":{..}},"conditions":{..}}, the
        // nested conditions are returned. With mUseType null or absent, the top-level ones are
        // returned. getJSONObject throws JSONException to the caller when the chosen object has no
        // "conditions" object.
        JSONObject config = mFilterConfigGetter.getFilterConfig().getConfigJson();
        JSONObject filterSet = mUseType != null ? config.optJSONObject(mUseType) : null;
        return (filterSet != null ? filterSet : config).getJSONObject("conditions");
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5817)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5817);
            return;
        }

        // Inflation comes first because each step after it finds its views in this layout.
        // initServer comes late because it ends by showing conditions for the restored scope.
        inflate(getContext(), R.layout.layout_advanced_filter_condition_head_view, mTopContainer);
        initParams();
        initToolBar();
        initRecentSelectViews();
        initServer();
        initBottomView();
    }

    private void initParams() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5818)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5818);
            return;
        }

        // Takes the current tag without reloading, so args saved before this view existed don't
        // count as a change.
        mLastArgsChangeTag = mProductFactory.getGameCache().argsChangeTag.getValue();
    }

    public ServerTypeInfo getLastCanBuyServer() {
        return mLastCanBuyServer;
    }

    private void initToolBar() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5819)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5819);
            return;
        }

        mTxtTopTitle = (TextView) findViewById(R.id.txt_top_title);
        mImageViewBack = (ImageView) findViewById(R.id.imageview_back);

        // The title can take focus so that focus can be moved off input fields. A click on it, or
        // focusEmpty, requests focus, and gaining focus calls hideKeyBoard on it.
        mTxtTopTitle.setFocusable(true);
        mTxtTopTitle.setFocusableInTouchMode(true);
        mTxtTopTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static Thunder thunder;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (thunder != null) {
                    Class[] cs = {View.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{v, new Boolean(hasFocus)}, cs, this, thunder, false, 5808)) {
                        ThunderUtil.dropVoid(new Object[]{v, new Boolean(hasFocus)}, cs, this, thunder, false, 5808);
                        return;
                    }
                }

                if (hasFocus) {
                    hideKeyBoard(v);
                }
            }
        });
        mTxtTopTitle.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5809)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5809);
                        return;
                    }
                }

                v.requestFocus();
            }
        });
    }

    private void initBottomView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5820)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5820);
            return;
        }

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5810)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5810);
                        return;
                    }
                }

                // Invalid args stop here and leave saved args, recent entries, the scope and the
                // listener untouched.
                if (!checkArgs()) {
                    return;
                }
                // getArgs adds search_type. The recent entry and the per-search-type args are
                // stored before the server args are merged in, so neither stored copy carries
                // server keys.
                JSONObject args = getArgs();
                saveRecentSelectData(args);
                saveArgs(getCurrentSearchType(), args);
                // Only scopes 1 and 2 are written to the cache; appointed scopes reach the outside
                // only through the listener below.
                saveServerState();
                // The server keys are merged into the same object that was just saved; the saved
                // string was taken before this step.
                JsonUtil2.merge(args, getServerArgs());

                if (mOnConfirmListener != null) {
                    // The listener receives the args as a Bundle, together with a new
                    // ServerTypeInfo built from mSelectTypeInfo.
                    mOnConfirmListener.onConfirm(JsonUtil2.toBundle(args), new ServerTypeInfo(mSelectTypeInfo));
                }
                // Cleared after every confirm that passes checkArgs, whether or not a listener is
                // set.
                mIsNeedShowMaterialFlag = false;
            }
        });
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5821)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5821);
        }

        // search_type holds getCurrentSearchType, the same key confirm saves the args under. If
        // put fails, the failure is only printed and the base args are returned without it.
        JSONObject args = super.getArgs();
        try {
            args.put("search_type", getCurrentSearchType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    /**
     * Saves a copy of args without search_type_key; the caller's object is not changed. A recent
     * entry is only kept if more than one key remains. The one key that is always there is
     * search_type from getArgs, so a filter with no conditions set is not recorded. The saved copy
     * gets the current labels under __local_save_labels.
     */
    protected void saveRecentSelectData(JSONObject args) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 5822)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 5822);
                return;
            }
        }

        try {
            // Copied through a string, so neither the removed search_type_key nor the labels key
            // changes the caller's args.
            JSONObject json = new JSONObject(args.toString());
            json.remove("search_type_key");
            // Example: {"search_type":"a","search_type_key":"a"} becomes {"search_type":"a"}, with
            // length 1, so nothing is saved. One condition key more gives length 2 and the entry
            // is stored.
            if (json.length() > 1) {
                json.put("__local_save_labels", new JSONArray(getLabels()));
                // Entries are filed under the current search type, and a later click uses their
                // search_type_key to pick it again.
                mRecentHelper.saveRecentSelect(json, getCurrentSearchType());
            }
        } catch (JSONException e) {
            // A parse or put failure is reported, and no recent entry is written.
            ExceptionReporter.report(e);
        }
    }

    private void initServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5823)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5823);
            return;
        }

        mTvSelectAppointServer = (TextView) findViewById(R.id.tv_select_appoint_server);
        mBtnAppointedServer = (Button) findViewById(R.id.btn_appoint_server);
        mViewSelectAppointServer = findViewById(R.id.layout_select_appoint_server);
        mViewAppointedServer = findViewById(R.id.layout_appoint_server);

        // All four scope controls share this view's onClick, which dispatches on the view id.
        mTvSelectAppointServer.setOnClickListener(this);
        mBtnAppointedServer.setOnClickListener(this);

        mViewServerGroup = findViewById(R.id.rg_server_scope);
        mViewSelectCanBuyServer = findViewById(R.id.layout_all_can_buy_server);
        mTvCanBuyServer = (TextView) findViewById(R.id.tv_can_buy_server);
        mTvSelfServer = (TextView) findViewById(R.id.tv_self_server);

        mViewSelectCanBuyServer.setOnClickListener(this);
        mTvSelfServer.setOnClickListener(this);

        // Sets the starting scope from preferences, which also shows the condition set for that
        // scope.
        initSavedServerState();
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5824)) {
                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5824);
                return;
            }
        }

        switch (v.getId()) {
            case R.id.tv_select_appoint_server: {
                chooseAppointServer();
                break;
            }
            case R.id.layout_all_can_buy_server: {
                chooseCanBuyServer();
                break;
            }
            case R.id.tv_self_server: {
                // The own-server scope is picked directly, with no list. It reaches the cache only
                // through saveServerState, on confirm or changeSelfServerState.
                updateServerSelectedState(new ServerTypeInfo(1));
                break;
            }
            case R.id.btn_appoint_server: {
                // The appointed button leaves scope 3 or 4 and goes back to the stored scope, 1 or
                // 2.
                initSavedServerState();
                break;
            }
        }
    }

    private void chooseCanBuyServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5825)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5825);
            return;
        }

        // Server lists open only from a CbgBaseActivity context; in any other context the tap does
        // nothing.
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CbgBaseActivity) {
            ((CbgBaseActivity) getContext()).selectServer(new ServerSelectHandler() {
                public static Thunder thunder;

                @Override
                public void onSelectSuccess(Server server, int openServerType) {
                    if (thunder != null) {
                        Class[] cs = {Server.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{server, new Integer(openServerType)}, cs, this, thunder, false, 5811)) {
                            ThunderUtil.dropVoid(new Object[]{server, new Integer(openServerType)}, cs, this, thunder, false, 5811);
                            return;
                        }
                    }

                    // The pick becomes scope 2 and is also kept in mLastCanBuyServer. A later
                    // scope 2 state without a server, such as one from initSavedServerState, then
                    // shows this server again.
                    ServerTypeInfo info = new ServerTypeInfo(2, server);
                    updateServerSelectedState(info);
                    mLastCanBuyServer = new ServerTypeInfo(info);
                }
            }, false, true);

        }
    }

    private void chooseAppointServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5826)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5826);
            return;
        }

        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof CbgBaseActivity) {
            ((CbgBaseActivity) getContext()).selectServer(new ServerSelectHandler() {
                public static Thunder thunder;

                @Override
                public void onSelectSuccess(Server server, int openServerType) {
                    if (thunder != null) {
                        Class[] cs = {Server.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{server, new Integer(openServerType)}, cs, this, thunder, false, 5812)) {
                            ThunderUtil.dropVoid(new Object[]{server, new Integer(openServerType)}, cs, this, thunder, false, 5812);
                            return;
                        }
                    }

                    // checkEmptyServer chooses the result. An empty server gives scope 3, which
                    // keeps openServerType for the button label. Any other server gives scope 4,
                    // with that server.
                    if (ServerListBase.checkEmptyServer(server)) {
                        ServerTypeInfo info = new ServerTypeInfo(3);
                        info.openServerType = openServerType;
                        updateServerSelectedState(info);
                    } else {
                        ServerTypeInfo info = new ServerTypeInfo(4, server);
                        updateServerSelectedState(info);
                    }
                }
            }, true, true);
        }
    }

    /**
     * mImageViewBack is found in initToolBar, so this needs init first.
     */
    public void setOnBackClickListener(OnClickListener onClickListener) {
        if (thunder != null) {
            Class[] cs = {View.OnClickListener.class};
            if (ThunderUtil.canDrop(new Object[]{onClickListener}, cs, this, thunder, false, 5827)) {
                ThunderUtil.dropVoid(new Object[]{onClickListener}, cs, this, thunder, false, 5827);
                return;
            }
        }

        mImageViewBack.setOnClickListener(onClickListener);
    }

    @Override
    public void focusEmpty() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5828)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5828);
            return;
        }

        // Focus moves to the focusable title, which takes it off any field, and the title's focus
        // listener hides the keyboard.
        mTxtTopTitle.requestFocus();
    }

    private void initRecentSelectViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5829)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5829);
            return;
        }

        mRecentSelectContainer = findViewById(R.id.layout_recent_container);
        mTvRecentlySelect = (TextView) findViewById(R.id.tv_recently_select);
        if (mShowRecentlySelectEntrance) {
            mTvRecentlySelect.setVisibility(VISIBLE);
        } else {
            mTvRecentlySelect.setVisibility(GONE);
        }
        mTvRecentlySelect.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5813)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5813);
                        return;
                    }
                }

                // The menu loads fresh data before it opens, and each opening is tracked as a
                // searchRecentFilter click.
                showRecentlySelectUI();
                PageTracker.getInstance().trackEvent(ClickEvent.searchRecentFilter);
            }
        });
        // The helper gets the game context and the container for its menu; its item clicks come
        // back through the listener below.
        mRecentHelper = new RecentSelectFilterHelper(mProductFactory);
        mRecentHelper.setContainer(mRecentSelectContainer);
        mRecentHelper.setOnItemClickListener(new RecentSelectFilterHelper.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(final JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunder, false, 5815)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunder, false, 5815);
                        return;
                    }
                }

                try {
                    // Index of the saved search_type_key among the spinner entries. A negative
                    // index means the key is not one of them, and setCategorySearchType selects it
                    // by key instead.
                    int position = getIndexBySearchType(jsonObject.optString("search_type_key"));
                    final String searchTypeKey = jsonObject.optString("search_type_key");
                    if (position < 0) {
                        setCategorySearchType(searchTypeKey);
                    } else {
                        mSpinnerSearchtype.setSelection(position);
                    }
                    // apply the saved args once the search type switch has taken effect
                    mSpinnerSearchtype.postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5814)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5814);
                                return;
                            }

                            // resetArgs clears the conditions first, so keys missing from the
                            // entry don't keep earlier values. The whole saved object is then
                            // passed to setArgs, including __local_save_labels.
                            resetArgs();
                            setArgs(jsonObject);
                        }
                    }, 50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showRecentlySelectEntrance(boolean show) {
        mShowRecentlySelectEntrance = show;
    }

    private void showRecentlySelectUI() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5830)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5830);
            return;
        }

        // The data is reloaded each time the menu opens, so entries saved since the last opening
        // show up.
        mRecentHelper.loadRecentData();
        mRecentHelper.showMenu();
    }

    /**
     * Restores the server scope from preferences: own server when isCurrentServerSelect is set,
     * otherwise can-buy. Appointed types 3 and 4 are never restored here.
     */
    private void initSavedServerState() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5831)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5831);
            return;
        }

        // No server is passed for scope 2. updateServerSelectedState falls back to
        // mLastCanBuyServer, or to the game data's selected server, for the label.
        if (mProductFactory.getGameCache().isCurrentServerSelect.getValue()) {
            updateServerSelectedState(new ServerTypeInfo(1));
        } else {
            updateServerSelectedState(new ServerTypeInfo(2));
        }
    }

    /**
     * lastSelectedServerChangeTag is compared with the value seen at the last saveServerState or
     * reload. A difference means another view changed the saved scope, so it is reloaded once.
     */
    public void checkServerStateChanged() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5832)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5832);
            return;
        }

        if (!TextUtils.equals(mLastServerChangeTag, mProductFactory.getGameCache().lastSelectedServerChangeTag.getValue())) {
            // The new tag is stored before reloading, so a repeat call with no new save does
            // nothing.
            mLastServerChangeTag = mProductFactory.getGameCache().lastSelectedServerChangeTag.getValue();
            initSavedServerState();
        }
    }

    /**
     * argsChangeTag works the same way: any saveArgs stores a new random UUID. A mismatch
     * means another view saved args, so the current search type is switched to again to reload
     * them. With mCurrentPos < 0 nothing is selected, and the reload is skipped.
     */
    public void checkArgsChanged() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5833)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5833);
            return;
        }

        if (!TextUtils.equals(mLastArgsChangeTag, mProductFactory.getGameCache().argsChangeTag.getValue())) {
            mLastArgsChangeTag = mProductFactory.getGameCache().argsChangeTag.getValue();
            if (mCurrentPos >= 0) {
                switchSearchType(mCurrentPos);
            }
        }
    }

    public void saveServerState() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5834)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5834);
            return;
        }

        // Only scopes 1 and 2 are stored. isCurrentServerSelect becomes true for 1 and false for
        // 2, which is exactly what initSavedServerState reads back.
        if (mSelectTypeInfo.selectedServerType == 1
                || mSelectTypeInfo.selectedServerType == 2) {
            mProductFactory.getGameCache().saveLastSelectedServer(mSelectTypeInfo);
            mProductFactory.getGameCache().setCurrentServerSelect(mSelectTypeInfo.selectedServerType
                    == 1);
            // The tag is read again after the save. If the save changed it, this view's own save
            // won't look like a change at its next checkServerStateChanged.
            mLastServerChangeTag = mProductFactory.getGameCache().lastSelectedServerChangeTag.getValue();
        }
    }

    public void changeSelfServerState(ServerTypeInfo state) {
        if (thunder != null) {
            Class[] cs = {ServerTypeInfo.class};
            if (ThunderUtil.canDrop(new Object[]{state}, cs, this, thunder, false, 5835)) {
                ThunderUtil.dropVoid(new Object[]{state}, cs, this, thunder, false, 5835);
                return;
            }
        }

        // mSelectTypeInfo is set before saveServerState because that method reads it.
        // updateServerSelectedState then sets it again from state and updates the views.
        mSelectTypeInfo = new ServerTypeInfo(state);
        saveServerState();
        updateServerSelectedState(state);
    }

    public void notifyServerChanged() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5836)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5836);
            return;
        }

        // Acts only for scope 2. It updates the can-buy label and conditions without changing
        // which row is selected.
        if (mSelectTypeInfo != null
                && mSelectTypeInfo.selectedServerType == 2) {
            Server lastServer = mProductFactory.getGameData().getSelectedServer();
            
            // Same fallback as in updateServerSelectedState, except that here mSelectTypeInfo's
            // own server is filled in rather than the argument's.
            if (mSelectTypeInfo.server == null && mLastCanBuyServer != null) {
                mSelectTypeInfo = new ServerTypeInfo(mLastCanBuyServer);
                mSelectTypeInfo.server = mLastCanBuyServer.server;
            }
            // Label order: the chosen server's name, else the game data's selected server name,
            // else plain can_buy_server. Example: no chosen server and a selected server named S
            // give can_buy_server_format with S.
            if (mTvCanBuyServer != null && getContext() != null) {
                mTvCanBuyServer.setText(mSelectTypeInfo.server == null ?
                        (lastServer == null ? getContext().getString(R.string.can_buy_server)
                                : getContext().getString(R.string.can_buy_server_format,
                                lastServer.server_name))
                        : getContext().getString(R.string.can_buy_server_format,
                                mSelectTypeInfo.server.server_name));
                showCanBuyConditions();
            }
        }
    }

    private void updateServerSelectedState(ServerTypeInfo state) {
        if (thunder != null) {
            Class[] cs = {ServerTypeInfo.class};
            if (ThunderUtil.canDrop(new Object[]{state}, cs, this, thunder, false, 5837)) {
                ThunderUtil.dropVoid(new Object[]{state}, cs, this, thunder, false, 5837);
                return;
            }
        }

        // The resets below clear both selections and the label, so each case only sets its own
        // parts.
        mSelectTypeInfo = new ServerTypeInfo(state);
        mViewSelectCanBuyServer.setSelected(false);
        mTvCanBuyServer.setText(getContext().getString(R.string.can_buy_server));
        mTvSelfServer.setSelected(false);
        // A type outside 1 to 4 gets only the resets above. It keeps whatever conditions are
        // shown, while mSelectTypeInfo still takes that type.
        switch (state.selectedServerType) {
            case 1:
                mViewAppointedServer.setVisibility(View.GONE);
                mViewSelectAppointServer.setVisibility(View.VISIBLE);
                mViewServerGroup.setVisibility(View.VISIBLE);
                mTvSelfServer.setSelected(true);
                showGivenConditions();
                break;
            case 2: {
                mViewAppointedServer.setVisibility(View.GONE);
                mViewSelectAppointServer.setVisibility(View.VISIBLE);
                mViewServerGroup.setVisibility(View.VISIBLE);
                mViewSelectCanBuyServer.setSelected(true);
                Server lastServer = mProductFactory.getGameData().getSelectedServer();
                // With no server in state, mSelectTypeInfo becomes a copy of mLastCanBuyServer and
                // state.server is filled in as well. This changes the caller's object and makes
                // the label below show that server.
                if (state.server == null && mLastCanBuyServer != null) {
                    mSelectTypeInfo = new ServerTypeInfo(mLastCanBuyServer);
                    state.server = mLastCanBuyServer.server;
                }
                mTvCanBuyServer.setText(state.server == null ?
                                        (lastServer == null ? getContext().getString(
                                                R.string.can_buy_server)
                                                : getContext().getString(
                                                        R.string.can_buy_server_format,
                                                        lastServer.server_name))
                                        : getContext().getString(
                                                R.string.can_buy_server_format,
                                                state.server.server_name));
                showCanBuyConditions();
                break;
            }
            case 3: {
                mViewAppointedServer.setVisibility(View.VISIBLE);
                mViewSelectAppointServer.setVisibility(View.GONE);
                mViewServerGroup.setVisibility(View.GONE);
                // openServerType 1, 2 and 3 each pick one of the three year-range labels. Any
                // other value gives the plain all_server label.
                if (state.openServerType == 1) {
                    mBtnAppointedServer.setText(getContext().getString(R.string.all_server_one_year));
                } else if (state.openServerType
                        == 2) {
                    mBtnAppointedServer.setText(
                            getContext().getString(R.string.all_server_one_to_three_year));
                } else if (state.openServerType
                        == 3) {
                    mBtnAppointedServer.setText(
                            getContext().getString(R.string.all_server_more_than_three_year));
                } else {
                    mBtnAppointedServer.setText(getContext().getString(R.string.all_server));
                }
                showOverallConditions();
                break;
            }
            case 4: {
                mViewAppointedServer.setVisibility(View.VISIBLE);
                mViewSelectAppointServer.setVisibility(View.GONE);
                mViewServerGroup.setVisibility(View.GONE);
                // Scope 4 reads state.server.server_name, so it needs a server.
                // chooseAppointServer builds it only for servers that checkEmptyServer does not
                // treat as empty.
                mBtnAppointedServer.setText(state.server.server_name);
                showGivenConditions();
                break;
            }
        }
    }

    /**
     * Scope 2 shows the "can_buy" condition set, scopes 1 and 4 show "given", and scope 3 shows
     * "overall".
     */
    private void showCanBuyConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5838)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5838);
            return;
        }

        showConditions("can_buy");
    }

    private void showGivenConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5839)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5839);
            return;
        }

        showConditions("given");
    }

    private void showOverallConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5840)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5840);
            return;
        }

        showConditions("overall");
    }

    protected JSONObject getServerArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5841)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5841);
        }

        // The server keys for the current scope come from ServerTypeInfo for the ADVANCED_FILTER
        // scene. Confirm merges them in after the args have been saved.
        return mSelectTypeInfo.getServerArgs(ServerTypeInfo.ServerScene.ADVANCED_FILTER, mProductFactory);
    }

    public int getSearchType() {
        // Returns the server scope type of mSelectTypeInfo, not the current search type key.
        return mSelectTypeInfo.selectedServerType;
    }

    public void syncCondition(BaseCondition condition) {
        if (thunder != null) {
            Class[] cs = {BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, cs, this, thunder, false, 5842)) {
                ThunderUtil.dropVoid(new Object[]{condition}, cs, this, thunder, false, 5842);
                return;
            }
        }

        // Starts from the saved args for the current search type rather than from the views, and
        // gets an empty object when nothing is saved.
        JSONObject args = getSavedArgs(getCurrentSearchType());
        for (FilterCondition existedCondition : mFilterConditions) {
            // Only conditions whose label equals the given one's are updated. With no match, the
            // saved args are written back unchanged apart from a new args tag.
            if (existedCondition.getLabel().equals(condition.getLabel())) {
                // The condition's keys are removed first, so an emptied condition leaves none of
                // its old keys in the saved args.
                for (String key: condition.getArgKeys()) {
                    if (args.has(key)) {
                        args.remove(key);
                    }
                }
                JSONObject value = condition.getArgs();
                // An empty value resets the matching view. Otherwise the view takes the value and
                // the saved args gain its keys.
                if (JsonUtil2.isEmpty(value)) {
                    existedCondition.resetArgs();
                } else {
                    existedCondition.setArgs(value);
                    JsonUtil2.merge(args, condition.getArgs());
                }
            }
        }
        // The save sets a new tag and this view records it, so its own checkArgsChanged won't
        // reload. Other views that share the cache will reload.
        saveArgs(getCurrentSearchType(), args);
        // The recent entry is built here from the merged saved args, not from getArgs.
        saveRecentSelectData(args);
    }

    private void saveArgs(String key, JSONObject args) {
        if (thunder != null) {
            Class[] cs = {String.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{key, args}, cs, this, thunder, false, 5843)) {
                ThunderUtil.dropVoid(new Object[]{key, args}, cs, this, thunder, false, 5843);
                return;
            }
        }

        // Every save gets a fresh random UUID, even when the args are identical, so any view
        // comparing tags sees it as a change.
        mProductFactory.getGameCache().argsChangeTag.setValue(UUID.randomUUID().toString());
        mLastArgsChangeTag = mProductFactory.getGameCache().argsChangeTag.getValue();
        // Stored as a JSON string under the search type key, which getSavedArgs parses back.
        mProductFactory.getGameCache().putString(key, args.toString());
    }

    @Override
    protected void restoreArgs(String key) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, cs, this, thunder, false, 5844)) {
                ThunderUtil.dropVoid(new Object[]{key}, cs, this, thunder, false, 5844);
                return;
            }
        }

        // A missing, empty or unreadable entry leaves the current conditions as they are instead
        // of clearing them.
        JSONObject args = getSavedArgs(key);
        if (!JsonUtil2.isEmpty(args)) {
            setArgs(args);
        }
    }

    public void restoreArgs(Bundle bundle, ServerTypeInfo serverState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class, ServerTypeInfo.class};
            if (ThunderUtil.canDrop(new Object[]{bundle, serverState}, cs, this, thunder, false, 5845)) {
                ThunderUtil.dropVoid(new Object[]{bundle, serverState}, cs, this, thunder, false, 5845);
                return;
            }
        }

        // Clears the conditions, applies the bundle as JSON and sets the scope, but saves nothing.
        // For example, the Bundle and ServerTypeInfo from an earlier onConfirm can be passed back
        // here.
        resetArgs();
        setArgs(JsonUtil2.toJsonObject(bundle));
        updateServerSelectedState(serverState);
    }

    private JSONObject getSavedArgs(String key) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, cs, this, thunder, false, 5846)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{key}, cs, this, thunder, false, 5846);
            }
        }

        // A missing, empty or unparsable entry gives a new empty JSONObject, never null, so
        // callers can add and remove keys without checking.
        String json = mProductFactory.getGameCache().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public boolean isRecentMenuOpen() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5847)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5847);
        }

        // Returns false before init, when there is no helper yet.
        return mRecentHelper != null && mRecentHelper.isMenuOpen();
    }

    public void closeRecentMenu() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5848)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5848);
            return;
        }

        // Does nothing before init.
        if (mRecentHelper != null) {
            mRecentHelper.closeMenu();
        }
    }
}
