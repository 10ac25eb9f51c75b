/*
 * Builds the "my cbg" account tab: role and account details from CbgApp, badges for unread
 * messages, equipment and unpaid cross-server orders, and rows that open the related screens, the
 * wallet or logout. Message and equipment counts are cached in fields. onResume refetches them
 * only while msgCount is -1 or the static needRefresh is set. The static handler lets code outside
 * the fragment decrement or reset the message count. Role switching returns through
 * onActivityResult, which flags the cart for refresh, resets the count and restarts MainActivity.
 */
package com.netease.cbg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.cbg.api.ApiRequest;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.BaseRequest;
import com.netease.cbg.api.GetEpayRequest;
import com.netease.cbg.api.GetMyCbgCountRequest;
import com.netease.cbg.api.UrlUtil;
import com.netease.cbg.common.AppConfig;
import com.netease.cbg.common.BaseFragment;
import com.netease.xyqcbg.R;

import java.util.Map;

public class MyCbgFragment extends BaseFragment {
	
	ScrollView scrollView=null;
	/**
	 * Static so other classes can post to it: what 1 decrements the message count and what 2
	 * resets it to -1. It is replaced on each onCreateView and stays null until the first one.
	 */
	public static FragmentHandler handler=null;
	/**
	 * While true, every onResume refetches the counts even if they are already loaded.
	 */
	public static boolean needRefresh=true;
	/**
	 * -1 means not loaded yet, which makes onResume fetch the counts.
	 */
	int msgCount=-1;
	int equipCount=-1;
	
	private void refreshRoleInfo(){
		// Requires CbgApp.userInfo to hold role_info with an entry keyed by the current roleId as
		// a String.
		Map roleInfo = (Map) ((Map) CbgApp.userInfo.get("role_info"))
				.get(String.valueOf(CbgApp.roleId));
		ImageView roleIcon = (ImageView) scrollView.findViewById(R.id.role_icon);
		String imgUrl = UrlUtil.toAbsoluteUrl((String) roleInfo
				.get("icon_img"));
		ImageLoader.getInstance().displayImage(
				imgUrl, roleIcon);
		((TextView) scrollView.findViewById(R.id.nickname))
				.setText((CharSequence) roleInfo.get("nickname"));
		((TextView) scrollView.findViewById(R.id.roleid_racename))
				.setText("(" + (String) roleInfo.get("roleid") + ") "
						+ (String) roleInfo.get("racename"));
		((TextView) scrollView.findViewById(R.id.area_server))
				.setText(String.format("%s -- %s", CbgApp.areaName,
						CbgApp.serverName));
		TextView urs = (TextView) scrollView.findViewById(R.id.urs);
		// The display form of the account name is used in preference to the raw urs when it is
		// present.
		if(CbgApp.userInfo.get("urs_to_display") != null){
			urs.setText((String) CbgApp.userInfo.get("urs_to_display"));
		} else{
			urs.setText((String) CbgApp.userInfo.get("urs"));
		}
	}
	
	final void updateCountViews() {
		TextView msgCountTextView = (TextView) scrollView
				.findViewById(R.id.msg_count);
		// Both -1 (not loaded) and 0 hide the badge; INVISIBLE keeps its space in the row layout.
		if (msgCount > 0) {
			msgCountTextView.setVisibility(View.VISIBLE);
			msgCountTextView.setText(String.valueOf(msgCount));
		} else {
			msgCountTextView.setVisibility(View.INVISIBLE);
		}
		TextView equipCountTextView = (TextView) scrollView
				.findViewById(R.id.equip_count);
		if (equipCount > 0) {
			equipCountTextView.setVisibility(View.VISIBLE);
			equipCountTextView.setText(String.valueOf(equipCount));
		} else {
			equipCountTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setTitle("我的藏宝阁");
		scrollView = (ScrollView) inflater.inflate(
				R.layout.activity_my_cbg, null);
		View msg = scrollView.findViewById(R.id.msg);
		View paid=scrollView.findViewById(R.id.paid);
		View crossServerOrder=scrollView.findViewById(R.id.cross_server_order);
		View equip = scrollView.findViewById(R.id.equip);
		View collect = scrollView.findViewById(R.id.collect);		
		View tome=scrollView.findViewById(R.id.tome);
		View switchRole = scrollView.findViewById(R.id.switch_role);
		View myEpay=scrollView.findViewById(R.id.my_epay);
		Button logout = (Button) scrollView.findViewById(R.id.logout_btn);

		msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, MessageListActivity.class);
				activity.startActivity(intent);
			}
		});
		
		paid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, PaidOrderActivity.class);
				activity.startActivity(intent);
			}});
		
		equip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, MyEquipActivity.class);
				activity.startActivity(intent);
			}
		});
		
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, MyFavorActivity.class);
				activity.startActivityForResult(intent, 0);				
			}
		});
		
		if (!AppConfig.isTomeEnabled) {
		}
		collect.setBackgroundResource(R.drawable.list_item);
		
		crossServerOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, CrossServerOrderActivity.class);
				activity.startActivity(intent);			
			}
		});
		
		// With tome enabled, cross-server order is a middle row and tome is the bottom-corner row.
		// Without it, cross-server order becomes the last visible row, so it takes the
		// bottom-corner background and the tome divider is hidden.
		if (AppConfig.isTomeEnabled) {
			crossServerOrder.setBackgroundResource(R.drawable.list_item);
		} else {
			crossServerOrder.setBackgroundResource(R.drawable.bottom_corner);
			scrollView.findViewById(R.id.tome_divider).setVisibility(View.GONE);
		}
		
		if(AppConfig.isTomeEnabled){
			tome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(activity, AppointedToMeActivity.class);
					activity.startActivityForResult(intent, 0);				
				}
			});		
			tome.setBackgroundResource(R.drawable.bottom_corner);
		}else{
			tome.setVisibility(View.GONE);
		}
		
		switchRole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						RoleSelectActivity.class);
				intent.putExtra("use_left_btn", true);
				intent.putExtra("choose_role_use_type", "2");
				// Started from the fragment, so onActivityResult below receives request code 10.
				startActivityForResult(intent, 10);
				activity.overridePendingTransition(R.anim.up_in,R.anim.no_anim);
			}
		});
		
		myEpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiTask apiTask = new ApiTask(activity) {
					@Override
					protected void onSuccess(Map map){
						Intent intent = new Intent(activity, MyEpayActivity.class);
						activity.startActivity(intent);
					}
				};
				BaseRequest request = new GetEpayRequest();
				if (CbgApp.sessionId != null)
					request.addParam("NTES_SESS", CbgApp.sessionId);
				apiTask.showProgress("处理中...", false);
				apiTask.execute(request);
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The positive button has no listener and only dismisses the dialog; logging out
				// is on the negative button.
				new AlertDialog.Builder(activity).setMessage("下次使用，需要重新登录")
				.setPositiveButton("取消", null)
				.setNegativeButton("退出登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.logout(activity);
					}
				}).show();
			}
		});
				
		handler = new FragmentHandler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what== 1){
					// Only the field changes here; the badge views are updated on a later
					// onResume.
					msgCount--;
				}
				else if (msg.what == 2)
				{
					// Resetting to -1 forces the next onResume to refetch the counts.
					msgCount = -1;
				}
			}
		};
		return scrollView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (10 == requestCode && resultCode == Activity.RESULT_OK) {
			CartFragment.needRefresh=true;
			MainActivity.refreshCartBadge();
			// Posted through the handler, so the reset happens when its queue is processed, not
			// before this method returns.
			Message message = MyCbgFragment.handler.obtainMessage();
			message.what = 2; // 更换角色后重置消息数
			message.sendToTarget();
			Intent intent = new Intent(activity, MainActivity.class);
			startActivity(intent);
		}
		// Runs for every result, not only a successful role switch.
		activity.overridePendingTransition(0, R.anim.down_out);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshRoleInfo();
		
		// Fetches counts through MyCbgCountTask when they were never loaded or a refresh is
		// flagged; otherwise it redraws the cached counts.
		if(msgCount==-1||needRefresh){
			MyCbgCountTask myCbgCountTask=new MyCbgCountTask(this,activity);
			ApiRequest request=new GetMyCbgCountRequest();
			myCbgCountTask.execute(request);
		}else{
			updateCountViews();
		}
		
		TextView unpaidCrossServerOrderCountView= (TextView)scrollView.findViewById(R.id.unpaid_cross_server_order_count);
		int count=MainActivity.getUnpaidCrossServerOrderCount();
		if(count>0){
			unpaidCrossServerOrderCountView.setVisibility(View.VISIBLE);
			// Unlike the message and equipment badges, this one is GONE when the count is zero, so
			// it takes no space.
			unpaidCrossServerOrderCountView.setText(count+" ");
		}else{
			unpaidCrossServerOrderCountView.setVisibility(View.GONE);
		}
	}
}
