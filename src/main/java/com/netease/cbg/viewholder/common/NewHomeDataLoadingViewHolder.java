/*
 * Shows one status row in the home list: a loading animation with a progress tip, an empty result,
 * an empty prompt with a login button, a network error, or a load-more view. When the owner is
 * HomeFragmentNew, onViewCreate registers for "home_loading_view_state_changed". Each LoadingState
 * it receives goes to onLoadingStateChanged, which resizes the animation area, hides every section
 * and then shows the one for that state through showEmptyState, showNetworkError or showLoading.
 * initViewHolder caches the animated image that hideLoading and showLoading later stop and start,
 * so it has to run before them. Every method first offers its call to ThunderUtil, and when a
 * static thunder is set and canDrop accepts, ThunderUtil's result replaces the local body.
 */
package com.netease.cbg.viewholder.common;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.fragment.HomeFragmentNew;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbg.helper.HomeEquipStyleHelper;

public class NewHomeDataLoadingViewHolder extends AbsViewHolder {
    /**
     * While this is null, no method consults ThunderUtil.canDrop and each one runs its own body.
     */
    public static Thunder thunder;
    private ImageView loadingPigView;
    /**
     * Holds the last state that onLoadingStateChanged applied. It starts as null, so the first
     * non-null state is applied and any repeat of it is ignored.
     */
    private HomeFragmentNew.LoadingState loadingState;

    interface Callback2 {
    }

    public static NewHomeDataLoadingViewHolder create(ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunder, true, 20444)) {
            return (NewHomeDataLoadingViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunder, true, 20444);
        } else {
            ThunderUtil.canTrace(20444);
            // attachToRoot is false, so parent only supplies the context and layout params. The
            // view comes back unattached, for its container to add.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_home_data_loading_view, parent, false);
            return new NewHomeDataLoadingViewHolder(view);
        }
    }

    public NewHomeDataLoadingViewHolder(View itemView) {
        super(itemView);
    }

    private void onLoadingStateChanged(HomeFragmentNew.LoadingState state) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{state}, new Class[]{HomeFragmentNew.LoadingState.class}, this, thunder, false, 20446)) {
            ThunderUtil.dropVoid(new Object[]{state}, new Class[]{HomeFragmentNew.LoadingState.class}, this, thunder, false, 20446);
        } else {
            ThunderUtil.canTrace(20446);
            // A repeated event for the same state returns here, so neither the height nor any
            // visibility is touched again.
            if (this.loadingState == state) {
                return;
            }

            if (HomeEquipStyleHelper.isNewStyle()) {
                // In the new style, the animation area takes the height that HomeFragmentNew
                // reports as remaining, and LayoutParams are reassigned only when that height
                // differs. The cast on mOwner holds because the listener is registered only for a
                // HomeFragmentNew owner.
                ViewGroup.LayoutParams layoutParams = mView.findViewById(R.id.layout_loading_animation).getLayoutParams();
                int loadingHeight = ((HomeFragmentNew) mOwner).getRemainingHeight();
                if (loadingHeight != layoutParams.height) {
                    layoutParams.height = loadingHeight;
                    mView.findViewById(R.id.layout_loading_animation).setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = mView.findViewById(R.id.layout_loading_animation).getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so in the old style the area is only
                // as tall as its content.
                layoutParams.height = -2;
                mView.findViewById(R.id.layout_loading_animation).setLayoutParams(layoutParams);
            }

            this.loadingState = state;

            // All six sections are hidden before one is shown again. A switch from NETWORK_ERROR
            // to GONE therefore leaves no stale error view, and a state with no branch below
            // leaves the row blank.
            findViewById(R.id.layout_loading_animation).setVisibility(View.GONE);
            findViewById(R.id.iv_loading_pig).setVisibility(View.GONE);
            findViewById(R.id.tv_progress_tip).setVisibility(View.GONE);
            findViewById(R.id.empty_view).setVisibility(View.GONE);
            findViewById(R.id.empty_view_2).setVisibility(View.GONE);
            findViewById(R.id.layout_loading_more_view).setVisibility(View.GONE);

            // GONE leaves only the load-more view visible.
            if (state == HomeFragmentNew.LoadingState.GONE) {
                findViewById(R.id.layout_loading_more_view).setVisibility(View.VISIBLE);
                return;
            }

            if (state == HomeFragmentNew.LoadingState.EMPTY_DATA || state == HomeFragmentNew.LoadingState.EMPTY_DATA_WITHOUT_LOGIN) {
                showEmptyState(state);
                return;
            }

            if (state == HomeFragmentNew.LoadingState.NETWORK_ERROR) {
                showNetworkError();
                return;
            }

            if (state == HomeFragmentNew.LoadingState.LOADING_DATA) {
                showLoading();
                return;
            }
        }

    }

    private void onLoginClick(View view) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 20445)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 20445);
        } else {
            ThunderUtil.canTrace(20445);
            // The click is tracked before the context check, so it is recorded even when the
            // context is not a CbgBaseActivity and login is skipped.
            TrackerManager.getInstance().trackClick(view, TrackEvent.EMPTY_LOGIN_CLICK);
            if (mContext instanceof CbgBaseActivity) {
                ((CbgBaseActivity) mContext).login();
            }

        }
    }

    public void showNetworkError() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20441)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20441);
        } else {
            ThunderUtil.canTrace(20441);
            // Hides the animation, then reuses empty_view with the network error text and error
            // icon. The whole row gets a click listener, which showLoading and the EMPTY_DATA
            // branch of showEmptyState later clear with null.
            hideLoading();

            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.textView1);
            textView.setText(mContext.getString(R.string.network_error));
            mView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 20433)) {
                        ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 20433);
                    } else {
                        ThunderUtil.canTrace(20433);
                        NewHomeDataLoadingViewHolder.getCallback(NewHomeDataLoadingViewHolder.this);
                    }

                }
            });
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_error, 0, 0);
        }
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20434)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20434);
        } else {
            ThunderUtil.canTrace(20434);
            // Caches the image that hideLoading and showLoading dereference and starts its frames.
            // The image's drawable must be an AnimationDrawable, or the cast throws
            // ClassCastException.
            loadingPigView = (ImageView) findViewById(R.id.iv_loading_pig);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingPigView.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public void onBindViewHolder(int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{position}, new Class[]{int.class}, this, thunder, false, 20443)) {
            ThunderUtil.dropVoid(new Object[]{position}, new Class[]{int.class}, this, thunder, false, 20443);
        } else {
            ThunderUtil.canTrace(20443);
            super.onBindViewHolder(position);
            // This runs only for a HomeFragmentNew owner, which passes the row to
            // adjustHeaderViewSpan. The background is contentGrayColor for the new grid style,
            // contentAreaColor for the new non-grid style and transparent for the old style.
            if (mOwner instanceof HomeFragmentNew) {
                HomeFragmentNew.Companion.adjustHeaderViewSpan(mView);
                if (HomeEquipStyleHelper.isNewStyle()) {
                    if (HomeEquipStyleHelper.isGridStyle()) {
                        mView.setBackgroundResource(R.color.contentGrayColor);
                    } else {
                        mView.setBackgroundResource(R.color.contentAreaColor);
                    }
                } else {
                    mView.setBackgroundResource(R.color.transparent);
                }
            }
        }
    }

    @Override
    public void onViewCreate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20435)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20435);
        } else {
            ThunderUtil.canTrace(20435);
            super.onViewCreate();
            // Registering only for a HomeFragmentNew owner is what makes the mOwner cast in
            // onLoadingStateChanged valid.
            if (mOwner instanceof HomeFragmentNew) {
                registerStateListener();
            }
        }
    }

    public void hideLoading() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20442)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20442);
        } else {
            ThunderUtil.canTrace(20442);
            // The animation is stopped only while the image is visible and has a drawable. After
            // that the image is GONE, so a second call just hides the tip again.
            if (loadingPigView.getVisibility() == View.VISIBLE && loadingPigView.getDrawable() != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingPigView.getDrawable();
                animationDrawable.stop();
                loadingPigView.setVisibility(View.GONE);
            }
            findViewById(R.id.tv_progress_tip).setVisibility(View.GONE);
        }
    }

    public void registerStateListener() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20436)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20436);
        } else {
            ThunderUtil.canTrace(20436);
            // Every state posted under this key is passed to onLoadingStateChanged, which drops
            // repeats.
            register("home_loading_view_state_changed", (HomeFragmentNew.LoadingState state) -> {
                onLoadingStateChanged(state);
            });
        }
    }

    public void showEmptyState(HomeFragmentNew.LoadingState state) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{state}, new Class[]{HomeFragmentNew.LoadingState.class}, this, thunder, false, 20439)) {
            ThunderUtil.dropVoid(new Object[]{state}, new Class[]{HomeFragmentNew.LoadingState.class}, this, thunder, false, 20439);
        } else {
            ThunderUtil.canTrace(20439);
            hideLoading();
            // EMPTY_DATA puts the no-result text and empty icon in empty_view and removes the row
            // listener. EMPTY_DATA_WITHOUT_LOGIN shows empty_view_2 and wires its login button to
            // onLoginClick. Any other state only hides the loading animation.
            if (state == HomeFragmentNew.LoadingState.EMPTY_DATA) {
                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                findViewById(R.id.empty_view_2).setVisibility(View.GONE);
                mView.setOnClickListener(null);
                TextView textView = (TextView) findViewById(R.id.textView1);
                textView.setText(mContext.getString(R.string.no_result));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_empty, 0, 0);

            } else if (state == HomeFragmentNew.LoadingState.EMPTY_DATA_WITHOUT_LOGIN) {
                findViewById(R.id.empty_view).setVisibility(View.GONE);
                findViewById(R.id.empty_view_2).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_empty_login).setOnClickListener(view -> onLoginClick(view));
            }
        }
    }

    public void showLoading() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20437)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20437);
        } else {
            ThunderUtil.canTrace(20437);
            // Clears the row listener left by showNetworkError, shows the area, image and tip, and
            // restarts the frames that hideLoading stopped.
            mView.setOnClickListener(null);
            findViewById(R.id.layout_loading_animation).setVisibility(View.VISIBLE);
            loadingPigView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingPigView.getDrawable();
            animationDrawable.start();
            findViewById(R.id.tv_progress_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    // No callback is ever attached, so this always yields null.
    static Callback2 getCallback(NewHomeDataLoadingViewHolder holder) {
        return null;
    }
}
