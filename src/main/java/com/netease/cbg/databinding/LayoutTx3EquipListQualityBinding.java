/*
 * Binds the layout_tx3_equip_list_quality layout to four TextView fields under a LinearLayout
 * root. inflate builds the tree from that resource and passes its root to bind. bind looks the
 * labels up by id in a fixed order, then either constructs the binding or throws naming the first
 * id not found. Both methods first let the static thunder field and ThunderUtil supply the result
 * instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutTx3EquipListQualityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tx3ScoreLabel1;

    @NonNull
    public final TextView tx3ScoreLabel2;

    @NonNull
    public final TextView tx3ScoreLabel3;

    @NonNull
    public final TextView tx3ScoreLabel4;

    private LayoutTx3EquipListQualityBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView tx3ScoreLabel1, @NonNull TextView tx3ScoreLabel2,
                                             @NonNull TextView tx3ScoreLabel3, @NonNull TextView tx3ScoreLabel4) {
        this.rootView = rootView;
        this.tx3ScoreLabel1 = tx3ScoreLabel1;
        this.tx3ScoreLabel2 = tx3ScoreLabel2;
        this.tx3ScoreLabel3 = tx3ScoreLabel3;
        this.tx3ScoreLabel4 = tx3ScoreLabel4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach false and adds the view by hand afterwards. Inflating with attach true
     * would return the parent instead of the layout's own root, and bind needs that root. Passing
     * root still lets the inflater derive layout params from the parent.
     */
    @NonNull
    public static LayoutTx3EquipListQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attashToRoot) {
        // When thunder is set and ThunderUtil.canDrop accepts the boxed arguments and their
        // parameter types, drop's result is returned cast to this type and inflation is skipped.
        if (thunder != null) {
            Class[] clsArray = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            Object[] objArray = new Object[]{inflater, root, new Boolean(attashToRoot)};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 19009)) {
                return (LayoutTx3EquipListQualityBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 19009);
            }
        }
        ThunderUtil.canTrace(19009);
        View root2 = inflater.inflate(R.layout.layout_tx3_equip_list_quality, root, false);
        if (attashToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static LayoutTx3EquipListQualityBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            Object[] objArray = new Object[]{rootView};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 19010)) {
                return (LayoutTx3EquipListQualityBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 19010);
            }
        }
        ThunderUtil.canTrace(19010);
        // id is overwritten before every lookup, so when a null lookup breaks out of the labelled
        // block, id holds exactly the id that failed.
        int id;
        missingId:
        {
            id = R.id.tx3_score_label1;
            TextView tx3ScoreLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tx3ScoreLabel1 == null) {
                break missingId;
            }

            id = R.id.tx3_score_label2;
            TextView tx3ScoreLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tx3ScoreLabel2 == null) {
                break missingId;
            }

            id = R.id.tx3_score_label3;
            TextView tx3ScoreLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (tx3ScoreLabel3 == null) {
                break missingId;
            }

            id = R.id.tx3_score_label4;
            TextView tx3ScoreLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (tx3ScoreLabel4 == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new LayoutTx3EquipListQualityBinding((LinearLayout) rootView, tx3ScoreLabel1,
                    tx3ScoreLabel2, tx3ScoreLabel3, tx3ScoreLabel4);
        }
        // Lookup order decides what is reported. With label2 and label3 both absent, the break
        // comes at label2, so tx3_score_label2 is named and label3 is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * While null, inflate and bind skip the canDrop check and go straight to canTrace and the
     * normal path.
     */
    public static Thunder thunder;
}
