/*
 * Shows one tab of a kind-category screen: a banner, a grid of kinds and, on the tab whose kind id
 * is 0, an extra grid of recently opened kinds. The arguments built by newInstance give the full
 * kind tree and this tab's index. refreshKinds rebuilds both grids from that tree, from
 * settings-backed history and from the login role. It runs once onActivityCreated has created the
 * recent-kinds cache, again on each login-change broadcast, and in onResume after a click on the
 * first tab. Grid clicks and the query-all button go through openKindList, which records the kind
 * as recent and starts EquipListActivity.
 */
package com.netease.xyqcbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.EquipListActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.adapter.KindAdapter;
import com.netease.xyqcbg.common.BannerRouter;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.cbg.models.Kind;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.statis.action.StatActions;
import com.netease.xyqcbg.widget.ScrollViewCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Both grids use this fragment as their item-click listener. onItemClick tells the grids apart by
 * view id.
 */
public class CategoryTabFragment extends BaseHomeFragment implements AdapterView.OnItemClickListener {

    /**
     * Every method first checks this static hook. When it is set and ThunderUtil.canDrop accepts
     * the call, ThunderUtil.drop or dropVoid handles the call and the normal body is skipped. Each
     * anonymous class below has its own field of the same kind.
     */
    public static Thunder thunder;

    private ImageView bannerImage;
    private GridView kindGrid;
    private GridView recentGrid;
    private KindAdapter kindAdapter;
    private KindAdapter recentAdapter;
    private View bannerLayout;
    private TextView recentTitle;
    private TextView kindTitle;
    private TextView advanceFilterButton;
    private TextView queryAllButton;
    private ScrollViewCompat scrollView;

    /**
     * Created in onActivityCreated. It holds a JSON array of at most six recently opened kinds,
     * newest first, which saveRecentKind writes and loadRecentKinds reads.
     */
    public SettingString historyQueryCache;
    /**
     * Index into kinds that picks this tab's root kind. Its kindid chooses which branch of
     * refreshKinds runs.
     */
    private int kindIndex;
    private List<Kind> kinds;
    /**
     * Label built by the last grid click. openKindList passes it to EquipListActivity as
     * key_scan_value, so it is null until an item is clicked.
     */
    private String statLabel;
    /**
     * Set by onItemClick when a first-tab label was used, so onResume rebuilds the grids once
     * after returning from the list screen.
     */
    private boolean pendingRefresh = false;
    /**
     * Last id passed to loadBanner. -1 means no banner lookup has happened yet, and
     * onUserDataUpdate then skips the reload.
     */
    private int bannerId = -1;

    /**
     * Builds the fragment with the arguments onCreate reads. Prefer this to the constructor,
     * because onCreate reads these arguments and fails without them.
     */
    public static CategoryTabFragment newInstance(int kind_index, List<Kind> kindData) {
        if (thunder != null) {
            Class[] cs = {int.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(kind_index), kindData}, cs, null, thunder, true, 6908)) {
                return (CategoryTabFragment) ThunderUtil.drop(new Object[]{new Integer(kind_index), kindData}, cs, null,
                        thunder, true, 6908);
            }
        }
        CategoryTabFragment fragment = new CategoryTabFragment();
        Bundle args = new Bundle();
        args.putInt("key_kind_index", kind_index);
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("key_kind_data", (ArrayList<Kind>) kindData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 6909)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 6909);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // getArguments is set only by newInstance. A fragment built any other way has no
        // arguments, and reading from them throws.
        Bundle args = getArguments();
        kindIndex = args.getInt("key_kind_index");
        kinds = args.getParcelableArrayList("key_kind_data");
    }

    private void registerLoginReceiver(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6910)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6910);
            return;
        }
        // Listens for the "local.login_changed" action. The same receiver object is removed in
        // onDestroyView, so each registration has a matching unregister.
        RefreshHelper.registerReceiver(getContext(),loginReceiver, "local.login_changed");
    }

    @Override
    public void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6911)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6911);
            return;
        }
        super.onResume();
        // The refresh waits until the fragment is visible again. This way the recent grid shows
        // the kind that saveRecentKind stored while the list screen was open.
        if (pendingRefresh) {
            refreshKinds();
            pendingRefresh = false;
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                      @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, savedInstanceState}, cs, this, thunder, false, 6912)) {
                return (View) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, savedInstanceState}, cs, this,
                        thunder, false, 6912);
            }
        }
        // Adapters are created here, so refreshKinds must not run before the view exists.
        // onActivityCreated, which calls it, comes after onCreateView in the fragment lifecycle.
        View view = layoutInflater.inflate(R.layout.xyq_fragment_category_tab, null);
        bannerImage = (ImageView) view.findViewById(R.id.iv_search_page_banner);
        kindGrid = (GridView) view.findViewById(R.id.gv_kinds);
        recentGrid = (GridView) view.findViewById(R.id.gv_recent_select);
        recentTitle = (TextView) view.findViewById(R.id.tv_recent_select);
        kindTitle = (TextView) view.findViewById(R.id.tv_kind_title);
        advanceFilterButton = (TextView) view.findViewById(R.id.btn_advance_filter);
        queryAllButton = (TextView) view.findViewById(R.id.btn_query_all);
        bannerLayout = view.findViewById(R.id.layout_banner);
        // Two separate adapters with the same product. The recent grid and the kind grid each keep
        // their own data list.
        kindAdapter = new KindAdapter(getContext(), ProductFactory.getCurrent());
        recentAdapter = new KindAdapter(getContext(), ProductFactory.getCurrent());
        kindGrid.setAdapter(kindAdapter);
        recentGrid.setAdapter(recentAdapter);
        recentGrid.setOnItemClickListener(this);
        kindGrid.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, cs, this, thunder, false, 6913)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, cs, this, thunder, false, 6913);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        scrollView = (ScrollViewCompat) findViewById(R.id.scroll_view);
        setupScrollListener();
        // On a login change broadcast the grids are rebuilt, because the recommendations depend on
        // login state and role grade. Registered with each new view, as onDestroyView unregisters it.
        registerLoginReceiver();
    }

    /**
     * Installs a scroll listener whose callback does nothing.
     */
    private void setupScrollListener() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6914)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6914);
            return;
        }
        scrollView.setCompatOnScrollChangeListener(new ScrollViewCompat.CompatOnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll changes are ignored here.
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 6915)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 6915);
                return;
            }
        }
        super.onActivityCreated(savedInstanceState);
        // Must be created before refreshKinds, because loadRecentKinds and saveRecentKind both
        // read this setting.
        historyQueryCache = new SettingString("history_query_kind_new_key2",cbgApp.getSettings());
        refreshKinds();
    }

    /**
     * Rebuilds the grids and the header for this tab. Kind id 0 shows recent kinds plus
     * recommendations and hides both buttons. Any other id shows the root kind's children, plus
     * the advance-filter and query-all buttons when they apply.
     */
    private void refreshKinds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6916)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6916);
            return;
        }
        // The root kind for this tab. Its id also picks the banner, so every refresh reloads the
        // banner as well.
        int kind_id = kinds.get(kindIndex).kindid;
        loadBanner(kind_id);
        if (kind_id == 0) {
            kindAdapter.removeAll();
            recentAdapter.removeAll();
            // An empty cache gives an empty list, which hides the recent title while the grid
            // stays cleared.
            List<Kind> recentKinds = loadRecentKinds();
            if (recentKinds.size()>0) {
                recentTitle.setVisibility(View.VISIBLE);
                recentAdapter.setDatas(recentKinds);
            }else {
                recentTitle.setVisibility(View.GONE);
            }
            kindTitle.setVisibility(View.VISIBLE);
            kindTitle.setText("热门推荐");
            // Recommendations depend on login. A logged-in role above grade 30 sees its saved
            // kinds if any match the tree; everyone else, or a high-grade user with no saved
            // matches, sees the configured shown kinds.
            if (isHighGradeUser()){
                List<Kind> favs = loadHistoryKinds();
                if (favs != null && favs.size() > 0) {
                    kindAdapter.addAll(favs);
                }else {
                    kindAdapter.addAll(getPermittedKinds());
                }
            }else {
                kindAdapter.addAll(getPermittedKinds());
            }

            kindAdapter.notifyDataSetChanged();
            recentAdapter.notifyDataSetChanged();

            // The first tab has no filter key and no query-all target, so both buttons are hidden
            // before the early return.
            queryAllButton.setVisibility(View.GONE);
            advanceFilterButton.setVisibility(View.GONE);
            return;
        } else {
            recentTitle.setVisibility(View.GONE);
            kindTitle.setVisibility(View.VISIBLE);
            kindTitle.setText(kinds.get(kindIndex).kind_name);
            queryAllButton.setVisibility(View.VISIBLE);
            advanceFilterButton.setVisibility(View.VISIBLE);
            recentAdapter.removeAll();
            recentAdapter.notifyDataSetChanged();

            // Cleared first, so the children below replace the previous list instead of adding to
            // it.
            kindAdapter.removeAll();
            Kind kind = kinds.get(kindIndex);
            final List<Kind> list = kind.childs;
            // A root kind without children has nothing to show in a grid. The kind list screen
            // opens for the root kind itself, and that open also saves the kind as recent.
            if (list == null || list.size() == 0) {
                openKindList(kind);
                kindAdapter.notifyDataSetChanged();
            } else {
                kindAdapter.setDatas(list);
                kindAdapter.notifyDataSetChanged();
                // A null key means this kind has no advance filter. The key rides on the button
                // tag, so kindTagClickListener can read it when clicked.
                String key = cbgApp.getAdvanceFilterConfig().getFilterKey(kind.kindid);
                if (key != null) {
                    advanceFilterButton.setTag(key);
                    advanceFilterButton.setVisibility(View.VISIBLE);
                    advanceFilterButton.setOnClickListener(kindTagClickListener);
                } else {
                    advanceFilterButton.setVisibility(View.GONE);
                }
                // The root kind is stored as the button tag. The click handler opens the list for
                // the root kind rather than for one of its children.
                if (kind.need_query_all) {
                    queryAllButton.setTag(kind);
                    queryAllButton.setOnClickListener(new View.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] cs = {View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 6904)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 6904);
                                    return;
                                }
                            }
                            openKindList((Kind) v.getTag());
                        }
                    });
                    queryAllButton.setVisibility(View.VISIBLE);
                } else {
                    queryAllButton.setVisibility(View.GONE);
                }
            }
        }

        kindGrid.setFocusable(false);
        recentGrid.setFocusable(false);
    }

    /**
     * Parses the cached JSON into Kind objects, in stored order, newest first. An empty or missing
     * value gives a new empty list instead of calling the parser.
     */
    private List<Kind> loadRecentKinds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6917)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6917);
        }
        String recentQueries = historyQueryCache.getValue();
        if (TextUtils.isEmpty(recentQueries)) {
            return new ArrayList<>();
        }
        List<Kind> recentKinds = JsonUtil.fromJsonArray(recentQueries, Kind[].class);
        return recentKinds;
    }

    /**
     * True only for a logged-in session with a role whose grade is above 30. Grade 30 gives false
     * and 31 gives true, and a null role gives false without reading a grade.
     */
    public boolean isHighGradeUser(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6918)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6918);
        }
        AppContext app = AppContext.getInstance();
        LoginRole role = app.getLoginRole();
        return app.isLogin()&&(role!=null)&&(role.role.grade>30);
    }

    /**
     * Maps the saved kind ids onto child kinds of the tree. It returns null when no ids were ever
     * saved, and an empty list when none match. The order follows the tree, not the saved order.
     */
    public List<Kind> loadHistoryKinds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6919)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6919);
        }
        List<Integer> ids = new ArrayList<>();

        try {
            // The setting holds a JSON array of integer ids. If parsing throws, the ids read
            // before the failure are kept and matching goes on with them.
            String tm = cbgApp.getSettings().savedKindIds.getValue();
            if (tm == null) {
                return null;
            }
            JSONArray obj = new JSONArray(tm);
            for (int i = 0; i < obj.length(); i++) {
                ids.add((int) obj.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only second-level kinds, the children of each root, can match; roots without children
        // are skipped.
        List<Kind> historys = new ArrayList<>();
        for (int i = 0; i < kinds.size(); i++) {
            Kind root = kinds.get(i);
            if (root.childs == null) {
                continue;
            }
            for (int j = 0; j < root.childs.size(); j++) {
                Kind kind = root.childs.get(j);
                // The same kind id can appear under more than one root, so only its first
                // occurrence in tree order is kept.
                if (ids.contains(kind.kindid)) {
                    if (!containsKindId(historys, kind.kindid)) {
                        historys.add(kind);
                    }
                }
            }
        }

        return historys;
    }

    /**
     * Collects every child kind whose id is in the product config's kindIdIsShown set. It walks
     * roots and then children in order, and keeps the first occurrence of each id.
     */
    public List<Kind> getPermittedKinds(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6920)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6920);
        }
        List<Kind> allKinds = new ArrayList<>();
        for (int i = 0; i < kinds.size(); i++) {
            Kind root = kinds.get(i);
            if(root.childs==null){
                continue;
            }
            for (int j=0;j<root.childs.size();j++) {
                Kind kind = root.childs.get(j);
                if (ProductFactory.getInstance().getConfig().kindIdIsShown.contains(Integer.valueOf(kind.kindid))
                        && !containsKindId(allKinds, kind.kindid)) {
                    allKinds.add(kind);
                }
            }
        }
        return allKinds;
    }

    /**
     * Linear scan by kindid. The parameter hides the kinds field, so it searches the list it is
     * given, and an empty list gives false.
     */
    public boolean containsKindId(List<Kind> kinds, int kind_id) {
        if (thunder != null) {
            Class[] cs = {List.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{kinds, new Integer(kind_id)}, cs, this, thunder, false, 6921)) {
                return (Boolean) ThunderUtil.drop(new Object[]{kinds, new Integer(kind_id)}, cs, this, thunder, false, 6921);
            }
        }
        for (Kind kind : kinds) {
            if (kind.kindid == kind_id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the grids whenever the login-change broadcast arrives, since recommendations depend
     * on login and role grade.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] cs = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, cs, this, thunder, false, 6907)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, cs, this, thunder, false, 6907);
                    return;
                }
            }
            refreshKinds();
        }
    };

    /**
     * User data updates reload the current banner. The lookup and image load run again for the id
     * last shown.
     */
    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (thunder != null) {
            Class[] cs = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{userData}, cs, this, thunder, false, 6922)) {
                ThunderUtil.dropVoid(new Object[]{userData}, cs, this, thunder, false, 6922);
                return;
            }
        }
        super.onUserDataUpdate(userData);
        if (bannerId >= 0) {
            loadBanner(bannerId);
        }
    }

    /**
     * Remembers the id for onUserDataUpdate, then looks the banner up in the app's banner config.
     * A found banner is shown, made clickable and reported as a show event each time this runs. A
     * missing banner hides the whole banner layout.
     */
    private void loadBanner(int id) {
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(id)}, cs, this, thunder, false, 6923)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(id)}, cs, this, thunder, false, 6923);
                return;
            }
        }
        bannerId = id;
        final com.netease.cbgbase.model.Banner banner = cbgApp.getBannerConfig().getBanner(id);
        if (banner != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            // The image URL comes from the banner's data object under "image"; optString gives an
            // empty string when the key is absent.
            ImageLoader.getInstance().load(bannerImage, banner.data.optString("image"));
            bannerImage.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] cs1 = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, cs1, this, thunder, false, 6905)) {
                            ThunderUtil.dropVoid(new Object[]{v}, cs1, this, thunder, false, 6905);
                            return;
                        }
                    }
                    BannerRouter.getInstance().open(getContext(), banner);
                }
            });
            StatTracker.getInstance().send(StatTracker.createBannerShowAction(banner));
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the advance filter whose key refreshKinds stored in the button tag. The cast needs the
     * fragment to be hosted by HomeActivity.
     */
    private View.OnClickListener kindTagClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] cs = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 6906)) {
                    ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 6906);
                    return;
                }
            }
            String key = (String) v.getTag();
            HomeActivity act = (HomeActivity) getActivity();
            act.getSearchHelper()
                    .showAdvanceFilter(key);
            // The stat label is the kind name currently selected in CategoryFragment, not the key.
            StatTracker.getInstance().send(StatActions.CLICK_ADVANCE_FILTER.copy().withLabel(CategoryFragment.selectedKindName));
        }
    };

    /**
     * Starts EquipListActivity for a kind. Fair-show kinds are not saved as recent. Optional
     * extras are added only when present: the kind id when positive, the name when non-empty, the
     * equip type when non-null and the search type when non-empty.
     */
    private void openKindList(Kind kind) {
        if (thunder != null) {
            Class[] cs = {Kind.class};
            if (ThunderUtil.canDrop(new Object[]{kind}, cs, this, thunder, false, 6924)) {
                ThunderUtil.dropVoid(new Object[]{kind}, cs, this, thunder, false, 6924);
                return;
            }
        }
        if (!kind.is_fairshow) {
            saveRecentKind(kind);
        }
        Intent intent = new Intent(getContext(), EquipListActivity.class);
        if (kind.kindid > 0) {
            intent.putExtra("key_kind_id", String.valueOf(kind.kindid));
        }
        if (!TextUtils.isEmpty(kind.kind_name)){
            intent.putExtra("key_kind_name", kind.kind_name);
        }
        intent.putExtra("key_parent_kind_id",
                String.valueOf(kind.parent_kindid));
        // Quick buy is turned on only for kind id 23.
        intent.putExtra("show_quick_buy", kind.kindid == 23);
        if (kind.equip_type != null) {
            intent.putExtra("key_equip_type", kind.equip_type);
        }
        intent.putExtra("key_is_fair_show", kind.is_fairshow);
        // statLabel comes from the last grid click. When the list is opened directly from
        // refreshKinds or the query-all button, it keeps whatever an earlier click set, or stays
        // null.
        intent.putExtra("key_scan_value", statLabel);
        if (!TextUtils.isEmpty(kind.recommend_search_type)) {
            intent.putExtra("key_search_type", kind.recommend_search_type);
        }
        intent.putExtra("key_show_cc_live", true);
        intent.putExtra("key_show_headline", true);
        startActivity(intent);
    }

    /**
     * Puts the kind at the front of the recent list, removes older entries equal to it and keeps
     * at most six. Equality is by kindid, or, for kind id 0, by a non-null equip_type.
     */
    private void saveRecentKind(Kind kind) {
        if (thunder != null) {
            Class[] cs = {Kind.class};
            if (ThunderUtil.canDrop(new Object[]{kind}, cs, this, thunder, false, 6925)) {
                ThunderUtil.dropVoid(new Object[]{kind}, cs, this, thunder, false, 6925);
                return;
            }
        }
        List<Kind> list = new ArrayList<>();
        list.add(kind);
        list.addAll(loadRecentKinds());
        // Walks backward so removals don't shift indexes not yet visited, and stops above index 0
        // to keep the new kind. For example, clicking kind 7 with stored ids [5, 7, 9] builds [7,
        // 5, 7, 9], removes index 2 and gives [7, 5, 9].
        for (int i = list.size() - 1; i > 0; --i) {
            if (kind.kindid == 0) {
                if (kind.equip_type != null && kind.equip_type.equals(list.get(i).equip_type)) {
                    list.remove(i);
                }
            } else {
                if (kind.kindid == list.get(i).kindid) {
                    list.remove(i);
                }
            }
        }
        // Drops the oldest entries from the end. Seven entries, a new kind plus six stored ones,
        // become six.
        while (list.size() > 6) {
            list.remove(list.size() - 1);
        }
        // The list is stored even when nothing changed. The next loadRecentKinds, in refreshKinds,
        // reads it back.
        historyQueryCache.setValue(JsonUtil.toJson(list));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (thunder != null) {
            Class[] cs = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(i), new Long(l)}, cs, this, thunder, false, 6926)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, cs, this, thunder, false, 6926);
                return;
            }
        }
        Kind kind;
        String label = null;
        // Both grids share this listener, so the source view's id decides which adapter the
        // position indexes into.
        if (adapterView.getId() == kindGrid.getId()) {
            kind = (Kind) kindAdapter.getItem(i);
            if (CategoryFragment.firstTabSelected) {
                label = "热门推荐";
            }
        } else {
            kind = (Kind) recentAdapter.getItem(i);
            if (CategoryFragment.firstTabSelected) {
                label = "最近选择";
            }
        }

        // Builds the label as selected kind name, optional label and kind name joined by dashes. A
        // selected kind name "A" and a kind "B" give "A-B" on other tabs, and "A-<label>-B" on the
        // first tab.
        if (TextUtils.isEmpty(label)) {
            statLabel = CategoryFragment.selectedKindName + "-" + kind.kind_name;
        } else {
            statLabel = CategoryFragment.selectedKindName + "-" + label + "-" + kind.kind_name;
        }
        StatTracker.getInstance().send(StatActions.CLICK_CATEGORY_KIND.copy().withLabel(statLabel));

        // A label is set only while the first tab is selected, and both possible values pass this
        // check. So every first-tab click marks the grids for rebuild in onResume.
        if (!TextUtils.isEmpty(label) &&
                (label.equals("热门推荐") || label.equals("最近选择"))) {
            pendingRefresh = true;
        }

        openKindList(kind);
    }

    @Override
    public void onDestroyView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6927)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6927);
            return;
        }
        super.onDestroyView();
        // Pairs with the registration made in onViewCreated, so a new view registers the receiver
        // again.
        RefreshHelper.unregisterReceiver(getContext(), loginReceiver);
    }

}
