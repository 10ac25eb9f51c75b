/*
 * Keeps a per-server history of recently viewed listings in app-private files and shows it as a
 * list. Each record is a JSON file named "latest_brows_" plus server id plus order sn, and a file
 * with the same prefix plus "index" holds the order sns as a JSON array, newest first. One static
 * list holds the records of one server at a time, and listServerId tracks which server that is.
 * saveBrowsRecord reloads that list if it belongs to another server, puts the record at the front,
 * trims the oldest and rewrites the index. k() reloads off the UI thread when the server changes,
 * then refreshView rebuilds the screen from the list.
 */
package com.netease.cbg;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbg.common.AppListAdapter;
import com.netease.cbg.common.BaseFragment;
import com.netease.cbg.utils.StreamToString;
import com.netease.xyqcbg.R;

public class LatestBrowsFragment extends BaseFragment {
	/**
	 * Shared by every instance and by the static save path; each element is a Map of one record's
	 * fields, and refreshView hands this same object to the adapter.
	 */
	public static List browsList = new ArrayList();
	/**
	 * The server whose stored records browsList currently holds, or -1 if none were loaded yet.
	 */
	private static int listServerId = -1;
	/**
	 * Server whose records this fragment last asked for; -1 until k() first runs, which forces the
	 * first load.
	 */
	private int serverId = -1;
	ListView listView = null;
	private FrameLayout container = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root starts empty; refreshView replaces its content, so nothing shows until that
		// runs.
		this.container = new FrameLayout(fragmentHandler);
		setTitle((CharSequence) e().getString(R.string.title_fragment_latest_brows));
		return this.container;
	}

	/**
	 * Reads on the calling thread for whatever serverId holds, so before k() has run it reads the
	 * files of server -1.
	 */
	public void loadBrowsRecords(Context context){
		holdBrowsRecords(readBrowsRecords(context, serverId), serverId);
	}

	/** Makes browsList hold the given server's records. */
	private static void holdBrowsRecords(List records, int server){
		browsList.clear();
		browsList.addAll(records);
		listServerId = server;
	}

	/**
	 * Example: server 12 and sn "abc" read "latest_brows_12index", then "latest_brows_12abc". A
	 * missing or unparsable record file skips only that entry; a missing or bad index gives an
	 * empty list, never null.
	 */
	private static List readBrowsRecords(Context context, int server){
		List records = new ArrayList();
		
		String keyName = "latest_brows_" + server;
		try {
			FileInputStream is = context.openFileInput(keyName + "index");
			String indexJsonStr;
			try {
				indexJsonStr = new StreamToString(is).readAll();
			} finally {
				// Closing in finally releases the stream even when reading fails.
				is.close();
			}
			JSONArray indexList = new JSONArray(indexJsonStr);
			for (int i = 0; i < indexList.length(); i++) {
				Map equipMap = new HashMap();
				try {
					is = context.openFileInput(keyName + indexList.getString(i));
					String jsonStr;
					try {
						jsonStr = new StreamToString(is).readAll();
					} finally {
						is.close();
					}
					JSONObject json = new JSONObject(jsonStr);
					Iterator<String> iteratorKeys = json.keys();
					while (iteratorKeys.hasNext()) {
						String key = iteratorKeys.next();
						equipMap.put(key, json.getString(key));
					}
					// A record is added only after its whole file parsed, so a half-read record
					// never appears.
					records.add(equipMap);
				} catch (FileNotFoundException e) {
				} catch (JSONException e) {
				} catch (IOException e) {}
			}
		} catch (JSONException e) {
		} catch (IOException e) {}
		return records;
	}
	
	/**
	 * Expects "serverid" and "game_ordersn" to hold Strings. A record from another server is
	 * dropped, one with no serverid is kept, and a non-numeric serverid throws
	 * NumberFormatException.
	 */
	public static void saveBrowsRecord(Context context, Map equipMap){
		String sid = (String)equipMap.get("serverid");
		if (sid != null && Integer.parseInt(sid) != CbgApp.currentServerId)
			return;
		String orderSn = (String)equipMap.get("game_ordersn");
		if(orderSn == null)
			return;
		// The list is read back from disk first when it does not hold the current server's
		// records, so the rewritten index keeps the stored history.
		if (listServerId != CbgApp.currentServerId) {
			holdBrowsRecords(readBrowsRecords(context, CbgApp.currentServerId), CbgApp.currentServerId);
		}
		// 检查列表中是否存在相同的记录
		int i, len;
		// At most one match is removed; len is lowered so it stays equal to the list size, which
		// the trim below relies on.
		len = browsList.size();
		for(i = 0; i<len; i++){
			Map record = (Map) browsList.get(i);
			String curOrderSn = (String)record.get("game_ordersn");
			if(orderSn.equals(curOrderSn)){
				browsList.remove(i);
				len--;
				break;
			}
		}
		
		// 保存记录到文件 保留20条最新记录
		// 保存缓存文件名
		String keyName = "latest_brows_" + CbgApp.currentServerId;
		// 若超出20个最新记录 清除过期个记录
		int recordCount = len + 1;
		// Example: 20 stored records and a new sn give len 20 and count 21, so index 19 and its
		// file go; if the sn was already listed, len is 19, nothing is trimmed and the record just
		// moves to the front.
		if(recordCount > 20){
			Map lastIndex = (Map) browsList.remove(len - 1);
			File fileToDel = context.getFileStreamPath( keyName + (String)lastIndex.get("game_ordersn"));
			if(fileToDel.exists())
				fileToDel.delete();
		}
		
		// 放到列表头部
		browsList.add(0, equipMap);
		
		// An existing file keeps its older content, while the list in memory holds the new map.
		String equipKey = keyName + orderSn;
		File jsonFile = context.getFileStreamPath(equipKey);
		// 有了就没必要再写了
		if(!jsonFile.exists()){
			JSONObject json = new JSONObject();
			Iterator<?> it = equipMap.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				try {
					// A failing key is skipped alone, so one bad value does not lose the whole
					// record.
					json.put(key, equipMap.get(key));
				} catch (JSONException e) {}
			}
			try {
				//将Map字符串保存在本地。
				FileOutputStream fos = context.openFileOutput(equipKey,Context.MODE_PRIVATE);
				try {
					fos.write(json.toString().getBytes());
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {}
		}
		
		//将列表转换成JsonArray
		JSONArray jsonBrowsList = new JSONArray();
		// Written in list order, so the index keeps newest first; it is rewritten on every save
		// since the order changes even when the record file existed.
		for(i = 0; i < browsList.size(); i++){
			Map record = (Map) browsList.get(i);
			jsonBrowsList.put(record.get("game_ordersn"));
		}
		try {
			String indexKey = keyName + "index";
			FileOutputStream fos = context.openFileOutput(indexKey,Context.MODE_PRIVATE);
			try {
				fos.write(jsonBrowsList.toString().getBytes());
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {}
	}
	
	/**
	 * Rebuilds the whole screen each call and touches views, so it must run on the UI thread.
	 */
	final void refreshView(){
		// 清除原有view，填充容器
		container.removeAllViews();
		LayoutInflater inflater = fragmentHandler.getLayoutInflater();
		View child;
		
		if (browsList.size() == 0) {
			child = inflater.inflate(R.layout.empty_result, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			child.setLayoutParams(lp);
			((ImageView) child.findViewById(R.id.imageView1)).setAlpha(30);
			((TextView) child.findViewById(R.id.textView1))
						.setText(e().getString(R.string.fragment_latest_brows_empty));
			container.addView(child);
		} else {
			// prepare listview data
			listView = (ListView) inflater.inflate(R.layout.common_list_view, null);
			// The six keys and six view ids are listed in matching order; adding a field means
			// adding to both arrays at the same position.
			AppListAdapter adapter = new AppListAdapter(fragmentHandler, browsList, R.layout.equip_list_item,
					new String[] { "equip_name",
									"price",
									"img_url",
									"desc_sumup_short",
									"uni_desc",
									"pass_fair_show"
							},
					new int[] {
									R.id.equip_name,
									R.id.equip_price,
									R.id.equip_img,
									R.id.equip_tips,
									R.id.uni_desc,
									R.id.mark_gongshi
							});
			
			adapter.setViewBinder(new LatestBrowsViewBinder(this));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new LatestBrowsItemClickListener(this));
			container.addView(listView);
		}
	}

	@Override
	public void k() {
		super.k();
		// Reads disk only on first use or after the server changed; otherwise it just redraws from
		// memory.
		if (serverId == -1 || serverId != CbgApp.currentServerId) {
			serverId = CbgApp.currentServerId;
			// Captured so the task loads and labels the server that was current when it started,
			// even if serverId changes before it finishes.
			final int loadServerId = serverId;
			// The disk read runs off the UI thread, and the list swap and refreshView run in
			// onPostExecute because the list backs the adapter and refreshView touches views.
			new AsyncTask<Void, Void, List>() {
				@Override
				protected List doInBackground(Void... arg0) {
					return readBrowsRecords(fragmentHandler, loadServerId);
				}

				@Override
				protected void onPostExecute(List result) {
					// This also sets listServerId, so a later save for this server does not read
					// the files again.
					holdBrowsRecords(result, loadServerId);
					refreshView();
				}
			}.execute();
		} else {
			refreshView();
		}
	}
}
