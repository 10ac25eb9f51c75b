/*
 * Loads two decoration images beside a title and can set the title text. refresh reads the left
 * and right image values from the base config of a game context. It takes that context from the
 * hosting activity and falls back to the one given through setProductFactory. It returns this, so
 * it can be chained after construction.
 */
package com.netease.cbg.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.common.LogHelper;

public class TitleDecorateHelper {
    public static Thunder thunder;
    private ImageView leftImage, rightImage;
    private TextView titleView;
    private GameContext productFactory;

    /**
     * Delegates the two image lookups, then finds the title view. The two-image constructor leaves
     * titleView null, which makes setTitle do nothing.
     */
    public TitleDecorateHelper(View root) {
        this((ImageView) root.findViewById(R.id.iv_decorate_left), (ImageView) root.findViewById(R.id.iv_decorate_right));
        titleView = (TextView) root.findViewById(R.id.tv_decorate_title);
    }

    public TitleDecorateHelper(ImageView iv_decorate_left, ImageView iv_decorate_right) {
        leftImage = iv_decorate_left;
        rightImage = iv_decorate_right;
    }

    public void setProductFactory(GameContext productFactory) {
        this.productFactory = productFactory;
    }

    public TitleDecorateHelper refresh() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4506)) {
                return (TitleDecorateHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4506);
            }
        }
        // Precondition: the left image's context must be a CbgBaseActivity, otherwise this cast
        // throws ClassCastException.
        GameContext pf = ((CbgBaseActivity) leftImage.getContext()).getProductFactory();
        if (pf == null) {
            LogHelper.d("TitleDecorateHelper", leftImage.getContext().toString());
            pf = productFactory;
        }
        // Both values must be non-empty; if either is empty, neither image is loaded and both
        // views keep what they already showed.
        if (!pf.getBaseConfig().titleDecorateLeft.isEmpty() && !pf.getBaseConfig().titleDecorateRight.isEmpty()) {
            ViewHelper.loadImage(leftImage, pf.getBaseConfig().titleDecorateLeft.getValue());
            ViewHelper.loadImage(rightImage, pf.getBaseConfig().titleDecorateRight.getValue());
        }
        return this;
    }

    public void setTitle(CharSequence title) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{title}, new Class[]{CharSequence.class}, this, thunder, false, 4507)) {
                ThunderUtil.dropVoid(new Object[]{title}, new Class[]{CharSequence.class}, this, thunder, false, 4507);
                return;
            }
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
