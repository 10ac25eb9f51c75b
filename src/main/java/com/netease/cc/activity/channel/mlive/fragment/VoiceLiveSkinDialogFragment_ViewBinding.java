/*
 * Binds the skin dialog's view: construction finds rv_skin_list in the inflated view as a
 * RecyclerView and stores it in the fragment's field, and unbind clears that field and drops the
 * fragment reference.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.netease.cc.sdkwrapper.R;
import com.netease.loginapi.ViewFinder;

public class VoiceLiveSkinDialogFragment_ViewBinding implements Unbinder {
    private VoiceLiveSkinDialogFragment target;

    @UiThread
    public VoiceLiveSkinDialogFragment_ViewBinding(VoiceLiveSkinDialogFragment target, View source) {
        this.target = target;

        target.rvSkinList = ViewFinder.findRequiredViewAsType(source, R.id.rv_skin_list, "field 'rvSkinList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceLiveSkinDialogFragment target = this.target;
        // A second unbind finds the reference already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSkinList = null;
    }
}
