/*
 * Base for home tabs that redraw when static files change. Creating the view registers the
 * fragment with the shared StaticFileManager and sets attached; destroying the view unregisters it
 * and clears the flag. Each applied-files notice is posted to the main thread, where
 * onStaticFileUpdate runs only while attached; it is empty here and overridden by subclasses.
 */
package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.HandlerUtil;

public abstract class BaseHomeFragment extends XyqBaseFragment implements StaticFileManager.FilesAppliedListener {
    public static Thunder thunder2;
    /**
     * Read only inside posted runnables, so a notice queued before onDestroyView does nothing when
     * it finally runs.
     */
    private boolean attached;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder2 != null) {
            Class[] paramTypes = {View.class, Bundle.class};
            // If thunder2 accepts the call, dropVoid handles it and the normal body is skipped,
            // including the listener registration.
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, paramTypes, this, thunder2, false, 6791)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, paramTypes, this, thunder2, false, 6791);
                return;
            }
        }

        super.onViewCreated(view, savedInstanceState);
        attached = true;
        StaticFileManager.getInstance().addChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        if (thunder2 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 6792)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder2, false, 6792);
            return;
        }

        super.onDestroyView();
        StaticFileManager.getInstance().removeChangeListener(this);
        attached = false;
    }

    /**
     * New static files are in place (told on the thread that applied them): the tab redraws from
     * them on the main thread while its view exists.
     */
    @Override
    public void onFilesApplied() {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (attached) {
                    onStaticFileUpdate();
                }
            }
        });
    }

    public void onStaticFileUpdate() {
    }
}
