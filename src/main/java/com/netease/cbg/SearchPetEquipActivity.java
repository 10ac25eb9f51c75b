/*
 * Builds a pet equipment search form from the bundled search config. loadConfig parses it and
 * then, in this order, sets the default parameters, adds the condition rows, refreshes their
 * values and wires the search button. The "附加属性" row opens a customised sum-attribute dialog. Its
 * confirm step writes addon_sum_type, addon_sum_min and addon_minjie_reduce into searchParams and
 * shows a summary in the row. convertParams later expands the joined addon_sum_type into one
 * parameter per selected attribute key, each set to 1.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.StringUtil;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 召唤兽装备搜索页面
 */
public class SearchPetEquipActivity extends BaseSearchActivity
{
	/**
	 * This stays null if the asset cannot be read or parsed.
	 */
	private JSONObject overallConfig = null;
	
	private View createClickableView(final String name, final JSONArray pet_equip_search_addon_attrs)
	{
		final View view = createConditionView(name);
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The anonymous subclass adds two inputs. They are created in createContentView,
				// and reset and confirm use them, so the content view must be built first.
				SumAttrSearchDialog searchDialog = new SumAttrSearchDialog(SearchPetEquipActivity.this, view, "addon_sum_type", pet_equip_search_addon_attrs) {
					private AttrInputItem sumInput = null;
					private AttrInputItem minjieInput = null;

					@Override
					protected View createContentView() {
						// The inputs are created before the superclass view so they can be
						// appended under its R.id.main container.
						sumInput = new AttrInputItem(SearchPetEquipActivity.this, "属性总和 ≥", "addon_sum_min");
						minjieInput = new AttrInputItem(SearchPetEquipActivity.this, "敏捷减少 ≥", "addon_minjie_reduce");
						
						View view = super.createContentView();
						
						LinearLayout container = (LinearLayout)view.findViewById(R.id.main);
						container.addView(sumInput.getView());
						container.addView(minjieInput.getView());
						
						return view;
					}
					
					@Override
					public void reset() {
						// Clears both extra inputs in addition to the superclass reset.
						super.reset();
						sumInput.getInputView().setText("");
						minjieInput.getInputView().setText(null);
					}
					
					@Override
					public void confirm() {
						List<String> items = new ArrayList<String>();
						TextView tvValue = (TextView)targetView.findViewById(R.id.condition_value);
						// The sum condition needs both a value and at least one selected
						// attribute. Otherwise both of its keys are dropped. For example, names A
						// and B with keys a and b and value 10 store "a,b" and 10, and display
						// "A+B ≥ 10".
						if (sumInput.getInputView().getText().length() == 0 || 
								attrSelector.getSelectedKeys().isEmpty()) {
							searchParams.remove("addon_sum_min");
							searchParams.remove("addon_sum_type");
						}
						else {
							String sumValue = sumInput.getInputView().getText().toString();
							searchParams.putString("addon_sum_type", StringUtil.join(attrSelector.getSelectedKeys(), ","));
							searchParams.putString("addon_sum_min", sumValue);
							items.add(StringUtil.join(attrSelector.getSelectedNames(), "+") + " ≥ " + sumValue);
						}
						
						// The agility-reduction condition is set or cleared independently of the
						// sum condition.
						if (minjieInput.getInputView().getText().length() == 0) {
							searchParams.remove("addon_minjie_reduce");
						}
						else {
							searchParams.putString("addon_minjie_reduce", minjieInput.getInputView().getText().toString());
							items.add("敏捷减少≥" + minjieInput.getInputView().getText().toString());
						}
						
						// One summary line is shown per active condition. If neither condition is
						// active, the row text is emptied.
						tvValue.setText(StringUtil.join(items, "\n"));

						dialog.cancel();
					}
				};
				
				searchDialog.build();
				searchDialog.show(name);
			}
		});
		return view;
	}
	
	/**
	 * initDefaultParams reads overallConfig, so it must come after parsing. Any JSON error stops
	 * the remaining steps and shows a toast.
	 */
	private void loadConfig(String configJson) {
		try {
			overallConfig = new JSONObject(configJson);
			initDefaultParams();
			initViews();
			refreshConditionViews();
			setupSearchButton();
		}
		catch (JSONException e) {
			ToastUtils.show(SearchPetEquipActivity.this, "加载数据失败");
		}
	}
	
	private void initViews() throws JSONException {
		// “等级范围” 视图
		View view = createLevelRangeView(overallConfig.getJSONArray("pet_equip_search_level_range"));
		// The level range row opens the form, so it gets the top-corner background.
		view.setBackgroundResource(R.drawable.top_corner);
		conditionLayout.addView(view);
		addDivider(conditionLayout);
		
		// “类型” 视图
		view = createMultiSelectView("类　　型", "equip_pos", overallConfig.getJSONArray("pet_equip_overall_search_kinds"));
		view.setBackgroundResource(R.drawable.bottom_corner);
		conditionLayout.addView(view);
		addDivider(conditionLayout);
		
		// “属性”视图
		view = createAttrInputView("属性", new String[][] { 
				{"速度≥", "speed"},	{"防御≥", "fangyu"},	{"魔法≥", "mofa"},
				{"伤害≥", "shanghai"},	{"气血≥", "hp"},	{"宝石≥", "xiang_qian_level"}
				});
		// Each pair above is a label and the parameter key its input fills.
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// “附加属性”视图
		view = createClickableView("附加属性", overallConfig.getJSONArray("pet_equip_search_addon_attrs"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// "附加状态"
		view = createStatusSelectView("附加状态", "addon_status", overallConfig.getJSONArray("pet_equip_search_addon_status"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// "修理失败"
		view = createAttrInputView("修理失败", new String[][] { 
				{"修理失败次数≤", "repair_failed_times"}
				});
		conditionLayout.addView(view);
		addDivider(conditionLayout);
		
		// “价格” 视图
		JSONArray array = overallConfig.getJSONArray("equip_search_price_range");
		// The price bounds come from elements 0 and 1 of the config's price array.
		view	= createPriceRangeView("价        格", array.getInt(0), array.getInt(1));
		conditionLayout.addView(view);
		addDivider(conditionLayout);
		
		// “服务器” 视图
		view	= createMultiSelectView("服  务  器", "server_type",
				overallConfig.getJSONArray("equip_overall_search_server_types"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);
		
		// “状态” 视图
		view	= createMultiSelectView("状        态", "pass_fair_show",
				overallConfig.getJSONArray("equip_overall_search_fairshow_status"));
		view.setBackgroundResource(R.drawable.bottom_corner);
		conditionLayout.addView(view);
		addDivider(conditionLayout);
	}

	/**
	 * Works on a clone. For example, addon_sum_type "a,b" becomes a=1 and b=1, and addon_sum_type
	 * is removed, while searchParams keeps the joined form.
	 */
	@Override
	protected Bundle convertParams(Bundle bundle) {
		Bundle dst = (Bundle)bundle.clone();
		
		String addon_sum_type = dst.getString("addon_sum_type");
		if (addon_sum_type != null) {
			String[] attrs = addon_sum_type.split(",");
			for (int i = 0; i < attrs.length; i++) {
				dst.putInt(attrs[i], 1);
			}
			dst.remove("addon_sum_type");
		}
		
		return dst;
	}

	@Override
	protected void initDefaultParams() {
		searchParams.putString("act", "search_pet_equip");
		try {
			// let level range view values be sent
			JSONArray arr = overallConfig.getJSONArray("pet_equip_search_level_range");
			// Only missing level values are filled from the config range, so values already in
			// searchParams are kept.
			if (!searchParams.containsKey("level_min")) {
				searchParams.putInt("level_min", arr.getInt(0));
			}
			if (!searchParams.containsKey("level_max")) {
				searchParams.putInt("level_max", arr.getInt(1));
			}
		} catch (JSONException e) {
			// 一般不会发生
		}
	}

	
	/**
	 * A read failure shows a toast and never calls loadConfig, while parse failures are handled
	 * inside loadConfig. The page type is set in both cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			loadConfig(AssetUtils.readText(this, "overall_search_config.js"));
		} catch (IOException e) {
			ToastUtils.show(SearchPetEquipActivity.this, "加载数据失败");
		}
		
		this.setPageType(12);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The title is reapplied on each resume.
		setTitleText("全服找召唤兽装备");
	}
}
