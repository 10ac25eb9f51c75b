/*
 * Hosts a rank list, a collection list and a browse history as ViewPager pages bound to a
 * TabLayout, in either a three-tab mode or a single-page mode chosen by intent extras. onCreate
 * reads the extras first, then initViews finds the views, then setupViewPager builds the adapter,
 * binds the tabs, installs custom tab views and registers this activity as page listener; each
 * step depends on the one before. dispatchTouchEvent watches vertical swipes over the whole window
 * to slide the bottom tab bar out or back with translationY animations, and a delayed runnable
 * shows it again two seconds after each touch ends. barLocked and showBottomBar, shared by these
 * paths, can keep the bar hidden. Every method first checks the static thunder hook; when
 * ThunderUtil.canDrop accepts the call, it is passed to drop or dropVoid and the normal body is
 * skipped.
 */
package com.netease.xyqcbg.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.callback.LoginCallback;
import com.netease.xyqcbg.fragments.BrowseHistoryFragment;
import com.netease.xyqcbg.fragments.MyCollectFragment;
import com.netease.xyqcbg.fragments.RanksContainerFragment;
import com.netease.xyqcbg.fragments.XyqBaseFragment;
import com.netease.xyqcbg.statis.action.StatActions;

public class RankContainerActivity extends XyqBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static hook checked at the top of every method here; while it is null each method runs its
     * own body.
     */
    public static Thunder thunder;

    /**
     * Labels and icons match by index the three pages added in the multi-page branch of
     * setupViewPager; setupTabItems loops over tabTitles.length, so both arrays and the page count
     * must stay the same length.
     */
    private static String[] tabTitles = {"收藏榜", "我的收藏", "我的足迹"};
    private static int[] tabIcons = new int[]{
            R.drawable.ic_tab_collect_s,
            R.drawable.ic_tab_my_love_s,
            R.drawable.ic_tab_browse_s,
    };

    /**
     * In single-page mode this index picks which fragment is built; otherwise it is the page shown
     * first.
     */
    private int selectedTabIndex;
    /**
     * Boxed, but assigned from getBooleanExtra, so it is non-null after onCreate.
     */
    private Boolean isCollectDataLoad;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private View tabContainer;


    // 根据触摸滑动隐藏或显示底部栏
    private Handler handler = new Handler();
    /**
     * touchStartY is taken on ACTION_DOWN and touchLastY on each ACTION_MOVE; both return to 0 on
     * ACTION_UP, so a zero touchLastY means no move was seen.
     */
    private float touchStartY;
    private float touchLastY;
    /**
     * Swipes must travel more than twice this distance to toggle the bar.
     */
    private int touchSlop;
    /**
     * While true, showBar returns early, so neither swipes nor the delayed runnable bring the bar
     * back.
     */
    private boolean barLocked = false;

    /**
     * When false the bar is made invisible at setup and showBar never animates it.
     */
    public boolean showBottomBar = true;

    /**
     * Assigned only in multi-page mode; onPageSelected reads it for page 0, which it reaches only
     * when not in single-page mode.
     */
    private RanksContainerFragment ranksFragment;

    private String rankId;
    private boolean isSinglePage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When the hook accepts the call, super.onCreate and all setup are skipped.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5285)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5285);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_collect);
        // Extras must be read before setupViewPager, which branches on them.
        selectedTabIndex = getIntent().getIntExtra("tab_index_select", 0);
        isCollectDataLoad = getIntent().getBooleanExtra("key_is_collect_data_load", false);
        showBottomBar = getIntent().getBooleanExtra("show_bottom_bar", true);

        rankId = getIntent().getStringExtra("rank_id");
        isSinglePage = getIntent().getBooleanExtra("is_single_page", false);


        initViews();
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, pending callbacks are removed so the delayed runnable does not
        // call showBar on a destroyed activity.
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5286)) {
            super.onDestroy();
            handler.removeCallbacks(autoHideRunnable);
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5286);
        }
    }

    private void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5287)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5287);
            return;
        }
        tabLayout = findViewById(R.id.tab_browse_collect);
        viewPager = findViewById(R.id.viewpager_browse_collect);
        tabContainer = findViewById(R.id.layout_tab);
    }

    private void setupViewPager() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5288)) {
            ListFragmentAdapter adapter = new ListFragmentAdapter(getSupportFragmentManager());

            // Exactly one fragment is chosen by selectedTabIndex; any index other than 0, 1 or 2
            // throws, so tab_index_select of 3 fails inside onCreate.
            if (isSinglePage) {
                XyqBaseFragment furtherFragment;
                if (selectedTabIndex == 0) {
                    furtherFragment = RanksContainerFragment.newInstance(rankId);
                } else if (selectedTabIndex == 1) {
                    furtherFragment = MyCollectFragment.newInstance(isCollectDataLoad);
                } else if (selectedTabIndex == 2) {
                    furtherFragment = new BrowseHistoryFragment();
                } else {
                    throw new IllegalArgumentException("not tab Index indicate when singe page mode");
                }
                adapter.addFragment(furtherFragment);
            } else {
                // Page order rank, collection, history must match tabTitles, tabIcons and the
                // cases in onPageSelected.
                ranksFragment = RanksContainerFragment.newInstance(rankId);
                adapter.addFragment(ranksFragment);
                adapter.addFragment(MyCollectFragment.newInstance(isCollectDataLoad));
                adapter.addFragment(new BrowseHistoryFragment());
            }


            viewPager.setAdapter(adapter);
            // A limit of 2 keeps all three pages alive together, so switching tabs does not
            // recreate fragments.
            viewPager.setOffscreenPageLimit(2);

            // Tabs are created from the adapter here, so this must run before setupTabItems, which
            // replaces each tab's view by index.
            tabLayout.setupWithViewPager(viewPager);

            // In single-page mode the only page is index 0, so selectedTabIndex is not a valid
            // item; setting the item before setupTabItems lets getCurrentItem mark the right tab
            // selected.
            if (!isSinglePage) {
                viewPager.setCurrentItem(selectedTabIndex);
            }
            setupTabItems();

            touchSlop = ViewConfiguration.get(RankContainerActivity.this).getScaledTouchSlop();

            // INVISIBLE rather than GONE keeps the bar's layout space when it is not shown.
            if (showBottomBar && !isSinglePage) {
                tabContainer.setVisibility(View.VISIBLE);
            } else {
                tabContainer.setVisibility(View.INVISIBLE);
            }

            // Registered after setCurrentItem, so the initial page is not reported to
            // onPageSelected.
            viewPager.addOnPageChangeListener(this);
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5288);
        }
    }

    /**
     * Ignored in single-page mode; locking hides the bar and unlocking shows it, subject to
     * showBottomBar.
     */
    public void setBarLocked(boolean locked) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(locked)}, argTypes, this, thunder, false, 5289)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(locked)}, argTypes, this, thunder, false, 5289);
                return;
            }
        }
        if (isSinglePage) {
            return;
        }
        // Stored before calling showBar, which returns early while barLocked is true.
        barLocked = locked;
        if (barLocked) {
            hideBar();
        } else {
            showBar();
        }
    }

    private void setupTabItems() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5290)) {

            if (isSinglePage) {
                return;
            }
            // Each tab gets an inflated view with its label and icon; only the tab at the current
            // item is marked selected.
            for (int i = 0; i < tabTitles.length; i++) {
                View tab = getLayoutInflater().inflate(R.layout.main_tab_item, null);
                TextView txt = tab.findViewById(R.id.txt_tab);
                txt.setText(tabTitles[i]);
                ImageView imageView = tab.findViewById(R.id.imageview_tab);
                imageView.setImageResource(tabIcons[i]);
                if (i == viewPager.getCurrentItem()) {
                    tab.setSelected(true);
                }
                tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TabLayout.Tab tabObj = tabLayout.getTabAt(i);
                tabObj.setCustomView(tab);
            }
            // Clicks on the collection tab's custom view select it directly when logged in,
            // otherwise only after login succeeds.
            View tab = tabLayout.getTabAt(1).getCustomView();
            tab.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    Class[] argTypes = new Class[]{View.class};
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5283)) {

                        if (AppContext.getInstance().isLoggedIn()) {
                            tabLayout.getTabAt(1).select();
                        } else {
                            login(new LoginCallback() {
                                public static Thunder thunder;

                                @Override
                                public void onLoginSuccess() {
                                    if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5282)) {

                                        tabLayout.getTabAt(1).select();
                                    } else {
                                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5282);
                                    }
                                }
                            });
                        }
                    } else {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5283);
                    }
                }
            });
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5290);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{MotionEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argTypes, this, thunder, false, 5291)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{event}, argTypes, this, thunder, false, 5291)).booleanValue();
            }
        }
        // ACTION_MOVE also cancels the pending delayed show, so the bar is not moved while the
        // finger is still dragging.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchLastY = event.getY();
                handler.removeCallbacks(autoHideRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // With touchSlop 8 the swipe must exceed 16 px: start 300 and last 340 gives +40,
                // a downward swipe, so showBar; last 260 gives -40, so hideBar. A tap with no
                // ACTION_MOVE leaves touchLastY 0 and neither branch runs.
                if (touchLastY > 0 && touchLastY - touchStartY > 0 && Math.abs(touchLastY - touchStartY) > touchSlop * 2) { // 下滑
                    showBar();
                } else if (touchLastY > 0 && touchLastY - touchStartY < 0 && Math.abs(touchLastY - touchStartY) > touchSlop * 2) {
                    hideBar();
                }
                // After the reset, showBar is scheduled for 2000 ms later, so a hidden bar returns
                // unless a new move cancels it.
                touchLastY = 0;
                touchStartY = 0;
                handler.postDelayed(autoHideRunnable, 2000);
                break;
            default:
                break;
        }
        // Events always continue to super, so child views still receive them; this method only
        // observes.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Despite its name, the runnable calls showBar and so brings the bar back.
     */
    private Runnable autoHideRunnable = new Runnable() {
        public static Thunder thunder;

        @Override
        public void run() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5284)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5284);
                    return;
                }
            }
            showBar();
        }
    };

    private void hideBar() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5292)) {
            // Hidden means translationY equals the bar's height, moving it down by its full size;
            // the 200 ms animation is skipped when already there, and neither showBottomBar nor
            // barLocked is checked here.
            Float now = tabContainer.getTranslationY();
            float height = tabContainer.getHeight();
            if (now.floatValue() != height) {
                Animator animator = ObjectAnimator.ofFloat(tabContainer, "translationY", new float[]{now, height});
                animator.setDuration(200);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setTarget(tabContainer);
                animator.start();
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5292);
        }
    }

    private void showBar() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5293)) {
            if (!showBottomBar) { //根据是否需要显示Bottom bar来响应事件
                return;
            }
            if (barLocked) {
                return;
            }
            // Shown means translationY 0; the Float is unboxed for the comparison, and the
            // animation runs from the current offset back to 0.
            Float now = tabContainer.getTranslationY();
            if (now != 0) {
                Animator animator = ObjectAnimator.ofFloat(tabContainer, "translationY", now, 0f);
                animator.setDuration(200);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setTarget(tabContainer);
                animator.start();
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5293);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(i)}, argTypes, this, thunder, false, 5294)) {
                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(i)}, argTypes, this, thunder, false, 5294);
                return;
            }
        }
        // Nothing is tracked in single-page mode.
        if (isSinglePage) {
            return;
        }
        switch (i) {
            case 0:
                // The rank page event carries one of two labels, chosen by whether the rank
                // fragment reports the local server.
                if (ranksFragment.isLocalServer()) {
                    StatTracker.getInstance().trackEventLabel(StatActions.TAB_COLLECT_RANK, "本服");
                } else {
                    StatTracker.getInstance().trackEventLabel(StatActions.TAB_COLLECT_RANK, "全服");
                }
                break;
            case 1:
                StatTracker.getInstance().trackEvent(StatActions.TAB_MY_COLLECT);
                break;
            case 2:
                StatTracker.getInstance().trackEvent(StatActions.TAB_BROWSE_HISTORY);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
