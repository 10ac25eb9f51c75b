/*
 * Binds a LinearLayout root to nine child views: eight LinearLayout entries and one plain View,
 * v_empty_holder. bind takes an already built tree and searches each ID in a fixed order. It
 * returns a binding only when all nine are present; otherwise it throws a NullPointerException
 * naming the first ID not found. The static thunderDispatch hook is checked first; when
 * ThunderUtil.canDrop accepts the call, the value of ThunderUtil.drop is returned instead and no
 * lookups happen.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailBuyerServiceAreaV3aBinding implements ViewBinding {
    /**
     * Static, so setting it affects every call to bind; when it is null, bind calls only
     * ThunderUtil.canTrace before its lookups.
     */
    public static Thunder thunderDispatch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout layoutFindKol;
    @NonNull
    public final LinearLayout layoutQueryHistoryTrade;
    @NonNull
    public final LinearLayout layoutQuerySimilarHistoryTrade;
    @NonNull
    public final LinearLayout layoutSeeOnsale;
    @NonNull
    public final LinearLayout layoutSeeSplitSell;
    @NonNull
    public final LinearLayout layoutTeam;
    @NonNull
    public final LinearLayout layoutTryOn;
    @NonNull
    public final LinearLayout layoutTryPlay;
    /**
     * Typed as a plain View, so a view of any class carrying the v_empty_holder ID satisfies the
     * lookup.
     */
    @NonNull
    public final View vEmptyHolder;

    private LayoutEquipDetailBuyerServiceAreaV3aBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout layoutFindKol, @NonNull LinearLayout layoutQueryHistoryTrade, @NonNull LinearLayout layoutQuerySimilarHistoryTrade, @NonNull LinearLayout layoutSeeOnsale, @NonNull LinearLayout layoutSeeSplitSell, @NonNull LinearLayout layoutTeam, @NonNull LinearLayout layoutTryOn, @NonNull LinearLayout layoutTryPlay, @NonNull View vEmptyHolder) {
        this.rootLayout = rootLayout;
        this.layoutFindKol = layoutFindKol;
        this.layoutQueryHistoryTrade = layoutQueryHistoryTrade;
        this.layoutQuerySimilarHistoryTrade = layoutQuerySimilarHistoryTrade;
        this.layoutSeeOnsale = layoutSeeOnsale;
        this.layoutSeeSplitSell = layoutSeeSplitSell;
        this.layoutTeam = layoutTeam;
        this.layoutTryOn = layoutTryOn;
        this.layoutTryPlay = layoutTryPlay;
        this.vEmptyHolder = vEmptyHolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutEquipDetailBuyerServiceAreaV3aBinding bind(@NonNull View rootView) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            // The key passed to canDrop is passed unchanged to drop and canTrace, keeping all
            // three calls tied to this method.
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18367)) {
                return (LayoutEquipDetailBuyerServiceAreaV3aBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderDispatch, true, 18367);
            }
        }
        ThunderUtil.canTrace(18367);
        // endregion
        int id;
        // Each level of the nest handles one ID: a null result stores that ID and breaks out to
        // the throw. If layout_team is missing, for instance, the five lookups before it and its
        // own lookup have run, while the three after it, for layout_try_on, layout_try_play and
        // v_empty_holder, are never made.
        missingId:
        {
            LinearLayout layoutFindKol = ViewBindings.findChildViewById(rootView, R.id.layout_find_kol);
            if (layoutFindKol != null) {
                LinearLayout layoutQueryHistoryTrade = ViewBindings.findChildViewById(rootView, R.id.layout_query_history_trade);
                if (layoutQueryHistoryTrade != null) {
                    LinearLayout layoutQuerySimilarHistoryTrade = ViewBindings.findChildViewById(rootView, R.id.layout_query_similar_history_trade);
                    if (layoutQuerySimilarHistoryTrade != null) {
                        LinearLayout layoutSeeOnsale = ViewBindings.findChildViewById(rootView, R.id.layout_see_onsale);
                        if (layoutSeeOnsale != null) {
                            LinearLayout layoutSeeSplitSell = ViewBindings.findChildViewById(rootView, R.id.layout_see_split_sell);
                            if (layoutSeeSplitSell != null) {
                                LinearLayout layoutTeam = ViewBindings.findChildViewById(rootView, R.id.layout_team);
                                if (layoutTeam != null) {
                                    LinearLayout layoutTryOn = ViewBindings.findChildViewById(rootView, R.id.layout_try_on);
                                    if (layoutTryOn != null) {
                                        LinearLayout layoutTryPlay = ViewBindings.findChildViewById(rootView, R.id.layout_try_play);
                                        if (layoutTryPlay != null) {
                                            View vEmptyHolder = ViewBindings.findChildViewById(rootView, R.id.v_empty_holder);
                                            if (vEmptyHolder != null) {
                                                // The root is cast to LinearLayout only here, so a
                                                // root of another type throws ClassCastException
                                                // after all nine children were found.
                                                return new LayoutEquipDetailBuyerServiceAreaV3aBinding((LinearLayout) rootView, layoutFindKol, layoutQueryHistoryTrade, layoutQuerySimilarHistoryTrade, layoutSeeOnsale, layoutSeeSplitSell, layoutTeam, layoutTryOn, layoutTryPlay, vEmptyHolder);
                                            }
                                            id = R.id.v_empty_holder;
                                            break missingId;
                                        }
                                        id = R.id.layout_try_play;
                                        break missingId;
                                    }
                                    id = R.id.layout_try_on;
                                    break missingId;
                                }
                                id = R.id.layout_team;
                                break missingId;
                            }
                            id = R.id.layout_see_split_sell;
                            break missingId;
                        }
                        id = R.id.layout_see_onsale;
                        break missingId;
                    }
                    id = R.id.layout_query_similar_history_trade;
                    break missingId;
                }
                id = R.id.layout_query_history_trade;
                break missingId;
            }
            id = R.id.layout_find_kol;
        }
        // getResourceName maps the stored integer ID to its full resource name, so the message is
        // the text below followed by that name, for example the name of layout_team in the case
        // traced above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
