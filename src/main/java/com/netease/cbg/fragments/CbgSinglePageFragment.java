/*
 * Base fragment for pages shown on their own inside a ContainerActivity. finish closes the host
 * activity, but only when that host is a ContainerActivity. setupToolbar runs the base setup and
 * then always turns on up navigation. The overridden setDisplayHomeAsUpEnabled calls the base
 * version and applies the back icon from ViewHelper. Each method first consults the static
 * thunderState through ThunderUtil and may be replaced by a ThunderUtil.dropVoid call.
 */
package com.netease.cbg.fragments;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import com.netease.cbg.util.ViewHelper;

public class CbgSinglePageFragment extends CbgBaseFragment {
    public static Thunder thunderState;

    public void finish() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20595)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20595);
                return;
            }
        }
        ThunderUtil.canTrace(20595);
        // getActivity is null once the fragment is detached. Any host other than ContainerActivity
        // is left open.
        if (getActivity() != null) {
            if (getActivity() instanceof ContainerActivity) {
                getActivity().finish();
            }
        }
    }

    @Override
    //mToolbar 的返回钮显示icon
    protected void setNavigationIcon() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20596)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20596);
                return;
            }
        }
        ThunderUtil.canTrace(20596);
        if (mToolbar != null)
            mToolbar.setNavigationIcon(ViewHelper.getBackIconRes());
    }

    @Override
    //mToolbar 的返回钮可用
    protected void setDisplayHomeAsUpEnabled(boolean show) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, clsArr, this, thunderState, false, 20597)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, clsArr, this, thunderState, false, 20597);
                return;
            }
        }
        ThunderUtil.canTrace(20597);
        super.setDisplayHomeAsUpEnabled(show);
        // With false, only the base behavior runs and the icon is left as the base class set it.
        if (show) {
            mToolbar.setNavigationIcon(ViewHelper.getBackIconRes());
        }
    }

    @Override
    protected void setupToolbar() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20598)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20598);
                return;
            }
        }
        ThunderUtil.canTrace(20598);
        super.setupToolbar();
        // Passing true here means every page of this type gets the back button right after its
        // toolbar is built.
        setDisplayHomeAsUpEnabled(true);
    }
}
