/*
 * Shows the user's in-site messages in a list. onCreate builds the adapter over the shared
 * messages list, a hidden footer progress bar, and the item and scroll listeners; initData then
 * runs the stored request. Each successful response appends parsed messages and keeps the pager
 * map. Results from screens opened for a message either mark that row or remove it. Once no
 * messages remain, the list is swapped for an empty-state view.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.netease.cbg.common.AppListAdapter;
import com.netease.cbg.common.CommonListView;
import com.netease.cbg.parser.MessageListParser;
import com.netease.cbg.utils.BaseRequestActivity;
import com.netease.cbg.utils.RequestTask;
import com.netease.cbg.utils.ResponseResult;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MessageListActivity extends BaseRequestActivity {
	
	private FrameLayout contentLayout=null;
	CommonListView listView=null;
	private SimpleAdapter adapter=null;
	
	/**
	 * Shared by reference with the adapter, so in-place changes appear after notifyDataSetChanged.
	 */
	List messages=null;
	
	boolean firstLoad=true;
	Map pager=null;
	
	View footerView=null;
	
	RequestTask request=null;
	
	@Override
	public void initData() {
		executeRequest(request);		
	}
	
	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle b = data.getExtras();
		// -1, which is also the default when the extra is absent, leaves the list unchanged.
		int position=b.getInt("position",-1);
		if(position!=-1){
			int newStatus=b.getInt("newStatus",0);
			if(newStatus==2){
				((Map)messages.get(position)).put("status",String.valueOf(2));
				adapter.notifyDataSetChanged();
			} else if(newStatus==3){
				messages.remove(position);
				adapter.notifyDataSetChanged();
				if(messages.size()==0){
					contentLayout.removeAllViews();
					contentLayout.addView(createEmptyView("您没有站内信"));
				}
			}
		}
	}
	
	public void handleMessageListResponse(ResponseResult result){
		try{
			// Any status other than 1 shows the server's msg text and leaves the list as it is.
			if(result.json.getInt("status")==1)
			{
				Map map=new MessageListParser().parse(result.json);
				if(map==null){
					ToastUtils.show(activity, "系统繁忙，请稍后再试！");
					return;
				}else{
					// Appends rather than replaces, so successive pages accumulate in one list.
					messages.addAll((List)map.get("msg_list"));
					pager=(Map)map.get("pager");
				}
			}else
			{
				ToastUtils.show(activity, result.json.getString("msg"));
				return;
			}	
		}catch(JSONException e){
			ToastUtils.show(activity, "系统繁忙，请稍后再试！");
			return;
		}
		// The empty view replaces the whole content, the list included.
		if(messages.size()==0){
			contentLayout.removeAllViews();
			contentLayout.addView(createEmptyView("您没有站内信"));
		}			
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		messages=new ArrayList();
		contentLayout=new FrameLayout(this);
		setContentView(contentLayout);
				
		setTitleText("站内信");
		
		listView=(CommonListView)getLayoutInflater().inflate(R.layout.common_list_view, null);
		adapter = new AppListAdapter(
					this,
					messages,
					R.layout.msg_list_item,
					new String[]{"subject", "from_user", "send_time", "status"},
					new int[]{R.id.subject, R.id.from_user, R.id.send_time, R.id.main});		
		adapter.setViewBinder(new SimpleAdapter.ViewBinder(){
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Handles only the row root bound to status. Returning true stops SimpleAdapter
				// from also binding it as text, while false keeps the default text binding for the
				// subject, sender and time views.
				if(R.id.main==view.getId()){
					int status=Integer.valueOf((String)data);
					TextView subjectTextView=(TextView)view.findViewById(R.id.subject);
					if(status==2){
						subjectTextView.setTextColor(getResources().getColor(R.color.gray));
					}
					else{
						subjectTextView.setTextColor(getResources().getColor(android.R.color.black));
					}
					return true;
				}
				return false;
			}
		});
		listView.setAdapter(adapter);
		
		footerView=(View)getLayoutInflater().inflate(R.layout.footer_progress_bar, null);
		footerView.setVisibility(View.INVISIBLE);
		listView.footerView.addView(footerView);
		
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnScrollListener(new MessageListScrollListener(this));
		
		contentLayout.addView(listView);
	}
}
