/*
 * Lists wallet income and expense records in a paged FlowListView, filtered by a start date and an
 * end date. onCreateView inflates the layout. onViewCreated wires up the list, its two header
 * views, a tips bar, one shared DatePickerDialog, the adapter and the loader, and then runs
 * loadData. loadData builds an EquipRequest from the two date texts and refreshes the list.
 * Tapping a date row remembers which date view is being edited and opens the picker; confirming
 * writes the chosen date into that view and reloads. Scrolling toggles the tips bar, and tapping a
 * record marks it selected.
 */
package com.netease.cbg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.cbg.R;
import com.netease.cbg.adapter.WalletPaymentAdapter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbg.dialog.DatePickerDialog;
import com.netease.cbg.wallet.WalletPaymentLoader;
import com.netease.xyqcbg.net.EquipRequest;

import java.util.HashMap;
import java.util.Map;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;



public class WalletPaymentsFragment extends CbgBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Static and shared by all instances. The anonymous confirm listener declares its own separate
     * field of the same name.
     */
    public static Thunder thunderState;

    private WalletPaymentAdapter recordAdapter;
    private FlowListView listView;
    private WalletPaymentLoader listConfig;
    private View tipsView;
    private TextView startTimeView, endTimeView;
    /**
     * Points at startTimeView or endTimeView. It is set in onClick just before the picker opens,
     * and the confirm listener writes into whichever view it names.
     */
    private TextView selectedTimeView;
    /**
     * One dialog serves both dates. onClick sets its title and preselected date each time before
     * showing it.
     */
    private DatePickerDialog datePicker;

    /**
     * Inflates the empty_result layout with 150 dp of top padding, replaces its message, and
     * clears the background so the list background shows through.
     */
    private View createEmptyView() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 21148)) {
                return (View) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 21148);
            }
        }
        ThunderUtil.canTrace(21148);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_result, null);
        emptyView.setPadding(0, DensityUtil.dpToPx(getContext(), 150), 0, 0);
        ((TextView) emptyView.findViewById(R.id.textView1)).setText("暂无收支记录");
        ViewCompat.setBackground(emptyView, null);
        return emptyView;
    }

    /**
     * Needs the views and listConfig set up in onViewCreated. Each call replaces the loader's
     * request and reloads the list from the start.
     */
    protected void loadData() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 21149)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 21149);
                return;
            }
        }
        ThunderUtil.canTrace(21149);
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the CharSequence into a String. The date is sent exactly as
        // displayed, in the format that the picker produced.
        params.put("begin_date", "" + startTimeView.getText());
        params.put("end_date", "" + endTimeView.getText());
        EquipRequest request = new EquipRequest((getNonNullProductFactory()), "user_info.py?act=get_wallet_details", params);
        listConfig.setRequestParams(request);
        listView.refresh();
    }

    @Override
    public void onClick(View v) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunderState, false, 21150)) {
                ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunderState, false, 21150);
                return;
            }
        }
        ThunderUtil.canTrace(21150);
        // Only the two date rows have this listener, and any other id falls through without
        // effect.
        int viewId = v.getId();
        if (viewId == R.id.layout_time_start) {
            TrackerManager.getInstance().trackClick(v, TrackEvent.walletDateClick.clone().setLabel("开始日期"));
            selectedTimeView = startTimeView;
            datePicker.setTitleText("开始日期");
            // Presets the picker with the date currently shown, so it opens on the value being
            // edited.
            datePicker.setSelectedDate(startTimeView.getText().toString());
            datePicker.show();
        } else if (viewId == R.id.layout_time_end) {
            TrackerManager.getInstance().trackClick(v, TrackEvent.walletDateClick.clone().setLabel("结束日期"));
            selectedTimeView = endTimeView;
            datePicker.setTitleText("结束日期");
            datePicker.setSelectedDate(endTimeView.getText().toString());
            datePicker.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunderState, false, 21146)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunderState, false, 21146);
            }
        }
        ThunderUtil.canTrace(21146);
        return inflater.inflate(R.layout.fragment_wallet_payments, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunderState, false, 21151)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunderState, false, 21151);
                return;
            }
        }
        ThunderUtil.canTrace(21151);
        // ListView positions count the two header views first, so the first record arrives as
        // position 2. getDataPosition converts that to an adapter index, and a negative result is
        // ignored as a tap outside the data rows.
        position = ViewUtils.getDataPosition(((ListView) parent), position);
        if (position < 0) {
            return;
        }
        recordAdapter.setSelectedPosition(position);
        // The whole list is redrawn so that the previously selected row loses its highlight.
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Required by OnScrollListener; scroll state changes need no handling here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, clsArr, this, thunderState, false, 21152)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, clsArr, this, thunderState, false, 21152);
                return;
            }
        }
        ThunderUtil.canTrace(21152);
        // firstVisibleItem also counts the headers. At 0 the top header is still showing and the
        // tips bar stays hidden, while from 1 onward, once the first header has scrolled off, it
        // is shown. INVISIBLE keeps the bar's layout space, so the list does not jump.
        if (firstVisibleItem >= 1) {
            // Visibility is only set when it actually changes, because onScroll fires many times
            // during a fling.
            if (tipsView.getVisibility() != View.VISIBLE) {
                tipsView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tipsView.getVisibility() != View.INVISIBLE) {
                tipsView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, clsArr, this, thunderState, false, 21147)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, clsArr, this, thunderState, false, 21147);
                return;
            }
        }
        ThunderUtil.canTrace(21147);
        super.onViewCreated(view, savedInstanceState);
        listView = (FlowListView) findViewById(R.id.lv_datas);
        tipsView = findViewById(R.id.layout_payment_tips);
        tipsView.setVisibility(View.INVISIBLE);
        View headerView1 = getLayoutInflater().inflate(R.layout.activity_wallet_payments_header, null);
        View headerView2 = getLayoutInflater().inflate(R.layout.activity_wallet_payments_header2, null);
        // headerView1 holds the date controls and is added first, so it sits at the top.
        listView.getListView().addHeaderView(headerView1);
        listView.getListView().addHeaderView(headerView2);
        listView.getListView().setDividerHeight(0);
        // Routes the list's scroll events to onScroll in addition to FlowListView's own listener.
        listView.setExtraOnScrollListener(this);
        ViewGroup emptyView = ((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.empty_result, null));
        emptyView.setPadding(0, DensityUtil.dpToPxSize(getContext(), 150), 0, 0);
        listView.setEmptyView(emptyView);

        startTimeView = (TextView) headerView1.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) headerView1.findViewById(R.id.tv_end_time);
        headerView1.findViewById(R.id.layout_time_start).setOnClickListener(this);
        headerView1.findViewById(R.id.layout_time_end).setOnClickListener(this);

        // The picker is created before the date texts are filled in, because the default start and
        // end dates come from it.
        datePicker = new DatePickerDialog(getContext());
        startTimeView.setText(datePicker.getDefaultStartDate());
        endTimeView.setText(datePicker.getDefaultEndDate());

        datePicker.setOnConfirmListener(new View.OnClickListener() {
            // Separate from the fragment's field; it gates only this listener's onClick.
            public static Thunder thunderState;

            @Override
            public void onClick(View v) {
                if (thunderState != null) {
                    Class clsArr[] = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunderState, false, 21145)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunderState, false, 21145);
                        return;
                    }
                }
                ThunderUtil.canTrace(21145);
                // selectedTimeView is only set by a date-row click, and the picker is only shown
                // from there, so it is non-null when confirm fires.
                selectedTimeView.setText(datePicker.getSelectedDate());
                loadData();
            }
        });

        // The adapter and loader must exist before loadData, which passes the request to
        // listConfig.
        recordAdapter = new WalletPaymentAdapter(getContext(), getNonNullProductFactory());
        listConfig = new WalletPaymentLoader(getContext(), recordAdapter);
        listView.setConfig(listConfig);
        listView.setOnItemClickListener(this);
        // Sets the empty view again with the text and background from createEmptyView.
        listView.setEmptyView(createEmptyView());

        // The first load runs last, after the date views hold their defaults and the loader is
        // attached.
        loadData();
    }
}
