/*
 * Holds a single image in the highlights list. Tapping it posts IntHolder(1) to the default
 * EventBus, opens the channel through CCLauncher using the top and sub channel ids from SDKConfig,
 * and then shows a toast.
 */
package com.netease.ccgroomsdk.activity.highlights.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.utils.CCLauncher;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.msgarea.IntHolder;
import com.netease.ccgroomsdk.activity.msgarea.action.ToastUtils;
import com.netease.ccgroomsdk.config.SDKConfig;

import org.greenrobot.eventbus.EventBus;

public class JumpCcViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView jumpCcImage;

    public JumpCcViewHolder(final View itemView) {
        super(itemView);
        jumpCcImage = itemView.findViewById(R.id.ccgroomsdk__jump_cc_iv);
        jumpCcImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the image, which is the one view this holder registered itself on in the
        // constructor.
        if ( v.getId() == R.id.ccgroomsdk__jump_cc_iv){
            EventBus.getDefault().post(new IntHolder(1));
            CCLauncher.openChannel(v.getContext(),SDKConfig.getInstance().getTopCid(),SDKConfig.getInstance().getSubCid(), "");
            ToastUtils.showToast("");
        }
    }
}
