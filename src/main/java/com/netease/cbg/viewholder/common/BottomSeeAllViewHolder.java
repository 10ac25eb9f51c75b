/*
 * Shows a "see all" link at the bottom of the home list that opens the full equipment list. The
 * tap path depends on homeData's allowBrowseWithoutLogin flag. If browsing needs login, the tap is
 * tracked and LoginManager runs the login flow, and openAllEquips starts the list only on login
 * success. Otherwise the list opens at once, with server selection shown. create and createV3
 * differ only in the layout they inflate.
 */
package com.netease.cbg.viewholder.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.statis.action.ScanAction;

public class BottomSeeAllViewHolder extends BaseBeanViewHolder {
    /**
     * Both constructors are private, so instances come only from create or createV3.
     */
    private BottomSeeAllViewHolder(View view) {
        this(view, null);
    }

    private BottomSeeAllViewHolder(View view, GameContext config) {
        super(view, config);
    }


    @Override
    protected void initViewHolder() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3930)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3930);
            return;
        }
        // Both the root and the inner bottom layout are made visible each time the holder is set
        // up.
        setVisibility(View.VISIBLE, mView, findViewById(R.id.layout_bottom_see_all));
        findViewById(R.id.tv_see_all).setOnClickListener(new View.OnClickListener() {
            public static Thunder seeAllClickThunder;

            @Override
            public void onClick(View v) {
                if (seeAllClickThunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, seeAllClickThunder, false, 3929)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, seeAllClickThunder, false, 3929);
                    return;
                }
                // A tap does nothing when homeData is null.
                if (null != homeData) {
                    if (!homeData.getBaseConfig().allowBrowseWithoutLogin.value()) {
                        // The click is tracked before login starts, so it is counted even if the
                        // login never succeeds.
                        PageTracker.getInstance().trackEvent(ClickEvent.viewAll);
                        LoginManager.loginWithListener(v.getContext(), new FullSelectAdapter() {
                            public static Thunder loginCallbackThunder;

                            @Override
                            public void onLoginSuccess() {
                                if (loginCallbackThunder != null && ThunderUtil.canDrop(new Object[0], null, this, loginCallbackThunder, false, 3928)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, loginCallbackThunder, false, 3928);
                                    return;
                                }
                                openAllEquips();
                            }
                        });
                    } else {
                        // This branch passes a title and key_show_select_server but no scan
                        // action, while openAllEquips passes a scan action and no title.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_show_filter", homeData.getBaseConfig().equipListFilter.isEnabled());
                        bundle.putBoolean("key_show_select_server", true);
                        EquipListActivity.startActivity(v.getContext(), null, "商品列表", bundle);
                        PageTracker.getInstance().trackEvent(ClickEvent.viewAll);
                    }
                }
            }
        });
    }

    /**
     * Reached only from the login success callback. It reads the filter flag from
     * GameContext.getDefault() rather than homeData, and tags the list with
     * ScanAction.HOME_SEE_ALL.
     */
    private void openAllEquips() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3931)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3931);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_filter", GameContext.getDefault().getBaseConfig().equipListFilter.isEnabled());
        bundle.putParcelable("key_scan_action", ScanAction.HOME_SEE_ALL);
        EquipListActivity.startActivity(mContext, bundle);
    }


    public static BottomSeeAllViewHolder create(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3932)) {
            return (BottomSeeAllViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3932);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_v2_bottom, parent, false);
        return new BottomSeeAllViewHolder(view);
    }

    /**
     * Same as create except that it inflates the v3 bottom layout.
     */
    public static BottomSeeAllViewHolder createV3(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3933)) {
            return (BottomSeeAllViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3933);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_v3_bottom, parent, false);
        return new BottomSeeAllViewHolder(view);
    }

    /**
     * While this is non-null and canDrop returns true, each method's call goes to ThunderUtil and
     * its own body is skipped.
     */
    public static Thunder thunderType;
}
