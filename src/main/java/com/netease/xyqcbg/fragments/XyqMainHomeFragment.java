/*
 * Builds and drives the game's home page: a consecutive scroller with a column of header views
 * (top banner or top image, announcement, entrance grid, circle entrance, headline, today topic,
 * gold hall banner, auto topics) above a recommend tab pager that can stick under the main bar.
 * onViewCreated builds the views through initView and then wires the title helper, the advert
 * listener, the local broadcasts and the event-bus observers. Resume, a server pick and the
 * broadcasts all lead into refreshContent, which reloads the recommend tabs, the auto topics and
 * the circle info. The flags topicLoaded, registeredOnce, recommendLoading and goldHallLoading are
 * shared across these paths so that loads are not repeated, and so that entrance reloads are held
 * back while the first-use guide sequence is open. Most methods start with a ThunderUtil guard
 * that can replace the whole body with a redirected call.
 */
package com.netease.xyqcbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.fragments.BaseHomeFragment;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.models.UserPageTracingInfo;
import com.netease.cbg.viewholder.CbgCircleEntranceViewHolder;
import com.netease.cbg.viewholder.MainTabHelper;
import com.netease.cbg.viewholder.common.HeadlineViewHolder;
import com.netease.cbg.viewholder.common.MainHomeAnnouncementViewHolder;
import com.netease.cbg.viewholder.common.ScrollHomeEntranceViewHolder;
import com.netease.cbg.viewholder.viewbinder.XyqMainHomeRecommendViewHelper;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.xyqcbg.activities.AutoTopicAggregationActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.activities.ServerListBase;
import com.netease.xyqcbg.adapter.AutoTopicAdapter;
import com.netease.xyqcbg.helper.MainHomeTitleHelper;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ApiRequest2;
import com.netease.xyqcbg.viewholders.TodayTopicViewHelper;
import com.netease.xyqcbg.viewholders.TopBannerViewHelper;
import com.netease.xyqcbg.widget.AdvertiseBanner;

import guidetip.PredictorConfig;

import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.cbg.util.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import com.netease.cbg.common.DefaultAdvertiseLauncher;
import appcommon.CartConfig;
import appcommon.ListUtil;
import appcommon.TabPageSwitcher;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.common.WalletInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guide.GuideBuilder;
import guide.GuideResult;
import guide.GuideSequence;
import guide.GuideShape;
import guide.GuideStep;
import guide.GuideListener;
import guide.GuideView;

import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.LoginManager;

import env.AppEnv;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.ExposureUtil;
import topimage.TopImageHelper;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.exception.CrashLogger;

/**
 * Registers itself with the activity's MainTabHelper in onViewCreated and removes itself in
 * onDestroyView, so tab taps reach onTabClick only while the view exists.
 */
public class XyqMainHomeFragment extends BaseHomeFragment implements View.OnClickListener, MainTabHelper.OnTabClickListener {
    private ScrollHomeEntranceViewHolder scrollEntranceHolder;
    private XyqMainHomeRecommendViewHelper recommendHelper;
    private MainHomeAnnouncementViewHolder announcementHolder;
    private CbgCircleEntranceViewHolder circleEntranceHolder;
    private TopBannerViewHelper topBannerHelper;
    private AdvertiseBanner goldHallBanner;
    private GridView autoTopicGrid;
    private AutoTopicAdapter autoTopicAdapter;
    private ConsecutiveScrollerLayout scrollerLayout;
    private MainHomeTitleHelper titleHelper;
    private HeadlineViewHolder headlineHolder;
    private View floatBannerView;
    private View headlineLayout;
    private View todayTopicView;
    private FrameLayout autoTopicContainer;
    private View goldHallView;
    private View autoTopicView;
    private TodayTopicViewHelper todayTopicHelper;
    private Advertise floatAdvertise;
    /**
     * Tab name from the previous onTabClick. A second home tap is recognised by comparing the new
     * name with this one.
     */
    private String lastTabName;
    /**
     * True once auto topics have been handled for the current server, either loaded or turned off
     * by config. It is reset on a server change, on the collect broadcasts and when the top-image
     * mode flips, so the next visible refreshContent loads them again.
     */
    private boolean topicLoaded = false;
    /**
     * Channel key captured in onViewCreated. The guide only starts while the factory still reports
     * this same channel.
     */
    private String currentChannel;
    /**
     * Guards the single TopImageHelper.attach call in bindAutoTopicContainer. Clearing it lets the
     * next visible refreshContent attach again.
     */
    private boolean registeredOnce = false;
    private boolean isFirstLoad = false;
    /**
     * Server id that the shown content belongs to. refreshContent compares it with the factory's
     * selection to detect a server change.
     */
    private int serverId;
    /**
     * Top-image mode that initView last built the header for. onAdvertiseUpdate rebuilds the
     * header when TopImageHelper reports a different mode.
     */
    private boolean hasNewTopImage = false;
    /**
     * Gold hall adverts currently bound to the banner. refreshGoldHallBanner compares new lists
     * against this one and skips rebinding when they match.
     */
    private List<Advertise> bannerAdvertises = new ArrayList<>();
    private Rect exposureRect;
    private TabPageSwitcher pageSwitcher;
    private MainTabHelper mainTabHelper;
    /**
     * Set to true while a guide sequence is on screen and cleared in the guide's onDismiss. While
     * it is true, showGuideIfNeeded starts no second sequence and the entrance holder is not
     * reloaded.
     */
    private boolean goldHallLoading = false;
    /**
     * Stops initRecommend from starting overlapping tab loads. It is cleared by showRecommendViews
     * or by the 3000 ms timer posted from initRecommend, whichever comes first.
     */
    private boolean recommendLoading = false;
    /**
     * Receives the four local actions registered in registerBroadcasts and unregistered in
     * onDestroyView. Each action either clears the collect-updated mark or forces a content
     * reload.
     */
    private BroadcastReceiver collectReceiver = new BroadcastReceiver() {
        public static Thunder thunderState;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the static hook is set and ThunderUtil.canDrop accepts these arguments and
            // their types, the call goes to dropVoid with this method's id (25842) and the real
            // body is skipped. Every guarded method below follows the same pattern with its own
            // id, using drop with a cast for methods that return a value.
            if (thunderState != null) {
                Class[] types = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, types, this, thunderState, false, 25842)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, types, this, thunderState, false, 25842);
                    return;
                }
            }

            ThunderUtil.canTrace(25842);
            String action = intent.getAction();
            // Entering the collect page only clears the collect-updated mark.
            // "local.collect_changed" takes the middle branch and only reloads content. A list
            // reload or a personalized-recommend switch also rebuilds the recommend tabs first.
            if (action.equals("local.enter_collect_page")) {
                XyqMainHomeFragment.this.mProductFactory.getPageStrategy().setCollectUpdated(false);
            } else if (!action.equals(CollectToastUtil.ACTION_RELOAD_LIST) && !action.equals("local.personalized_recommend_switch")) {
                // Clearing both flags makes refreshContent load the auto topics again and attach
                // the top-image container again, once the page is visible and resumed.
                topicLoaded = false;
                registeredOnce = false;
                refreshContent();
            } else {
                topicLoaded = false;
                registeredOnce = false;
                // initRecommend reloads the tab set itself. refreshContent alone would only call
                // refresh(false) on an existing helper. It does nothing while a previous tab load
                // is still marked as running.
                initRecommend();
                refreshContent();
            }
        }
    };
    public static Thunder thunderState;

    /**
     * Called from initView, so a rebuilt header rebinds the same scroller. The sticky offset is
     * measured in a posted runnable because the main bar has no on-screen rect until layout has
     * run.
     */
    private void bindScrollListeners() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25852)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25852);
            return;
        }
        ThunderUtil.canTrace(25852);
        scrollerLayout = (ConsecutiveScrollerLayout) findViewById(R.id.container_consecutive_scroller);
        scrollerLayout.setOnVerticalScrollChangeListener(this::onScrollChanged);
        scrollerLayout.setOnPermanentStickyChangeListener(this::onStickyChanged);
        scrollerLayout.post(this::updateStickyOffset);
    }

    /**
     * Configures the guide page anchored on the title's change-game icon, drawn as a circle. This
     * page belongs to the "change_game" step.
     */
    private Unit addChangeGameGuide(GuideStep step, GuideBuilder.Config config) {
        if (thunderState != null) {
            Class[] types = new Class[]{GuideStep.class, GuideBuilder.Config.class};
            if (ThunderUtil.canDrop(new Object[]{step, config}, types, this, thunderState, false, 25886)) {
                return (Unit)ThunderUtil.drop(new Object[]{step, config}, types, this, thunderState, false, 25886);
            }
        }

        ThunderUtil.canTrace(25886);
        config.setShape(GuideShape.CIRCLE);
        config.setTarget(titleHelper.getChangeGameIcon());
        // The anonymous config moves the guide 20 dp to the left of the position computed for it.
        // For example, at a density of 3 the x value drops by 60 px.
        PredictorConfig predictorConfig = new PredictorConfig(step) {
            public static Thunder thunderState;

            @Override
            public void adjustPosition(@NonNull GuideView.Position position,
                                       @NonNull ViewGroup parent,
                                       @NonNull View target) {
                if (thunderState != null) {
                    Class[] types8 = new Class[]{GuideView.Position.class, ViewGroup.class, View.class};
                    if (ThunderUtil.canDrop(new Object[]{position, parent, target}, types8, this, thunderState, false, 25843)) {
                        ThunderUtil.dropVoid(new Object[]{position, parent, target}, types8, this, thunderState, false, 25843);
                        return;
                    }
                }

                ThunderUtil.canTrace(25843);
                position.setX(position.getX() - DensityUtil.dp2px(XyqMainHomeFragment.this.mActivity, 20.0F));
            }
        };
        // The change_game step is only added when PredictorConfig.hasNextStep is true. This check
        // is therefore true exactly when it is the only step, and a lone step cannot be skipped
        // and appears only after a 5000 ms delay.
        if (!PredictorConfig.hasChangeGame(this.mProductFactory)) {
            predictorConfig.setSkippable(false);
            step.setDelay(5000L);
        }

        predictorConfig.setTitle("\u70b9\u51fb\u6b64\u5904\u5207\u6362\u6e38\u620f");
        predictorConfig.setButtonText("\u6211\u77e5\u9053\u4e86(2/2)");
        config.addStep(predictorConfig);
        return null;
    }

    /**
     * Creates the "change_game" step. onStepChange looks for this id to raise AppEnv's
     * changeGameFlag. The step is passed into the config lambda so that addChangeGameGuide can set
     * its delay.
     */
    private Unit addChangeGameStep(GuideStep step) {
        if (thunderState != null) {
            Class[] types = new Class[]{GuideStep.class};
            if (ThunderUtil.canDrop(new Object[]{step}, types, this, thunderState, false, 25885)) {
                return (Unit)ThunderUtil.drop(new Object[]{step}, types, this, thunderState, false, 25885);
            }
        }

        ThunderUtil.canTrace(25885);
        step.setId("change_game");
        step.addStep(GuideBuilder.STEP_CREATOR.create(config -> addChangeGameGuide(step, config)));
        return null;
    }

    /**
     * Configures the guide page for the "all_kind" step, anchored on the view found by that fixed
     * id, drawn as a circle with outside mode turned on.
     */
    private Unit addNextStepGuide(GuideStep step, GuideBuilder.Config config) {
        if (thunderState != null) {
            Class[] types = new Class[]{GuideStep.class, GuideBuilder.Config.class};
            if (ThunderUtil.canDrop(new Object[]{step, config}, types, this, thunderState, false, 25888)) {
                return (Unit)ThunderUtil.drop(new Object[]{step, config}, types, this, thunderState, false, 25888);
            }
        }

        ThunderUtil.canTrace(25888);
        config.setShape(GuideShape.CIRCLE);
        config.setOutside(true);
        // buildGuideList returns null before adding this step when that view is missing, so the
        // step is only built after the target has been found once.
        config.setTarget(findViewById(5566));
        PredictorConfig predictorConfig = new PredictorConfig(step) {
            public static Thunder thunderState;

            @Override
            public void adjustPosition(@NonNull GuideView.Position position,
                                       @NonNull ViewGroup parent,
                                       @NonNull View target) {
                if (thunderState != null) {
                    Class[] types8 = new Class[]{GuideView.Position.class, ViewGroup.class, View.class};
                    if (ThunderUtil.canDrop(new Object[]{position, parent, target}, types8, this, thunderState, false, 25844)) {
                        ThunderUtil.dropVoid(new Object[]{position, parent, target}, types8, this, thunderState, false, 25844);
                        return;
                    }
                }

                ThunderUtil.canTrace(25844);
                // Unlike the change-game page, this page takes its context from the parent view,
                // and it leaves the position unchanged when that context is null.
                if (parent.getContext() != null) {
                    position.setX(position.getX() - DensityUtil.dp2px(parent.getContext(), 20.0F));
                }
            }
        };
        // The all_kind step is only added when hasChangeGame is true. So hasNextStep being false
        // means this is the only step, and that lone step is made unskippable and delayed by 5000
        // ms.
        if (!PredictorConfig.hasNextStep()) {
            predictorConfig.setSkippable(false);
            step.setDelay(5000L);
        }

        predictorConfig.setTitle(PredictorConfig.getNextStepTitle(this.mProductFactory));
        predictorConfig.setButtonText("\u4e0b\u4e00\u6b65(1/2)");
        config.addStep(predictorConfig);
        return null;
    }

    /**
     * Creates the "all_kind" step. When it becomes current, onStepChange raises the server
     * selection's allKindFlag.
     */
    private Unit addAllKindStep(GuideStep step) {
        if (thunderState != null) {
            Class[] types = new Class[]{GuideStep.class};
            if (ThunderUtil.canDrop(new Object[]{step}, types, this, thunderState, false, 25887)) {
                return (Unit)ThunderUtil.drop(new Object[]{step}, types, this, thunderState, false, 25887);
            }
        }

        ThunderUtil.canTrace(25887);
        step.setId("all_kind");
        step.addStep(GuideBuilder.STEP_CREATOR.create(config -> addNextStepGuide(step, config)));
        return null;
    }

    /**
     * Runs on every vertical scroll of the consecutive scroller. It triggers an exposure check for
     * newly visible tracked views, lets the title react to the offset, and passes the third scroll
     * value to the recommend helper.
     */
    private void onScrollChanged(View v, int scrollY, int scrollX, int oldScrollY) {
        if (thunderState != null) {
            Class[] types6 = new Class[]{View.class, int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{v, scrollY, scrollX, oldScrollY}, types6, this, thunderState, false, 25894)) {
                ThunderUtil.dropVoid(new Object[]{v, scrollY, scrollX, oldScrollY}, types6, this, thunderState, false, 25894);
                return;
            }
        }

        ThunderUtil.canTrace(25894);
        ExposureManager.getInstance().checkScrollExposure(this.getContext(), scrollerLayout);
        this.titleHelper.updateScrollLocation(scrollY);
        if (recommendHelper != null) {
            recommendHelper.onPageIndexChanged(oldScrollY);
        }
        Listener listener = getListener();
        if (listener != null) {
            // Past one screen the home tab turns into "back to top".
            listener.updateScrollToTopState(getUserVisibleHint(), scrollY > ScreenUtil.getScreenHeight(getContext()));
        }
    }

    /**
     * A non-empty list means some child is pinned under the main bar. The tab switcher follows
     * that state, and the recommend area drops its transparent background while pinned.
     */
    private void onStickyChanged(List<View> children) {
        if (thunderState != null) {
            Class[] types2 = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{children}, types2, this, thunderState, false, 25893)) {
                ThunderUtil.dropVoid(new Object[]{children}, types2, this, thunderState, false, 25893);
                return;
            }
        }

        ThunderUtil.canTrace(25893);
        boolean stick = !CollectionUtils.isEmpty(children);
        updateTabSwitch(stick);
        if (recommendHelper != null) {
            recommendHelper.setTransparentBackground(!stick);
        }
    }

    /**
     * Pinned children stick at the main bar's bottom edge in screen coordinates. For example, a
     * bar whose visible rect ends at y = 210 makes sticky views stop at 210.
     */
    private void updateStickyOffset() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25892)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25892);
            return;
        }

        ThunderUtil.canTrace(25892);
        View mainBar = findViewById(R.id.ll_main_bar);
        Rect rect = new Rect();
        mainBar.getGlobalVisibleRect(rect);
        scrollerLayout.setStickyOffset(rect.bottom);
    }

    /**
     * Fills the sequence builder with the prepared steps and a listener that raises flags per step
     * and restores the page when the guide closes.
     */
    private Unit showGuideSteps(List<GuideStep> steps, GuideSequence.Builder builder) {
        if (thunderState != null) {
            Class[] types4 = new Class[]{List.class, GuideSequence.Builder.class};
            if (ThunderUtil.canDrop(new Object[]{steps, builder}, types4, this, thunderState, false, 25889)) {
                return (Unit)ThunderUtil.drop(new Object[]{steps, builder}, types4, this, thunderState, false, 25889);
            }
        }

        ThunderUtil.canTrace(25889);
        builder.setSteps(steps);
        builder.setListener(new GuideListener() {
            public static Thunder thunderState;

            @Override
            public void onStart() {
                if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25846)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25846);
                    return;
                }

                ThunderUtil.canTrace(25846);
                // GUIDE_COMPLETE is only sent when both steps are in the list. A sequence with one
                // step starts without this event.
                if (2 == steps.size()) {
                    TrackerManager.get().trackEvent(TrackEvent.GUIDE_COMPLETE);
                }
            }

            @Override
            public void onStepChange(GuideStep step) {
                if (thunderState != null) {
                    Class[] types4 = new Class[]{GuideStep.class};
                    if (ThunderUtil.canDrop(new Object[]{step}, types4, this, thunderState, false, 25845)) {
                        ThunderUtil.dropVoid(new Object[]{step}, types4, this, thunderState, false, 25845);
                        return;
                    }
                }

                ThunderUtil.canTrace(25845);
                // The ids come from addChangeGameStep and addAllKindStep. Each step sets a shared
                // LiveData-style flag that other screens observe.
                if ("change_game".equals(step.getId())) {
                    AppEnv.get().changeGameFlag.setValue(true);
                }

                if ("all_kind".equals(step.getId())) {
                    XyqMainHomeFragment.this.mProductFactory.getServerSelection().allKindFlag.setValue(true);
                }

            }

            @Override
            public void onDismiss(GuideResult guideResult, boolean isNext) {
                if (thunderState != null) {
                    Class[] types6 = new Class[]{GuideResult.class, Boolean.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{guideResult, isNext}, types6, this, thunderState, false, 25847)) {
                        ThunderUtil.dropVoid(new Object[]{guideResult, isNext}, types6, this, thunderState, false, 25847);
                        return;
                    }
                }

                ThunderUtil.canTrace(25847);
                // Clearing the flag lets a later tab switch show a guide again and lets header
                // refreshes reload entrances. Those reloads were skipped while the guide was open,
                // so the entrance holder is reloaded here directly.
                goldHallLoading = false;
                if (XyqMainHomeFragment.this.getActivityBase() instanceof HomeActivity && "tab_product_home".equals(((HomeActivity)XyqMainHomeFragment.this.getActivityBase()).getCurrentTabKey())) {
                    ((HomeActivity)XyqMainHomeFragment.this.getActivityBase()).showHomeTab();
                }

                if (scrollEntranceHolder != null) {
                    scrollEntranceHolder.reload();
                }

            }
        });
        return null;
    }

    /**
     * Runs posted from onFragmentResume, so the sticky offset follows wherever the main bar sits
     * after the page comes back.
     */
    private void resetStickyOffset() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25884)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25884);
            return;
        }

        ThunderUtil.canTrace(25884);
        View mainBar = findViewById(R.id.ll_main_bar);
        Rect rect = new Rect();
        mainBar.getGlobalVisibleRect(rect);
        scrollerLayout.setStickyOffset(rect.bottom);
    }

    /**
     * Reaches here through the "key_switch_fragment_event" observer registered in onRegisterEvent.
     * Only the home tab key can start the guide, and a detached fragment with no activity is
     * ignored.
     */
    private void onSwitchFragmentEvent(String fragmentKey) {
        if (thunderState != null) {
            Class[] types2 = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{fragmentKey}, types2, this, thunderState, false, 25891)) {
                ThunderUtil.dropVoid(new Object[]{fragmentKey}, types2, this, thunderState, false, 25891);
                return;
            }
        }

        ThunderUtil.canTrace(25891);
        if ("tab_product_home".equals(fragmentKey)) {
            if (this.getActivity() == null) {
                return;
            }

            this.showGuideIfNeeded();
        }

    }

    /**
     * The Boolean value is not read. Any "new_game_config" event only refreshes the title's
     * message red point.
     */
    private void onNewGameConfig(Boolean isNewConfig) {
        if (thunderState != null) {
            Class[] types2 = new Class[]{Boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isNewConfig}, types2, this, thunderState, false, 25895)) {
                ThunderUtil.dropVoid(new Object[]{isNewConfig}, types2, this, thunderState, false, 25895);
                return;
            }
        }

        ThunderUtil.canTrace(25895);
        titleHelper.updateMsgRedPoint();
    }

    /**
     * Posted from onRefresh, so it runs after the current main-thread message. By that time the
     * fragment may already be detached, which is why the detach check is needed.
     */
    private void onDelayedRefresh() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25890)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25890);
            return;
        }

        ThunderUtil.canTrace(25890);
        if (this.isFragmentDetach()) {
            return;
        }

        refreshHeaderViews();
        if (this.titleHelper != null) {
            titleHelper.trackExposure();
        }

    }

    /**
     * Posted from showRecommendViews after the bar has been laid out. The recommend pager gets the
     * height left below the main bar.
     */
    private void updateMainBarOffset() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25883)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25883);
            return;
        }

        ThunderUtil.canTrace(25883);
        recommendHelper.updateContentHeight(this.getMainBarOffset());
    }

    /**
     * Callback for recommendHelper.loadTabs. Tabs and pager stay hidden until it runs. If the
     * factory is not initialized, it returns early and recommendLoading stays true until the 3000
     * ms timer clears it.
     */
    private Unit showRecommendViews(TabLayout tabLayout, ViewPager viewPager) {
        if (thunderState != null) {
            Class[] types6 = new Class[]{TabLayout.class, ViewPager.class};
            if (ThunderUtil.canDrop(new Object[]{tabLayout, viewPager}, types6, this, thunderState, false, 25882)) {
                return (Unit)ThunderUtil.drop(new Object[]{tabLayout, viewPager}, types6, this, thunderState, false, 25882);
            }
        }

        ThunderUtil.canTrace(25882);
        if (!mProductFactory.isInitialized()) {
            return null;
        }

        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_main_bar).post(this::updateMainBarOffset);
        recommendLoading = false;
        return null;
    }

    /**
     * Central reload path, used by resume, a server pick, broadcasts and advert mode changes. The
     * recommend tabs always refresh. Title, top-image container and topics only refresh while the
     * page is visible and resumed.
     */
    private void refreshContent() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25868)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25868);
            return;
        }

        ThunderUtil.canTrace(25868);
        // Returns while a factory exists but is not initialized yet. Later lines use
        // mProductFactory without any further null check.
        if (null != this.mProductFactory && !this.mProductFactory.isInitialized()) {
            return;
        }

        // Example: content was built for server 12 and the selection now reports 34. The change
        // event is posted, topicLoaded is cleared so topics load again, and 34 becomes the stored
        // id.
        if (this.serverId != this.mProductFactory.getServerSelection().getServerId()) {
            BikeHelper.INSTANCE.post("key_xyq_server_change");
            this.topicLoaded = false;
            this.serverId = this.mProductFactory.getServerSelection().getServerId();
        }

        this.refreshRecommend();
        if (this.getUserVisibleHint() && this.isResumed()) {
            this.titleHelper.setServerText((Server)null);
            this.bindAutoTopicContainer();
        }

        // Circle info is requested with true only on a visible, resumed pass where topics still
        // have to load. Every other pass requests it with false.
        if (this.getUserVisibleHint() && !this.topicLoaded && this.isResumed()) {
            if (this.circleEntranceHolder != null) {
                this.circleEntranceHolder.requestInfo(true);
            }

            if (!this.topicLoaded) {
                this.loadAutoTopics();
            }
        } else if (this.circleEntranceHolder != null) {
            this.circleEntranceHolder.requestInfo(false);
        }

    }

    /**
     * Topics are hidden and marked as handled when the setting or app config disables them.
     * Otherwise they are requested for the selected server. topicLoaded becomes true only after
     * the response parses, so an error or bad response lets the next refreshContent try again.
     */
    private void loadAutoTopics() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25871)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25871);
            return;
        }

        ThunderUtil.canTrace(25871);
        if (!this.mProductFactory.getSettingConfig().autoTopicEnabled.isOn()) {
            this.topicLoaded = true;
            this.autoTopicView.setVisibility(View.GONE);
        } else if (!AppConfig2.get().isAutoTopicAllowed()) {
            this.autoTopicView.setVisibility(View.GONE);
            this.topicLoaded = true;
        } else {
            Map<String, String> params = new HashMap();
            // The extra parameter is only sent when the feature config enables the new format. The
            // server id is always sent.
            if (this.getNonNullProductFactory().getFeatureConfig().supportNewFormat.isEnabled()) {
                params.put("support_new_format", "1");
            }

            params.put("serverid", String.valueOf(this.mProductFactory.getServerSelection().getServerId()));
            this.mProductFactory.getApiClient().request("query.py?act=auto_topic_list_v2", params, new ApiRequest2(getContext(), false) {
                public static Thunder thunderState;

                @Override
                protected void onError(ErrorInfo2 error) {
                    if (thunderState != null) {
                        Class[] types = new Class[]{ErrorInfo2.class};
                        if (ThunderUtil.canDrop(new Object[]{error}, types, this, thunderState, false, 25841)) {
                            ThunderUtil.dropVoid(new Object[]{error}, types, this, thunderState, false, 25841);
                            return;
                        }
                    }

                    ThunderUtil.canTrace(25841);
                    autoTopicView.setVisibility(View.GONE);
                }

                @Override
                protected void onSuccess(JSONObject res) {
                    if (thunderState != null) {
                        Class[] types2 = new Class[]{JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{res}, types2, this, thunderState, false, 25840)) {
                            ThunderUtil.dropVoid(new Object[]{res}, types2, this, thunderState, false, 25840);
                            return;
                        }
                    }

                    ThunderUtil.canTrace(25840);

                    try {
                        Logger.warn("res--->" + res);
                        // "topic_info" holds a JSON array text parsed into TopicInfo objects. For
                        // example, 11 topics are cut to the first 8, which are four rows of two.
                        List<TopicInfo> topicInfos = JsonUtils.parseList(res.getString("topic_info"), TopicInfo[].class);
                        if (topicInfos != null && topicInfos.size() > 0) {
                            autoTopicView.setVisibility(View.VISIBLE);
                            if (topicInfos.size() > 8) {
                                topicInfos = topicInfos.subList(0, 8);
                            }

                            autoTopicAdapter.setDatas(topicInfos);
                            autoTopicAdapter.notifyDataSetChanged();
                            // Height is in dp, from calcTopicsHeight. A result of 0 keeps the
                            // grid's current layout params. Width -1 is MATCH_PARENT.
                            float height = calcTopicsHeight(topicInfos);
                            if (height > 0.0F) {
                                autoTopicGrid.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(getContext(), height)));
                            }

                            // Shown topics are hidden again when the selected server counts as
                            // empty, because the null argument makes the check use the factory's
                            // selected server.
                            XyqMainHomeFragment.this.updateAutoTopicVisibility((Server)null);
                        } else {
                            autoTopicView.setVisibility(View.GONE);
                        }

                        topicLoaded = true;
                    } catch (Exception e) {
                        CrashLogger.logException(e);
                        autoTopicView.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Reached on a home tab switch event. It starts the first-use guide or, when no guide steps
     * apply, simply shows the home tab.
     */
    private void showGuideIfNeeded() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25860)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25860);
            return;
        }

        ThunderUtil.canTrace(25860);
        // With the cart hidden by config, no guide is ever shown and the home tab is left as it
        // is.
        if (CartConfig.get().isHidden()) {
            return;
        }

        if (this.getActivityBase() instanceof HomeActivity && !"tab_product_home".equals(((HomeActivity)this.getActivityBase()).getCurrentTabKey())) {
            return;
        }

        // All conditions must hold: the page is visible, no guide is already open, and the channel
        // has not changed since onViewCreated.
        if (this.getUserVisibleHint() && !this.goldHallLoading && this.currentChannel != null && this.currentChannel.equals(this.mProductFactory.getChannelKey())) {
            List<GuideStep> guideList = buildGuideList();
            if (!CollectionUtils.isEmpty(guideList)) {
                // The flag is set before show(), so further switch events while the sequence is
                // open do not stack a second one.
                this.goldHallLoading = true;
                GuideSequence.STARTER.with(this, (builder) -> showGuideSteps(guideList, builder)).show();
            } else if (this.getActivityBase() instanceof HomeActivity && "tab_product_home".equals(((HomeActivity)this.getActivityBase()).getCurrentTabKey())) {
                ((HomeActivity)this.getActivityBase()).showHomeTab();
            }
        }

    }

    /**
     * Attaches the factory's top-image content to the auto topic container once. Later visible
     * refreshes skip it until registeredOnce is cleared.
     */
    private void bindAutoTopicContainer() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25869)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25869);
            return;
        }

        ThunderUtil.canTrace(25869);
        if (registeredOnce) {
            return;
        }

        TopImageHelper.INSTANCE.attach(this.mProductFactory, autoTopicContainer);
        registeredOnce = true;
    }

    /**
     * The actions listed here are the ones the collect receiver branches on. The user-data
     * listener brings wallet changes into onUserDataUpdate.
     */
    private void registerBroadcasts() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25864)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25864);
            return;
        }

        ThunderUtil.canTrace(25864);
        RefreshHelper.register(this.getContext(), collectReceiver, CollectToastUtil.ACTION_RELOAD_LIST, "local.collect_changed", "local.enter_collect_page", "local.personalized_recommend_switch");
        if (this.mProductFactory != null) {
            this.mProductFactory.getPageStrategy().addUserDataUpdateListener(this);
        }

    }

    /**
     * Refreshes float banner, top banner, today topic and gold hall in that order. It is called
     * from refreshHeaderViews, onAdvertiseUpdate and onUserDataUpdate.
     */
    private void refreshBanners() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25876)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25876);
            return;
        }

        ThunderUtil.canTrace(25876);
        this.refreshFloatBanner();
        if (this.topBannerHelper != null) {
            this.topBannerHelper.refreshBanners();
        }

        if (this.todayTopicHelper != null) {
            this.todayTopicHelper.refreshTopic();
        }

        this.refreshGoldHallBanner();
    }

    /**
     * Keeps the floating announcement banner in line with the advert manager's current
     * announcement. It does nothing until onViewCreated has looked up the view.
     */
    private void refreshFloatBanner() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25857)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25857);
            return;
        }

        ThunderUtil.canTrace(25857);
        if (this.floatBannerView == null) {
            return;
        }

        final Advertise advertise = this.mProductFactory.advertiseManager().getAnnouncement();
        // The exposure tag is set on every call, before the same-advert check, so it always
        // describes the current announcement. A null announcement sets a null tag.
        ExposureManager.getInstance().setExposureTag(this.floatBannerView, advertise == null ? null : ExposureUtil.INSTANCE.createAdExposureAction(advertise));
        // Once an advert is stored, the same announcement arriving again leaves the view as it
        // is. A changed or removed announcement, or the first one seen, is rebound here.
        if (this.floatAdvertise != null && ListUtil.isSameAdvertise(this.floatAdvertise, advertise)) {
            return;
        }

        this.floatAdvertise = advertise;
        if (advertise != null) {
            this.floatBannerView.setVisibility(View.VISIBLE);
            ListUtil.bindImage(this.floatBannerView, advertise);
            ListUtil.bindExposure(this.floatBannerView, advertise);
            this.floatBannerView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunderState;

                @Override
                public void onClick(View v) {
                    if (thunderState != null) {
                        Class[] types2 = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, types2, this, thunderState, false, 25836)) {
                            ThunderUtil.dropVoid(new Object[]{v}, types2, this, thunderState, false, 25836);
                            return;
                        }
                    }

                    ThunderUtil.canTrace(25836);
                    DefaultAdvertiseLauncher.getInstance().launch(XyqMainHomeFragment.this.getContext(), advertise);
                }
            });
            // After a new announcement is bound, the parent is checked at once so the banner can
            // be counted as exposed without waiting for a scroll.
            ExposureManager.getInstance().checkExposure(this.getContext(), (View)this.floatBannerView.getParent());
        } else {
            this.floatBannerView.setVisibility(View.GONE);
        }

    }

    /**
     * Reloads recommend tabs unless app config turns recommends off or a load is already marked as
     * running. Tab and pager stay hidden until the load callback shows them. The helper is created
     * only once and then reused.
     */
    private void initRecommend() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25875)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25875);
            return;
        }

        ThunderUtil.canTrace(25875);
        if (!AppConfig2.get().isRecommendEnabled()) {
            return;
        }

        if (recommendLoading) {
            return;
        }

        recommendLoading = true;
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_xyq_main_home);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_xyq_main_home);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        if (this.recommendHelper == null) {
            this.recommendHelper = XyqMainHomeRecommendViewHelper.Companion.create(tabLayout, viewPager, this.mProductFactory);
        }

        recommendHelper.loadTabs(() -> {
            return this.showRecommendViews(tabLayout, viewPager);
        });
        // The flag is cleared after 3000 ms no matter what, so a load whose callback never comes,
        // or returns early, cannot block later calls forever.
        HandlerUtil.getMainHandler().postDelayed(this::resetRecommendLoading, 3000L);
    }

    /**
     * Only does something when the activity supplied a MainTabHelper. The switcher is attached
     * each time, and its visibility depends on both page visibility and the pinned state.
     */
    private void updateTabSwitch(boolean stick) {
        if (thunderState != null) {
            Class[] types2 = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{stick}, types2, this, thunderState, false, 25853)) {
                ThunderUtil.dropVoid(new Object[]{stick}, types2, this, thunderState, false, 25853);
                return;
            }
        }

        ThunderUtil.canTrace(25853);
        if (this.mainTabHelper == null) {
            return;
        }

        this.pageSwitcher.attach(this.mainTabHelper);
        this.pageSwitcher.updateVisibility(this.getUserVisibleHint(), stick);
    }

    /**
     * Rebinds the gold hall banner from the advert manager's home banners.
     */
    private void refreshGoldHallBanner() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25855)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25855);
            return;
        }

        ThunderUtil.canTrace(25855);
        final boolean isPersonalized = AppEnv.get().getFeatureFlags().isPersonalized();
        // Adverts marked as recommend are kept only when the personalized feature flag is on. All
        // other adverts are always kept. A null result is treated as an empty list.
        List<Advertise> advertiseList = CollectionUtils.filter(this.mProductFactory.advertiseManager().getHomeBanners(), (advertise) -> {
            return shouldShowAdvertise(isPersonalized, advertise);
        });
        if (advertiseList == null) {
            advertiseList = new ArrayList();
        }

        // When both lists are empty, nothing is cached. Otherwise the cached list is replaced only
        // when the two lists differ (ListUtil.isDifferent is true), and matching lists return
        // before the views are touched.
        if (this.bannerAdvertises.size() > 0 || advertiseList.size() > 0) {
            if (!com.netease.cbgbase.utils.ListUtil.isDifferent(this.bannerAdvertises, advertiseList)) {
                return;
            }

            this.bannerAdvertises.clear();
            this.bannerAdvertises.addAll(advertiseList);
        }

        // The section is shown only when at least one advert remains and app config does not hide
        // the gold hall. It is hidden otherwise, including when both the old and new lists are
        // empty.
        if (advertiseList.size() > 0 && !AppConfig2.get().isGoldHallHidden()) {
            this.goldHallView.setVisibility(View.VISIBLE);
            this.goldHallBanner.setBanners(advertiseList, 3);
            this.goldHallBanner.setImageRadius(8);
            this.goldHallBanner.setSupportExposure(true);
            this.goldHallBanner.startPlay();
        } else {
            this.goldHallView.setVisibility(View.GONE);
        }

    }

    /**
     * Runs the banner refresh, reloads entrances unless a guide is open, and reloads recommend
     * tabs when the helper reports that its tab info no longer matches.
     */
    private void refreshHeaderViews() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25873)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25873);
            return;
        }

        ThunderUtil.canTrace(25873);
        this.refreshBanners();
        if (!this.goldHallLoading && this.scrollEntranceHolder != null) {
            this.scrollEntranceHolder.reload();
        }

        if (this.recommendHelper != null && !this.recommendHelper.isTabInfoMatch()) {
            this.initRecommend();
        }

    }

    /**
     * The first call builds the helper and loads tabs through initRecommend. Later calls only ask
     * the existing helper to refresh with false.
     */
    private void refreshRecommend() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25874)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25874);
            return;
        }

        ThunderUtil.canTrace(25874);
        if (this.recommendHelper == null) {
            this.initRecommend();
        } else {
            this.recommendHelper.refresh(false);
        }

    }

    /**
     * Rebuilds the whole header column from scratch, which is why container.removeAllViews runs
     * first. A second call from onAdvertiseUpdate replaces the views instead of adding duplicates.
     * The order of the addView calls sets the vertical order on screen.
     */
    private void initView() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25851)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25851);
            return;
        }

        ThunderUtil.canTrace(25851);
        bindScrollListeners();
        TopImageHelper topImageHelper = TopImageHelper.INSTANCE;
        // Top-image mode changes three things: the entrance holder variant, an extra spacer under
        // the top banner, and the top banner being hidden. The result is stored in hasNewTopImage
        // for onAdvertiseUpdate to compare with later.
        boolean showTopImage = this.hasNewTopImage = topImageHelper.isEnabled(this.mProductFactory);
        if (showTopImage) {
            this.findViewById(R.id.layout_home_new_top_image).setVisibility(View.VISIBLE);
            topImageHelper.bindTopImage((AdvertiseBanner)this.findViewById(R.id.xyq_home_new_top_image), this.mProductFactory);
        } else {
            this.findViewById(R.id.layout_home_new_top_image).setVisibility(View.GONE);
        }

        LinearLayout container = (LinearLayout) this.findViewById(R.id.container_header_view);
        container.removeAllViews();
        View topBannerView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_main_home_top_banner, container, false);
        if (showTopImage) {
            this.scrollEntranceHolder = ScrollHomeEntranceViewHolder.createForXyq(container, this.mProductFactory);
            topImageHelper.bindEntrance(this.mProductFactory, this.scrollEntranceHolder);
        } else {
            this.scrollEntranceHolder = ScrollHomeEntranceViewHolder.createWithDetail(container, this.mProductFactory);
        }

        this.circleEntranceHolder = CbgCircleEntranceViewHolder.createViewHolder(container, this.mProductFactory);
        this.announcementHolder = MainHomeAnnouncementViewHolder.createWithConfig(container, this.mProductFactory);
        View headlineView = LayoutInflater.from(this.getContext()).inflate(R.layout.xyq_fragment_main_home_headline, container, false);
        this.todayTopicView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_main_home_today_topic, container, false);
        this.autoTopicContainer = new FrameLayout(container.getContext());
        this.autoTopicView = LayoutInflater.from(this.getContext()).inflate(R.layout.xyq_fragment_main_home_auto_topic, container, false);
        this.goldHallView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_main_home_gold_hall_banner, container, false);
        container.addView(topBannerView);
        if (showTopImage) {
            // The spacer's height is the status bar height plus the navigation bar height. For
            // example, 72 px plus 144 px gives a 216 px gap. The gold hall exposure rect below
            // uses the same sum.
            container.addView(new View(this.getContext()), new LinearLayout.LayoutParams(-1, ScreenUtil.getStatusBarHeight(this.getContext()) + ScreenUtil.getNavigationBarHeight(this.getActivity())));
        }

        container.addView(this.announcementHolder.mView);
        container.addView(this.scrollEntranceHolder.mView);
        container.addView(this.circleEntranceHolder.mView);
        container.addView(headlineView);
        container.addView(this.todayTopicView);
        container.addView(this.goldHallView);
        // The container is given match-parent width and wrap-content height. TopImageHelper
        // attaches into it later, from bindAutoTopicContainer.
        container.addView(this.autoTopicContainer, new ViewGroup.LayoutParams(-1, -2));
        container.addView(this.autoTopicView);
        this.topBannerHelper = new TopBannerViewHelper(topBannerView, this.mProductFactory);
        this.topBannerHelper.setHidden(showTopImage);
        this.todayTopicHelper = new TodayTopicViewHelper(this.todayTopicView, this.mProductFactory);
        this.goldHallBanner = (AdvertiseBanner)this.goldHallView.findViewById(R.id.banner_gold_hall);
        // This rect is passed as the gold hall's exposure cover area: the bar of navigation bar
        // height below the status bar, the same band the top-image spacer above keeps free.
        this.exposureRect = new Rect(0, ScreenUtil.getStatusBarHeight(this.getContext()), ScreenUtil.getScreenWidth(this.getContext()), ScreenUtil.getStatusBarHeight(this.getContext()) + ScreenUtil.getNavigationBarHeight(this.getActivity()));
        this.goldHallBanner.setExposureCoverArea(this.exposureRect);
        this.headlineLayout = headlineView.findViewById(R.id.ll_headline_layout);
        this.autoTopicGrid = (GridView) this.autoTopicView.findViewById(R.id.grid_auto_topic);
        this.initAutoTopicAdapter();
        this.autoTopicView.findViewById(R.id.show_more_topic).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunderState;

            @Override
            public void onClick(View v) {
                if (thunderState != null) {
                    Class[] types2 = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, types2, this, thunderState, false, 25833)) {
                        ThunderUtil.dropVoid(new Object[]{v}, types2, this, thunderState, false, 25833);
                        return;
                    }
                }

                ThunderUtil.canTrace(25833);
                TrackEvent.trackClick(v);
                AutoTopicAggregationActivity.Companion.launch(XyqMainHomeFragment.this.getContext(), "main");
            }
        });
        // When the cart is hidden by config, the button is removed and gets no listener. Otherwise
        // a tap logs the click and asks for login before opening the cart.
        if (CartConfig.get().isHidden()) {
            this.findViewById(R.id.cart_view).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.cart_view).setVisibility(View.VISIBLE);
            this.findViewById(R.id.cart_view).setOnClickListener(new View.OnClickListener() {
                public static Thunder thunderState;

                @Override
                public void onClick(View v) {
                    if (thunderState != null) {
                        Class[] types = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunderState, false, 25835)) {
                            ThunderUtil.dropVoid(new Object[]{v}, types, this, thunderState, false, 25835);
                            return;
                        }
                    }

                    ThunderUtil.canTrace(25835);
                    TrackerManager.get().trackClick(v, TrackEvent.CART_CLICK);
                    // The cart page opens only from onLoginSuccess, after the traffic info for
                    // "f_shopcart" has been passed on. Other login outcomes are handled by
                    // FullSelectAdapter.
                    LoginManager.loginWithListener(XyqMainHomeFragment.this.getContext(), new FullSelectAdapter() {
                        public static Thunder thunderState;

                        @Override
                        public void onLoginSuccess() {
                            if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25834)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25834);
                                return;
                            }

                            ThunderUtil.canTrace(25834);
                            UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(XyqMainHomeFragment.this.getContext(), "f_shopcart");
                            CartFragment.open(XyqMainHomeFragment.this.getContext());
                        }
                    });
                }
            });
        }

        // Sets the baseline server, so refreshContent only posts a server change when the
        // selection differs from the one the header was built for.
        this.serverId = this.mProductFactory.getServerSelection().getServerId();
    }

    /**
     * Sums the row heights of a two-column grid in dp and adds 2 dp for each gap between rows. For
     * example, heights 100, 130, 152, 100, 100 give rows of 130, 152 and 100, which is 382, plus
     * two gaps of 2, so 386. An empty list returns 0.
     */
    private float calcTopicsHeight(List<TopicInfo> topicInfos) {
        float height = 0.0F;
        if (thunderState != null) {
            Class[] types2 = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{topicInfos}, types2, this, thunderState, false, 25872)) {
                return (Float)ThunderUtil.drop(new Object[]{topicInfos}, types2, this, thunderState, false, 25872);
            }
        }

        ThunderUtil.canTrace(25872);

        // topics are laid out two per row; each row takes the taller item's height
        for(int i = 0; i < topicInfos.size(); ++i) {
            if (i % 2 == 0) {
                int nextIndex = i + 1;
                float maxHeight = getTopicHeight(topicInfos.get(i));
                if (nextIndex <= topicInfos.size() - 1) {
                    float nextHeight = getTopicHeight(topicInfos.get(nextIndex));
                    maxHeight = Math.max(maxHeight, nextHeight);
                }

                height += maxHeight;
            }
        }

        boolean isSingle = topicInfos.size() % 2 != 0;
        int rowCount = topicInfos.size() / 2 + (isSingle ? 1 : 0);
        if (rowCount > 1) {
            return height + (float)(rowCount - 1) * 2.0F;
        }

        return height;
    }

    /**
     * Builds the all_kind step first when change-game applies, then the change_game step when a
     * next step applies. It returns null when change-game applies but the target view cannot be
     * found. Otherwise it returns a list that may be empty.
     */
    private List<GuideStep> buildGuideList() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25861)) {
            return (List)ThunderUtil.drop(new Object[0], null, this, thunderState, false, 25861);
        }

        ThunderUtil.canTrace(25861);
        List<GuideStep> steps = new ArrayList();
        if (PredictorConfig.hasChangeGame(this.mProductFactory)) {
            if (this.findViewById(5566) == null) {
                return null;
            }

            steps.add(GuideStep.CREATOR.create(this::addAllKindStep));
        }

        if (PredictorConfig.hasNextStep()) {
            steps.add(GuideStep.CREATOR.create(this::addChangeGameStep));
        }

        return (List)steps;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Heights are in dp. A topic without a hook takes 100. A hook topic takes 130, or 152 when its
     * hook equip has a non-empty highlight array.
     */
    public static float getTopicHeight(TopicInfo topicInfo) {
        float topicHeight = 0.0F;
        if (topicInfo.has_hook) {
            topicHeight = 130.0F;
            if (topicInfo.hook_equip != null && topicInfo.hook_equip.highlight != null && topicInfo.hook_equip.highlight.length > 0) {
                topicHeight = 152.0F;
            }
        } else {
            topicHeight = 100.0F;
        }

        return topicHeight;
    }

    /**
     * Called from initView after the grid lookup. Each rebuild creates a new adapter for the new
     * grid.
     */
    private void initAutoTopicAdapter() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25856)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25856);
            return;
        }

        ThunderUtil.canTrace(25856);
        this.autoTopicAdapter = new AutoTopicAdapter(this.getActivity());
        this.autoTopicGrid.setAdapter(this.autoTopicAdapter);
    }

    /**
     * The title exposure is tracked again each time the page is shown, on top of the base class's
     * show handling.
     */
    @Override
    public void onShow() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25881)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25881);
            return;
        }

        ThunderUtil.canTrace(25881);
        super.onShow();
        if (this.titleHelper != null) {
            titleHelper.trackExposure();
        }

    }

    /**
     * The header refresh is posted instead of run inline, so it happens after the base class's
     * refresh has finished handling the current message.
     */
    @Override
    public void onRefresh() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25859)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25859);
            return;
        }

        ThunderUtil.canTrace(25859);
        super.onRefresh();
        HandlerUtil.getMainHandler().post(this::onDelayedRefresh);
    }

    /**
     * A null argument falls back to the factory's selected server. Topics are hidden for an empty
     * server and shown for any other server.
     */
    public void updateAutoTopicVisibility(Server currentServer) {
        if (thunderState != null) {
            Class[] types2 = new Class[]{Server.class};
            if (ThunderUtil.canDrop(new Object[]{currentServer}, types2, this, thunderState, false, 25870)) {
                ThunderUtil.dropVoid(new Object[]{currentServer}, types2, this, thunderState, false, 25870);
                return;
            }
        }

        ThunderUtil.canTrace(25870);
        if (currentServer == null) {
            currentServer = this.mProductFactory.getGameData().getSelectedServer();
        }

        if (ServerListBase.checkEmptyServer(currentServer)) {
            this.autoTopicView.setVisibility(View.GONE);
        } else {
            this.autoTopicView.setVisibility(View.VISIBLE);
        }

    }

    /** The home screen around this page (the XYQ MainActivity): filter drawer and the home tab's "back to top". */
    public interface Listener {
        void openFilter(String config);

        void updateScrollToTopState(boolean visible, boolean atTop);

        void updateScrollToTop(boolean visible);
    }

    /**
     * No arguments are put in a bundle. All state comes from the product factory once the view is
     * created.
     */
    public static XyqMainHomeFragment newInstance() {
        return new XyqMainHomeFragment();
    }

    /** The home screen's delegate when it listens to this page. */
    private Listener getListener() {
        if (getActivity() instanceof HomeActivity) {
            Object home = ((HomeActivity) getActivity()).getHomeDelegate();
            if (home instanceof Listener) {
                return (Listener) home;
            }
        }
        return null;
    }

    /** Another server (or role) was picked from the title: the page shows that server's content. */
    public void onServerSelected(Server server) {
        // Visibility is updated from the given server first. refreshContent then reads the server
        // id from the factory's selection, not from this argument.
        updateAutoTopicVisibility(server);
        refreshContent();
    }

    /** The XYQ tab bar's home tab was tapped: the same as a tap on the home tab of the tab helper. */
    public void onHomeTabClick() {
        onTabClick("tab_product_home", 0);
    }

    /**
     * Jumps straight to offset 0 of the consecutive scroller, which also moves the pinned
     * recommend pager back below the header.
     */
    public void scrollToTop() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25854)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25854);
            return;
        }

        ThunderUtil.canTrace(25854);
        this.scrollerLayout.scrollTo(0, 0);
    }

    @Override
    public void onTabClick(String tabName, int index) {
        if (thunderState != null) {
            Class[] types4 = new Class[]{String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{tabName, index}, types4, this, thunderState, false, 25879)) {
                ThunderUtil.dropVoid(new Object[]{tabName, index}, types4, this, thunderState, false, 25879);
                return;
            }
        }

        ThunderUtil.canTrace(25879);
        if (this.mainTabHelper != null && this.pageSwitcher != null) {
            if (tabName.equals("tab_product_home") && Objects.equals(this.lastTabName, "tab_product_home") && this.pageSwitcher.isSwitching()) {
                this.scrollToTop();
                TrackerManager.get().trackEvent(TrackEvent.MAIN_TAB_SHOW);
            }

            this.lastTabName = tabName;
        }

    }

    /**
     * Called by the advert manager's listener set in onViewCreated. When the top-image mode flips,
     * the header is rebuilt and content reloaded with the topic and attach flags cleared. After
     * that it repeats the header refresh steps and tracks the title exposure.
     */
    @Override
    public void onAdvertiseUpdate() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25880)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25880);
            return;
        }

        ThunderUtil.canTrace(25880);
        super.onAdvertiseUpdate();
        TopImageHelper topImageHelper = TopImageHelper.INSTANCE;
        if (topImageHelper.isEnabled(this.mProductFactory) != this.hasNewTopImage) {
            this.registeredOnce = false;
            this.topicLoaded = false;
            this.initView();
            this.refreshContent();
        }

        this.refreshBanners();
        if (!this.goldHallLoading && this.scrollEntranceHolder != null) {
            this.scrollEntranceHolder.reload();
        }

        if (this.recommendHelper != null && !this.recommendHelper.isTabInfoMatch()) {
            this.initRecommend();
        }

        if (this.titleHelper != null) {
            titleHelper.trackExposure();
        }

    }

    /**
     * Only inflates the layout. All binding happens in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (thunderState != null) {
            Class[] types6 = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, types6, this, thunderState, false, 25849)) {
                return (View)ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, types6, this, thunderState, false, 25849);
            }
        }

        ThunderUtil.canTrace(25849);
        return inflater.inflate(R.layout.fragment_xyq_main_home, container, false);
    }

    /**
     * Undoes the receiver, advert listener and tab listener registrations made in onViewCreated,
     * and releases the top banner and title helper.
     */
    @Override
    public void onDestroyView() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25865)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25865);
            return;
        }

        ThunderUtil.canTrace(25865);
        super.onDestroyView();
        RefreshHelper.unregister(this.getContext(), this.collectReceiver);
        this.mProductFactory.advertiseManager().setOnAdvertiseUpdateListener(null);
        if (topBannerHelper != null) {
            topBannerHelper.release();
        }

        if (this.mainTabHelper != null) {
            this.mainTabHelper.removeTabClickListener(this);
        }

        if (titleHelper != null) {
            titleHelper.onDestroyView();
        }

    }

    /**
     * Deactivates the page switcher 50 ms later through the tab bar's view, and only when the
     * factory is initialized by then. The title animation stops at once.
     */
    @Override
    protected void onFragmentPause() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25867)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25867);
            return;
        }

        ThunderUtil.canTrace(25867);
        super.onFragmentPause();
        if (this.titleHelper != null) {
            titleHelper.stopAnimation();
        }

        if (this.pageSwitcher != null) {
            this.mainTabHelper.mView.postDelayed(new Runnable() {
                public static Thunder thunderState;

                @Override
                public void run() {
                    if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25839)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25839);
                        return;
                    }

                    ThunderUtil.canTrace(25839);
                    if (XyqMainHomeFragment.this.mProductFactory.isInitialized()) {
                        XyqMainHomeFragment.this.pageSwitcher.setActive(false);
                    }
                }
            }, 50L);
        }
    }

    /**
     * Order on resume: content reload, discover words, a posted update of the recommend height, a
     * delayed switcher activation, the title animation, a lifecycle refresh, and finally a posted
     * sticky-offset reset once layout has settled.
     */
    @Override
    protected void onFragmentResume() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25866)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25866);
            return;
        }

        ThunderUtil.canTrace(25866);
        super.onFragmentResume();
        this.refreshContent();
        if (this.titleHelper != null) {
            titleHelper.setDiscoverWords();
        }

        if (this.recommendHelper != null) {
            // Posted so the main bar has been laid out before the remaining height is measured.
            // The helper is checked again inside because the runnable runs later.
            this.findViewById(R.id.ll_main_bar).post(new Runnable() {
                public static Thunder thunderState;

                @Override
                public void run() {
                    if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25837)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25837);
                        return;
                    }

                    ThunderUtil.canTrace(25837);
                    if (XyqMainHomeFragment.this.recommendHelper != null) {
                        XyqMainHomeFragment.this.recommendHelper.updateContentHeight(XyqMainHomeFragment.this.getMainBarOffset());
                    }
                }
            });
        }

        if (this.pageSwitcher != null) {
            this.mainTabHelper.mView.postDelayed(new Runnable() {
                public static Thunder thunderState;

                @Override
                public void run() {
                    if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25838)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25838);
                        return;
                    }

                    ThunderUtil.canTrace(25838);
                    if (XyqMainHomeFragment.this.mProductFactory.isInitialized()) {
                        XyqMainHomeFragment.this.pageSwitcher.setActive(true);
                    }
                }
            }, 50L);
        }

        if (this.titleHelper != null) {
            titleHelper.startAnimation();
        }

        this.mProductFactory.getLifecycle().refresh();
        scrollerLayout.post(this::resetStickyOffset);
    }

    /**
     * The observer is tied to this fragment as its owner, so fragment switch events only reach
     * onSwitchFragmentEvent while that owner is active.
     */
    @Override
    protected void onRegisterEvent() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25858)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25858);
            return;
        }

        ThunderUtil.canTrace(25858);
        BikeHelper.INSTANCE.observe("key_switch_fragment_event", this, (String fragmentKey) -> {
            this.onSwitchFragmentEvent(fragmentKey);
        });
    }

    /**
     * Closes the title's more-functions popup so it does not stay attached while the page is
     * stopped.
     */
    @Override
    public void onStop() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25862)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25862);
            return;
        }

        ThunderUtil.canTrace(25862);
        super.onStop();
        if (this.titleHelper != null) {
            titleHelper.dismissMoreFuncPopupWindow();
        }

    }

    /**
     * Also called directly from onViewCreated. It relies on titleHelper and scrollEntranceHolder
     * already being set, which is why that call comes after initView and after the title helper is
     * created.
     */
    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (thunderState != null) {
            Class[] types2 = new Class[]{WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{userData}, types2, this, thunderState, false, 25878)) {
                ThunderUtil.dropVoid(new Object[]{userData}, types2, this, thunderState, false, 25878);
                return;
            }
        }

        ThunderUtil.canTrace(25878);
        super.onUserDataUpdate(userData);
        if (this.mCbgMenuHelper != null) {
            this.mCbgMenuHelper.update();
        }

        this.refreshBanners();
        titleHelper.updateMsgRedPoint();
        this.scrollEntranceHolder.refreshAdapter();
    }

    /**
     * Order matters here. initView must build the header before the title helper is created.
     * floatBannerView must be found before refreshFloatBanner. Both helpers must exist before the
     * initial onUserDataUpdate call.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunderState != null) {
            Class[] types4 = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, types4, this, thunderState, false, 25850)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, types4, this, thunderState, false, 25850);
                return;
            }
        }

        ThunderUtil.canTrace(25850);
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.setupStatusBar(this.findViewById(R.id.status_bar_view));
        this.initView();
        // The switcher is always created. The tab helper only exists when the host is
        // HomeActivity, and updateTabSwitch does nothing without it.
        this.pageSwitcher = new TabPageSwitcher(this.getActivity(), "tab_product_home");
        if (this.getActivity() instanceof HomeActivity) {
            this.mainTabHelper = ((HomeActivity)this.getContext()).getMainTabHelper();
            this.mainTabHelper.addTabClickListener(this);
        }

        this.titleHelper = new MainHomeTitleHelper(this, view, this.mProductFactory);
        this.floatBannerView = this.findViewById(R.id.iv_float_banner);
        // a newly loaded advertise feed (entrances, banners) is shown at once
        this.mProductFactory.advertiseManager().setOnAdvertiseUpdateListener(this::onAdvertiseUpdate);
        this.registerBroadcasts();
        this.setupToolbar();
        this.refreshFloatBanner();
        this.onUserDataUpdate(this.mProductFactory.getPageStrategy().getUserData());
        // A headline holder is created once, only when the headline setting is on and the channel
        // does not use its own headline.
        if (this.mProductFactory.getSettingConfig().headlineEnabled.isOn() && !HeadlineViewHolder.isChannelHeadline(this.getNonNullProductFactory()) && this.headlineHolder == null) {
            this.headlineHolder = new HeadlineViewHolder(this.headlineLayout, this.mProductFactory);
            this.headlineHolder.bindFactory(this.mProductFactory);
        }

        this.currentChannel = this.mProductFactory.getChannelKey();
        // Expects JSON text such as {"hot_search_words":["a","b"]}, which becomes the list [a, b]
        // for the title. An empty string or a missing array is ignored, and malformed JSON is
        // logged.
        BikeHelper.INSTANCE.observe("get_hot_words", this, new Observer<String>() {
            public static Thunder thunderState;

            @Override
            public void onChanged(String hotWords) {
                if (thunderState != null) {
                    Class[] types2 = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{hotWords}, types2, this, thunderState, false, 25832)) {
                        ThunderUtil.dropVoid(new Object[]{hotWords}, types2, this, thunderState, false, 25832);
                        return;
                    }
                }

                ThunderUtil.canTrace(25832);
                if (!TextUtils.isEmpty(hotWords)) {
                    try {
                        JSONObject resObj = new JSONObject(hotWords);
                        JSONArray jsonArray = resObj.optJSONArray("hot_search_words");
                        if (jsonArray == null) {
                            return;
                        }

                        List<String> list = new ArrayList();

                        for(int i = 0; i < jsonArray.length(); ++i) {
                            list.add(jsonArray.getString(i));
                        }

                        XyqMainHomeFragment.this.titleHelper.updateSearchWordsView(list);
                    } catch (JSONException ex) {
                        CrashLogger.logException(ex);
                    }

                }
            }
        });
        BikeHelper.INSTANCE.observe("new_game_config", this, (Boolean isNewConfig) -> {
            this.onNewGameConfig(isNewConfig);
        });
    }

    /**
     * Adds only the guard. The toolbar setup itself comes from the base class.
     */
    @Override
    protected void setupToolbar() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25863)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25863);
            return;
        }

        ThunderUtil.canTrace(25863);
        super.setupToolbar();
    }

    /**
     * Height left for content below the main bar. For example, a content height of 2000 px with
     * the bar's visible rect ending at 300 gives 1700. It returns 0 when the fragment has no
     * activity.
     */
    public int getMainBarOffset() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25877)) {
            return (Integer)ThunderUtil.drop(new Object[0], null, this, thunderState, false, 25877);
        }

        ThunderUtil.canTrace(25877);
        View mainBar = findViewById(R.id.ll_main_bar);
        Rect rect = new Rect();
        mainBar.getGlobalVisibleRect(rect);
        return this.getActivity() != null ? ((HomeActivity)this.getActivity()).getContentHeight() - rect.bottom : 0;
    }

    /**
     * Target of the 3000 ms post in initRecommend. It clears the flag whether or not the tab load
     * has finished.
     */
    private void resetRecommendLoading() {
        this.recommendLoading = false;
    }

    /**
     * A non-recommend advert always passes. A recommend advert passes only when personalization is
     * on.
     */
    private static boolean shouldShowAdvertise(boolean isPersonalized, Advertise advertise) {
        return advertise.is_recommend ? isPersonalized : true;
    }
}
