/*
 * Builds a pet search form from two bundled JSON assets: a list of saleable pet names and the
 * shared search config. onCreate parses both, then initViews fills default parameters, adds the
 * condition rows to conditionLayout, refreshes their displayed values and wires the search button.
 * Each row stores its choice in searchParams under its own key. Before a search is sent,
 * convertParams works on a copy of those parameters: it rewrites the "type" separators and merges
 * the two inner-core keys into one. overallConfig must be parsed before initViews runs, because
 * both the defaults and the rows read it.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找召唤兽页面
 */
public class SearchPetActivity extends BaseSearchActivity {
    /**
     * Parsed search config; it stays null if reading or parsing the asset fails, and in that case
     * no rows are built.
     */
    private JSONObject overallConfig;
    /**
     * Second option source for the type row, passed alongside the config's type list.
     */
    private JSONArray saleablePetNames;

    /**
     * The defaults are set before the rows are built and refreshed, so the level range row can
     * show the level_min and level_max already put in searchParams.
     */
    private void initViews() throws JSONException {
        initDefaultParams();
        buildSearchItems();
        refreshConditionViews();
        setupSearchButton();
    }

    /**
     * Adds rows in display order. Every row is followed by a divider. The first row gets the
     * top-corner background and the last row gets the bottom-corner one. Any missing config key
     * throws JSONException, which onCreate turns into a toast.
     */
    private void buildSearchItems() throws JSONException {
        // “类型” 视图
        View	view	= createCommonSelectView("类        型", "type",
                overallConfig.getJSONArray("pet_overall_search_useful_types2"), saleablePetNames);
        view.setBackgroundResource(R.drawable.top_corner);
        conditionLayout.addView(view);
        addDivider(conditionLayout);

        // “等级范围” 视图
		view = createLevelRangeView(overallConfig.getJSONArray("pet_search_level_range"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// “技能” 视图
		view	= createCommonSelectView("技        能", "skill",
				overallConfig.getJSONArray("pet_overall_search_useful_skills"),
				overallConfig.getJSONArray("pet_overall_search_skills"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// “属性”视图
        view = createAttributeView();
        conditionLayout.addView(view);
        addDivider(conditionLayout);

        // 资质
        view = createAptitudeView();
        conditionLayout.addView(view);
        addDivider(conditionLayout);

        // 灵性
        view = createSpiritView();
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// “特性”视图  #多选项
		view	= createMultiSelectView("特        性", "texing",
				overallConfig.getJSONArray("pet_search_texing"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);

        // "高级内丹"
        view    = createMultiSelectView("高级内丹", "neidan_high", overallConfig.getJSONArray("pet_search_neidan_high"));
        conditionLayout.addView(view);
        addDivider(conditionLayout);

        // “低级内丹”
		view	= createMultiSelectView("低级内丹", "neidan_low", overallConfig.getJSONArray("pet_search_neidan_low"));
		conditionLayout.addView(view);
		addDivider(conditionLayout);

		// "是否宝宝"
        view    = createSingleSelectView("是否宝宝", "is_baobao", overallConfig.getJSONArray("pet_search_baobao"));
        conditionLayout.addView(view);
        addDivider(conditionLayout);

		// “价格” 视图
		JSONArray array = overallConfig.getJSONArray("equip_search_price_range");
		// The price bounds are elements 0 and 1 of the config array, so that array needs at least
		// two integers.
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
     * The dialog and its inputs are rebuilt on every click and given this row view. Each input is
     * tied to the parameter key it fills.
     */
    private View createAttributeView() {
        final View view = createConditionView("属        性");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AttrGroupDialog dialog = new AttrGroupDialog(SearchPetActivity.this, view);
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "技能数量 ≥", "skill_num"));
                // Growth is the only input here that gets a decimal number input type and a scale
                // of 1000. The other rows keep AttrInputItem's defaults.
                ScaledInputItem item = new ScaledInputItem(SearchPetActivity.this, "成        长 ≥", "growth");
                item.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                item.setScale(1000.0F);
                dialog.addItem(item);
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "气血 ≥", "max_blood"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "攻击 ≥", "attack"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "防御 ≥", "defence"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "速度 ≥", "speed"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "灵力 ≥", "wakan"));
                dialog.build();
                dialog.show("属        性");
            }
        });
        return view;
    }

    private View createAptitudeView() {
        final View view = createConditionView("资        质");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AttrGroupDialog dialog = new AttrGroupDialog(SearchPetActivity.this, view);
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "攻击资质 ≥", "attack_aptitude"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "防御资质 ≥", "defence_aptitude"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "体力资质 ≥", "physical_aptitude"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "法力资质 ≥", "magic_aptitude"));
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "速度资质 ≥", "speed_aptitude"));
                dialog.build();
                dialog.show("资        质");
            }
        });
        return view;
    }

    /**
     * This has the same click pattern as the attribute and aptitude rows, but with a single
     * lingxing input.
     */
    private View createSpiritView() {
        final View view = createConditionView("灵   性   值");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AttrGroupDialog dialog = new AttrGroupDialog(SearchPetActivity.this, view);
                dialog.addItem(new AttrInputItem(SearchPetActivity.this, "灵性值 ≥", "lingxing"));
                dialog.build();
                dialog.show("灵   性   值");
            }
        });
        return view;
    }

    /**
     * Works on a clone, so searchParams itself keeps the values the rows read back.
     */
    @Override
    protected Bundle convertParams(Bundle bundle) {
        Bundle dst = (Bundle) bundle.clone();
        // change multi-choice items
        String type = dst.getString("type");
        if (type != null) {
            // Multi-choice type values come joined by "__" and are sent comma-separated. For
            // example, "a__b" becomes "a,b".
            dst.putSerializable("type", type.replace("__", ","));
        }

        // merge neidan_high and neidan_low into neidan
        String neidan = "";
        String neidanHigh = dst.getString("neidan_high");
        String neidanLow = dst.getString("neidan_low");
        // Each non-empty part is appended with a leading comma. High "x" with low "y" gives
        // ",x,y", and only low "y" gives ",y". The two source keys also stay in the bundle.
        if (neidanHigh != null && !"".equals(neidanHigh)) {
            neidan += "," + neidanHigh;
        }
        if (neidanLow != null && !"".equals(neidanLow)) {
            neidan += "," + neidanLow;
        }
        // The neidan key is added only when at least one part was non-empty.
        if (!"".equals(neidan)) dst.putString("neidan", neidan);

        return dst;
    }

    @Override
    protected void initDefaultParams() {
        // The act value is set even if the level range lookup below fails.
        searchParams.putString("act", "search_pet");
        try {
            // let level range view values be sent
            JSONArray arr = overallConfig.getJSONArray("pet_search_level_range");
            // Existing level values are kept, and only missing ones are filled from config
            // elements 0 and 1.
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

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The pet names and the config are both parsed before initViews. An IO or JSON failure in
		// either shows a toast and skips building the rows.
		try {
            saleablePetNames = new JSONArray(AssetUtils.readText(this, "app_saleable_pet_name.js"));
            overallConfig = new JSONObject(AssetUtils.readText(this, "overall_search_config.js"));
            initViews();
		} catch (IOException e) {
            ToastUtils.show(SearchPetActivity.this, "加载数据失败");
        } catch (JSONException e) {
            ToastUtils.show(SearchPetActivity.this, "加载数据失败(j)");
		}
        // The page type is set whether or not loading succeeded.
        setPageType(13);
    }

	@Override
	public void onResume() {
		super.onResume();
		
		// The title is reapplied on each resume.
		setTitleText("全服找召唤兽");
	}
}
