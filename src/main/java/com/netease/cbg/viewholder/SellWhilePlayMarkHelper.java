package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.models.Equip;

/** The "sell while playing" mark: the consigned role is kept online for its seller (寄售角色保持在线). */
public final class SellWhilePlayMarkHelper {
    public static final SellWhilePlayMarkHelper INSTANCE = new SellWhilePlayMarkHelper();

    private SellWhilePlayMarkHelper() {
    }

    public void bind(Equip equip, ImageView markView) {
        if (markView != null) {
            markView.setVisibility(equip != null && equip.is_agent_role_keep_online ? View.VISIBLE : View.GONE);
        }
    }
}
