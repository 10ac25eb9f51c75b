/*
 * Builds the home-page entrance panel with buyer and seller tabs. The constructor inflates the
 * panel into the given parent, adds a quarter-screen-wide cell to the buyer row for each
 * configured HomeEntrance, then wires the tab switch and the two sale buttons. Entrance clicks
 * pass through EntranceClickListener, and for some entrances through EntrySelectRunnable, back
 * into handleEntryClick via package-level static accessors. Every handler first checks its class's
 * static thunder field: when it is set and ThunderUtil.canDrop returns true, ThunderUtil.dropVoid
 * runs and the handler's own body is skipped. Otherwise ThunderUtil.canTrace is called with the
 * same numeric id before the body runs.
 */
package com.netease.cbg.product.dhxy;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.ChooseRegisterRoleActivity;
import com.netease.cbg.activities.MyRegisterActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.ScreenUtil;

import com.netease.cbgbase.net.ImageLoader;

import java.util.List;

import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

public class BuyerSellerTabEntranceHelper extends AbsViewHolder {
    public static Thunder thunder;
    private ProductFactory page;
    private LinearLayout buyerLayout, sellerLayout;

    public BuyerSellerTabEntranceHelper(ViewGroup viewGroup, ProductFactory page) {
        super(viewGroup);
        this.page = page;
        // The two-argument inflate attaches the inflated views to viewGroup itself.
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_main_home_v2_home_entrance_dhxy, viewGroup);
        buyerLayout = (LinearLayout) findViewById(R.id.layout_buyer);
        sellerLayout = (LinearLayout) findViewById(R.id.layout_seller);

        // A null list leaves the buyer row empty, but the listeners are still set up. Every
        // entrance goes into buyerLayout; sellerLayout receives no views here.
        List<HomeEntrance> entranceList = page.getConfig().homeEntrance.getValue();
        if (null != entranceList) {
            for (HomeEntrance entrance : entranceList) {
                // Passing buyerLayout with attach false resolves the item's layout parameters
                // against a LinearLayout without adding it yet. It is added below with its own
                // parameters.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_entrance, buyerLayout, false);
                ImageView iconImageView = view.findViewById(R.id.iv_icon);
                ImageView labelImageView = view.findViewById(R.id.iv_label);
                TextView textView = view.findViewById(R.id.tv_name);

                ImageLoader.getInstance().load(iconImageView, entrance.icon);
                if (!TextUtils.isEmpty(entrance.label_img)) {
                    ImageLoader.getInstance().load(labelImageView, entrance.label_img);
                    labelImageView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space reserved in the cell even
                    // when there is no label image.
                    labelImageView.setVisibility(View.INVISIBLE);
                }
                textView.setText(entrance.name);
                // Each cell is a quarter of the screen width, e.g. 270 px on a 1080 px screen, and
                // fills the row's height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                buyerLayout.addView(view, params);

                // Each listener holds this helper and its own entrance, so a click resolves to the
                // entrance that built that cell.
                view.setOnClickListener(new EntranceClickListener(this, entrance));
            }
        }
        setupListeners();
    }

    private void setupListeners() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 21678)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 21678);
                return;
            }
        }
        ThunderUtil.canTrace(21678);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static Thunder thunder;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{RadioGroup.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{group, new Integer(checkedId)}, argTypes, this, thunder, false, 21674)) {
                        ThunderUtil.dropVoid(new Object[]{group, new Integer(checkedId)}, argTypes, this, thunder, false, 21674);
                        return;
                    }
                }
                ThunderUtil.canTrace(21674);
                // Both rows switch between VISIBLE and INVISIBLE rather than GONE, so the hidden
                // row still takes its space in layout. The checked button is shown bold, and
                // checked ids other than the two buttons change nothing.
                if (checkedId == R.id.radio_buyer) {
                    buyerLayout.setVisibility(View.VISIBLE);
                    sellerLayout.setVisibility(View.INVISIBLE);
                    ((RadioButton) findViewById(R.id.radio_buyer)).setTypeface(Typeface.DEFAULT_BOLD);
                    ((RadioButton) findViewById(R.id.radio_seller)).setTypeface(Typeface.DEFAULT);
                } else if (checkedId == R.id.radio_seller) {
                    buyerLayout.setVisibility(View.INVISIBLE);
                    sellerLayout.setVisibility(View.VISIBLE);
                    ((RadioButton) findViewById(R.id.radio_buyer)).setTypeface(Typeface.DEFAULT);
                    ((RadioButton) findViewById(R.id.radio_seller)).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        });

        findViewById(R.id.layout_sale_equip).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21675)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21675);
                        return;
                    }
                }
                ThunderUtil.canTrace(21675);
                // The cast requires mContext to be an Activity and throws ClassCastException
                // otherwise.
                ChooseRegisterRoleActivity.Companion.open((Activity) mContext, "equip");
            }
        });

        findViewById(R.id.layout_sale_role).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21676)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21676);
                        return;
                    }
                }
                ThunderUtil.canTrace(21676);
                // The role registration screen opens, and the event is tracked, only when
                // checkAndLogin returns true.
                if (((CbgBaseActivity) mContext).checkAndLogin()) {
                    TrackerManager.getInstance().track(TrackEvent.REGISTER_ROLE);
                    MyRegisterActivity.start(mContext, "登记角色", null);
                }
            }
        });

        // The flag is read once during setup, so a later change to hideSaleEquip shows only in a
        // newly built helper. GONE removes the button from layout rather than just hiding it.
        if (page.getConfig().hideSaleEquip.getValue()) {
            findViewById(R.id.layout_sale_equip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_sale_equip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last step of every entrance click, reached either straight from EntranceClickListener or
     * from EntrySelectRunnable. It hands entrance.action to ActionRouter together with the product
     * page given at construction.
     */
    private void handleEntryClick(HomeEntrance entrance) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{HomeEntrance.class};
            if (ThunderUtil.canDrop(new Object[]{entrance}, argTypes, this, thunder, false, 21677)) {
                ThunderUtil.dropVoid(new Object[]{entrance}, argTypes, this, thunder, false, 21677);
                return;
            }
        }
        ThunderUtil.canTrace(21677);
        ActionRouter.getInstance().openActionWithProduct(mContext, page, entrance.action);
    }

    /**
     * These package-level accessors let EntranceClickListener and EntrySelectRunnable reach this
     * helper's private context, layouts and handleEntryClick.
     */
    static android.content.Context getContext(BuyerSellerTabEntranceHelper helper) {
        return helper.mContext;
    }

    static LinearLayout getBuyerLayout(BuyerSellerTabEntranceHelper helper) {
        return helper.buyerLayout;
    }

    static LinearLayout getSellerLayout(BuyerSellerTabEntranceHelper helper) {
        return helper.sellerLayout;
    }

    static void dispatchEntryClick(BuyerSellerTabEntranceHelper helper, HomeEntrance entrance) {
        helper.handleEntryClick(entrance);
    }
}
