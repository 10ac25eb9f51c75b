/*
 * Shows the user's wallet income and expense records in a paged list filtered by a start and an
 * end date. onViewCreated adds two header views, wires the two date rows to one shared
 * DatePickerDialog, builds the adapter and list config, then calls requestData. Each confirmed
 * date is written into the text view that pendingDateView points at, and requestData runs again.
 * requestData builds the wallet request from the two dates shown and refreshes the list. Scrolling
 * past the first list row shows a tips view, and tapping a record toggles its selection in the
 * adapter. Each method first offers its call to ThunderUtil when thunderState is set.
 */
package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.xyqcbg.net.EquipRequest;

import com.netease.cbg.dialog.DatePickerDialog;

import com.netease.cbg.common.AppType;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.xyqcbg.equiplist.WalletPaymentListView;

import com.netease.xyqcbg.adapter.WalletPaymentAdapter;

public class WalletPaymentFragment
		extends CbgBaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	public static Thunder thunderState;

	private FlowListView listView;
	private View tipsView;
	private WalletPaymentListView listConfig;
	/**
	 * One dialog serves both date rows. pendingDateView records which row the next confirmation
	 * updates.
	 */
	private DatePickerDialog datePicker;
	private WalletPaymentAdapter paymentAdapter;
	private TextView startTimeView;
	private TextView endTimeView;
	/**
	 * onClick sets this just before showing the picker, and the confirm listener writes the chosen
	 * date into it.
	 */
	private TextView pendingDateView;

	/**
	 * The view is padded 150dp from the top, converted to pixels for the device. The icon depends
	 * on whether AppType reports the xyq app.
	 */
	private View createEmptyView() {
		if (thunderState != null) {
			if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25767)) {
				return (View) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 25767);
			}
		}
		ThunderUtil.canTrace(25767);
		View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.xyq_empty_result, null);
		emptyView.setPadding(0, DensityUtil.dpToPx(getContext(), 150f), 0, 0);
		((ImageView) emptyView.findViewById(R.id.iv_empty_icon)).setImageResource(AppType.getInstance().isXyq() ?
				R.drawable.icon_empty_data : R.drawable.icon_empty);
		((TextView) emptyView.findViewById(R.id.tv_empty_txt)).setText("暂无收支记录");
		return emptyView;
	}

	/**
	 * Needs onViewCreated to have set the date views, listConfig and listView. The filter comes
	 * only from the text the two date views currently show.
	 */
	protected void requestData() {
		if (thunderState != null) {
			if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 25768)) {
				ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 25768);
				return;
			}
		}
		ThunderUtil.canTrace(25768);
		Bundle p = new Bundle();
		// Appending "" turns the CharSequence from getText into the String that putString needs.
		p.putString("begin_date", startTimeView.getText() + "");
		p.putString("end_date", endTimeView.getText() + "");
		// Each call replaces the request on the shared listConfig before refresh, so the list
		// reloads with the new date range.
		listConfig.setRequestParams(new EquipRequest(getNonNullProductFactory(), "user_info.py?act=cbg_wallet", CbgHttpUtil.instance.bundleToBodyMap(p)));
		listView.refresh();
	}

	// 点击后更新收支明细请求开始和结束时间
	@Override
	public void onClick(View v) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{View.class};
			if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 25769)) {
				ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 25769);
				return;
			}
		}
		ThunderUtil.canTrace(25769);
		int vId = v.getId();
		// The picker opens on the row's current date. Storing the target view first is what lets
		// the shared confirm listener know which date to change.
		if (vId == R.id.layout_time_start) {
			TrackerManager.getInstance().trackClick(v, TrackEvent.DATE_FILTER_CLICK.clone().withLabel("开始日期"));
			pendingDateView = startTimeView;
			datePicker.setTitleText("开始日期");
			datePicker.setSelectedDate(startTimeView.getText().toString());
			datePicker.show();
		} else if (vId == R.id.layout_time_end) {
			TrackerManager.getInstance().trackClick(v, TrackEvent.DATE_FILTER_CLICK.clone().withLabel("结束日期"));
			pendingDateView = endTimeView;
			datePicker.setTitleText("结束日期");
			datePicker.setSelectedDate(endTimeView.getText().toString());
			datePicker.show();
		}
	}

	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{
					LayoutInflater.class, ViewGroup.class, Bundle.class
			};
			if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunderState, false, 25765)) {
				return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunderState, false, 25765);
			}
		}
		ThunderUtil.canTrace(25765);
		return inflater.inflate(R.layout.fragment_wallet_payments_xyq, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
			if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, argTypes, this, thunderState, false, 25770)) {
				ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, argTypes, this, thunderState, false, 25770);
				return;
			}
		}
		ThunderUtil.canTrace(25770);
		// ListView positions include header rows. toDataPosition converts position for the
		// adapter, and a negative result is ignored.
		ListView listView = (ListView) parent;
		int i = ViewUtils.toDataPosition(listView, position);
		if (i < 0) {
			return;
		}
		paymentAdapter.toggleSelection(i);
		// Redraws the rows so the toggled selection becomes visible.
		paymentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{
					AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE
			};
			if (ThunderUtil.canDrop(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, argTypes, this, thunderState, false, 25771)) {
				ThunderUtil.dropVoid(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, argTypes, this, thunderState, false, 25771);
				return;
			}
		}
		ThunderUtil.canTrace(25771);
		// firstVisibleItem counts header rows too: at 0 the tips are hidden, and from 1 on they
		// show. The visibility checks avoid setting the same value on every scroll callback.
		if (firstVisibleItem >= 1) {
			if (tipsView.getVisibility() != View.VISIBLE) {
				tipsView.setVisibility(View.VISIBLE);
			}
		} else {
			// INVISIBLE, not GONE, keeps the tips' layout space so the list does not shift when
			// they appear.
			if (tipsView.getVisibility() != View.INVISIBLE) {
				tipsView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only the visible position matters for the tips, so state changes need no handling.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{View.class, Bundle.class};
			if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, argTypes, this, thunderState, false, 25766)) {
				ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, argTypes, this, thunderState, false, 25766);
				return;
			}
		}
		ThunderUtil.canTrace(25766);
		super.onViewCreated(view, savedInstanceState);
		listView = (FlowListView) findViewById(R.id.lv_datas);
		tipsView = findViewById(R.id.layout_payment_tips);
		// Starts hidden because the list opens at its top. onScroll updates it from then on.
		tipsView.setVisibility(View.INVISIBLE);
		View headerView = getLayoutInflater().inflate(R.layout.xyq_activity_wallet_payments_header, null);
		View headerView2 = getLayoutInflater().inflate(R.layout.xyq_activity_wallet_payments_header2, null);
		// The two headers are added in this order and shift the list positions, which onItemClick
		// and onScroll account for.
		listView.getListView().addHeaderView(headerView);
		listView.getListView().addHeaderView(headerView2);
		// The fragment's onScroll is passed in as an extra listener on the FlowListView.
		listView.setExtraOnScrollListener(this);

		startTimeView = headerView.findViewById(R.id.tv_start_time);
		endTimeView = headerView.findViewById(R.id.tv_end_time);
		headerView.findViewById(R.id.layout_time_start).setOnClickListener(this);
		headerView.findViewById(R.id.layout_time_end).setOnClickListener(this);

		datePicker = new DatePickerDialog(getContext());
		// The defaults are set before the first requestData so the first request already carries
		// both dates.
		startTimeView.setText(datePicker.getDefaultStartDate());
		endTimeView.setText(datePicker.getDefaultEndDate());
		// Inside this lambda, this is the fragment, so ThunderUtil receives the fragment rather
		// than a listener object.
		datePicker.setOnConfirmListener(v -> {
			if (thunderState != null) {
				Class[] argTypes = new Class[]{View.class};
				if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 25772)) {
					ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 25772);
					return;
				}
			}
			ThunderUtil.canTrace(25772);
			pendingDateView.setText(datePicker.getSelectedDate());
			requestData();
		});
		paymentAdapter = new WalletPaymentAdapter(getContext(),
				getNonNullProductFactory());
		// listConfig must exist before requestData, which sets its request parameters.
		listConfig = new WalletPaymentListView(getContext(), paymentAdapter);
		listView.setConfig(listConfig);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(createEmptyView());
		// Runs last, once the date views, config and empty view are ready, to load the default
		// date range.
		requestData();
	}
}
