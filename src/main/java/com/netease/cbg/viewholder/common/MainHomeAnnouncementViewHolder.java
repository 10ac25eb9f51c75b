/*
 * Shows an announcement banner taken from the game context's search history. Once a context is
 * present, initViewHolder finds the text and arrow views, binds the current announcement and
 * subscribes to advertise_update events, which rebind it. Without an announcement the whole view
 * is hidden. With one, its text shows, and an arrow and a launching tap are added only when it has
 * a URL and its type is not donothing. All factories but createWithConfig start without a context,
 * so setup waits for setHomeData.
 */
package com.netease.cbg.viewholder.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.ResourceUtil;

public class MainHomeAnnouncementViewHolder extends BaseBeanViewHolder {
    // Hotfix hook: when set, a patch may replace the body of a method.
    public static Thunder thunder;
    private TextView announcementText;
    private ImageView announcementArrow;

    /**
     * There is no context here, so the base constructor skips initViewHolder and the views stay
     * unbound until setHomeData supplies one.
     */
    public MainHomeAnnouncementViewHolder(View view) {
        this(view, null);
    }

    public MainHomeAnnouncementViewHolder(View view, GameContext homeData) {
        // The base class receives the exposure wrapper, not the inflated view itself, and
        // bindAnnouncement's ExposureView check looks at mView.
        super(ExposureUtil.INSTANCE.wrapExposureView(view, null), homeData);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3970)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3970);
            return;
        }
        findViews();
        bindAnnouncement();
        // This is registered after the first bind, and each advertise_update event re-reads the
        // announcement from homeData, so the banner follows updates without re-creating the
        // holder.
        registerEvent("advertise_update", (String id) -> onAdvertiseUpdate(id));
    }

    private void onAdvertiseUpdate(String id) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{id}, paramTypes, this, thunder, false, 3977)) {
                ThunderUtil.dropVoid(new Object[]{id}, paramTypes, this, thunder, false, 3977);
                return;
            }
        }
        LogHelper.log("MainHomeAnnouncementViewHolder", "receive advertise_update event");
        bindAnnouncement();
    }

    private void findViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3971)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3971);
            return;
        }
        // This must run before bindAnnouncement, which writes to both fields without a null check.
        announcementText = (TextView) findViewById(R.id.tv_announcement);
        announcementArrow = (ImageView) findViewById(R.id.iv_announcement_arrow);
    }

    public void bindAnnouncement() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3972)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3972);
            return;
        }
        if (mView == null) {
            return;
        }

        // The announcement is read anew on every bind, so each call reflects whatever homeData
        // holds at that moment.
        final Advertise advertise = getAdvertise(homeData);
        if (advertise != null) {
            announcementText.setText(advertise.content);
            // For example, type donothing with a URL, or any type with an empty URL, hides the
            // arrow and removes the tap, while another type with a non-empty URL gets the arrow
            // and a launching tap.
            if ("donothing".equals(advertise.type) || TextUtils.isEmpty(advertise.url)) {
                announcementArrow.setVisibility(View.GONE);
                // The listener is cleared so that a rebind after a linked announcement does not
                // keep the earlier listener, which would still launch the old advertise.
                mView.setOnClickListener(null);
            } else {
                announcementArrow.setVisibility(View.VISIBLE);
                mView.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] paramTypes = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3969)) {
                                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3969);
                                return;
                            }
                        }
                        // This launches the advertise captured at bind time, and a later rebind
                        // replaces this listener rather than changing what it opens.
                        new DefaultAdvertiseLauncher().launch(v.getContext(), advertise, null);
                    }
                });
            }
            $V(View.VISIBLE, mView);

            // Exposure tracking applies only when the root is an ExposureView, and the tag
            // carrying this advertise's action is set before the delayed exposure check is
            // scheduled.
            if (mView instanceof ExposureView) {
                ExposureManager.getInstance().setExposureTag(mView, ExposureUtil.INSTANCE.createAdExposureAction(advertise));
                ExposureUtil.INSTANCE.delayCheckExposure(mView);
            }
        } else {
            $V(View.GONE, mView);
            // The listener is also cleared here so that a hidden banner left from an earlier
            // linked announcement keeps no tap handler.
            mView.setOnClickListener(null);
        }
    }

    /**
     * This returns null when the context has no search history, but homeData itself is
     * dereferenced, so it must not be null.
     */
    public static Advertise getAdvertise(GameContext homeData) {
        if (thunder != null) {
            Class[] paramTypes = {GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{homeData}, paramTypes, null, thunder, true, 3973)) {
                return (Advertise) ThunderUtil.drop(new Object[]{homeData}, paramTypes, null, thunder, true, 3973);
            }
        }
        return homeData.getSearchHistory() != null ? homeData.getSearchHistory().getAnnouncement() : null;
    }

    public static MainHomeAnnouncementViewHolder inflateWithPadding(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunder, true, 3974)) {
                return (MainHomeAnnouncementViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunder, true, 3974);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_announcement, parent, false);
        // Only the last Padding argument is non-zero, giving spacing of padding_M with no
        // background, and the holder starts without a context.
        int bottomMargin = ResourceUtil.getDimen(R.dimen.padding_M);
        return new MainHomeAnnouncementViewHolder(wrapViewWithPadding(view, new Padding(0, 0, 0, bottomMargin)));
    }

    public static MainHomeAnnouncementViewHolder inflateWithBackground(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunder, true, 3975)) {
                return (MainHomeAnnouncementViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunder, true, 3975);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_announcement, parent, false);
        view.setBackgroundResource(R.drawable.content_background_round_tip);
        int padding = ResourceUtil.getDimen(R.dimen.padding_L);
        // padding_L goes to three Padding arguments and zero to the third, on top of the rounded
        // tip background.
        return new MainHomeAnnouncementViewHolder(wrapViewWithPadding(view, new Padding(padding, padding, 0, padding)));
    }

    public static MainHomeAnnouncementViewHolder inflateWithoutPadding(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunder, true, 3976)) {
                return (MainHomeAnnouncementViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunder, true, 3976);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_announcement, parent, false);
        return new MainHomeAnnouncementViewHolder(view);
    }

    /**
     * Inflated without padding and bound to the product at once, so the announcement shows as soon
     * as the holder is created.
     */
    public static MainHomeAnnouncementViewHolder createWithConfig(ViewGroup parent, GameContext gameContext) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_announcement, parent, false);
        // Passing the context lets the base constructor run initViewHolder here, so the views are
        // bound and the event subscription is in place on return.
        return new MainHomeAnnouncementViewHolder(view, gameContext);
    }
}
