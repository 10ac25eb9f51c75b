/*
 * Builds a pet search form in three headed sections from the bundled search config. onCreate stops
 * at the first failure in reading, parsing or building, shows a toast for it and sets up nothing
 * else. While building, default values for some keys are recorded in conditionValues.
 * initDefaultParams then copies them into searchParams, but only for keys not already present, so
 * buildConditionViews must run first. Before each search, beforeSearch removes listed keys whose
 * value is "不限" or empty, so unchosen filters are not sent.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPetActivity_xy2 extends BaseSearchActivity
{
	/**
	 * This text serves both as the label of the first kind option and as a value that beforeSearch
	 * treats as "no filter".
	 */
	private String unlimitedText = "不限";
	
	//记录条件的默认值，在调接口时需要
	private Map conditionValues = new HashMap<String, String>();
	
	/**
	 * The early returns skip the default parameters, the search button and setPageType when any
	 * step fails.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		String str = null;
		try {
			str = AssetUtils.readText(this, "overall_search_config.js");
		} catch (IOException e) {
			ToastUtils.show(this, "加载数据失败");
			return ;
		}
		
		JSONObject config_obj = null;
		try {
			config_obj = new JSONObject(str);
		} catch (JSONException e) {
			ToastUtils.show(this, "解析数据失败");
			return ;
		}
		
		try {
			buildConditionViews(config_obj);
		} catch (JSONException e) {
			ToastUtils.show(this, "初始化失败");
			return ;
		}
		
		initDefaultParams();
		setupSearchButton();
		refreshConditionViews();
		
		this.setPageType(13);
	}
	
	private void buildConditionViews(JSONObject config_obj) throws JSONException
	{
		View view;
		
		//召唤兽类型header
		{
			view = createHeaderView("召唤兽类型");
			view.setBackgroundResource(R.drawable.top_corner_pressed);
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
			
			//种类选择
			buildKindCondition(config_obj);
		}
		
		//召唤兽技能header
		{
			view = createHeaderView("召唤兽技能");
			view.setBackgroundResource(R.drawable.list_item_pressed);
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
			
			//查找方式
			view = createRadioSelectView("查找方式", "skill_logic", 
					config_obj.getJSONArray("overall_search_logic"));
			// Search-logic entries are [value, label] pairs. The hint shows the first label, and
			// its value is recorded as the default.
			conditionLayout.addView(view);
			((TextView)view.findViewById(R.id.condition_value)).setHint(
					config_obj.getJSONArray("overall_search_logic").getJSONArray(0).getString(1));
			// skill_logic is not in beforeSearch's removal list, so this default is always sent
			// unless the user changes it.
			conditionValues.put("skill_logic", 
					config_obj.getJSONArray("overall_search_logic").getJSONArray(0).getString(0));
			this.addDivider(conditionLayout);
			
			//技能
			view = createLimitedMultiSelectView("技　　能", "skill", 
					config_obj.getJSONArray("pet_overall_search_skills"), 9);
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
		}
		
		//其它header
		{
			view = createHeaderView("其它");
			view.setBackgroundResource(R.drawable.list_item_pressed);
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
			
			//技能格子数量
			view = createMultiSelectView("技能格子数量", "skill_place_num", 
					config_obj.getJSONArray("pet_overall_search_skill_place_num"));
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);

			//变色类型
			view = createSingleSelectView("变色类型", "has_color", 
					config_obj.getJSONArray("pet_overall_search_has_color"));
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
			
			//价格
			view = createPriceRangeView("价　　格", 0, 300000);
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
			
			//出售状态
			view = createMultiSelectView("出售状态", "pass_fair_show", 
					config_obj.getJSONArray("overall_search_fairshow_status"));
			conditionLayout.addView(view);
			this.addDivider(conditionLayout);
			
			//开服时间
			view = createSingleSelectView("开服时间", "server_type", 
					config_obj.getJSONArray("overall_search_server_types2"));
			// The last row gets the bottom-corner background and no divider after it.
			view.setBackgroundResource(R.drawable.bottom_corner);
			conditionLayout.addView(view);
		}
		
	}
	
	/**
	 * Inflates with no parent, so the caller must add the returned view to a layout itself.
	 */
	private View createHeaderView(String title)
	{
		View view = getLayoutInflater().inflate(R.layout.search_header, null);
		TextView tvTitle = (TextView)view.findViewById(R.id.text);
		tvTitle.setText(title);
		
		return view;
	}
	
	/**
	 * Builds parallel label and value arrays one longer than the config list, with slot 0 as
	 * "不限"/"". Config entries are [value, label] pairs. With 3 entries, the arrays have length 4
	 * and entry i fills slot i+1.
	 */
	private void buildKindCondition(JSONObject config_obj) throws JSONException
	{
		View view;
		
		//种类选择
		JSONArray kindJA = config_obj.getJSONArray("pet_overall_search_types");
		int arrLen = kindJA.length() + 1;
		String kindStrs[] = new String[arrLen];
		String kindValues[] = new String[arrLen];
		kindStrs[0] = unlimitedText;
		kindValues[0] = "";
		for (int i = 0; i < kindJA.length(); i++)
		{
			kindStrs[i+1] = kindJA.getJSONArray(i).getString(1);
			kindValues[i+1] = kindJA.getJSONArray(i).getString(0);
		}
		view = createArraySelectView(this, "类　　型", "kindid", kindStrs, kindValues);
		((TextView)view.findViewById(R.id.condition_value)).setHint(kindStrs[0]);
		// The recorded kindid default is "", which beforeSearch later strips again.
		conditionValues.put("kindid", kindValues[0]);
		conditionLayout.addView(view);
		this.addDivider(conditionLayout);
	}
	
	

	@Override
	protected void initDefaultParams()
	{
		searchParams.putString("act", "overall_search_pet");

		//通用的配置在这里处理，特殊情况在后面处理
		Set set = conditionValues.keySet();
		// Copies the recorded defaults in without overwriting values already in searchParams.
		for (Iterator iter = set.iterator(); iter.hasNext(); )
		{
			String key = (String)iter.next();
			if (!searchParams.containsKey(key))
			{
				searchParams.putString(key, (String)conditionValues.get(key));
			}
		}
	}
	
	/**
	 * This always returns true and only edits searchParams in place. For example, kindid "" or
	 * server_type "不限" is removed, while skill_logic is untouched.
	 */
	@Override
	protected boolean beforeSearch() {
		//值为“不限”或""的条件不传
		String[] except_otherwise = new String[] {"kindid", "skill", "skill_place_num", "has_color", "pass_fair_show", "server_type"};
		for (String key : except_otherwise) {
			String value = searchParams.getString(key);
			if (value != null && (value.equals(unlimitedText) || value.equals(""))) {
				searchParams.remove(key);
			}
		}
		
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		this.setTitleText("全服找召唤兽");
	}
}
