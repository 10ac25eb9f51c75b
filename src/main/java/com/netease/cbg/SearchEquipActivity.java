/*
 * Builds the full equipment search form from a JSON config read from the app asset
 * "overall_search_config.js". loadConfig parses it into searchConfig, then runs initSearchParams,
 * buildFormRows, completeForm and refreshForm in that order. Each row opens a dialog on click. The
 * dialog's confirm writes keys into the shared searchParams bundle and a summary into the row's
 * condition_value text. If a config key is missing, getJSONArray throws, every later row and step
 * is skipped, and a single toast is shown.
 */
package com.netease.cbg;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.StringUtil;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEquipActivity extends BaseSearchActivity {
    /**
     * Null until loadConfig parses the asset. The suit row reads its arrays from it only when
     * clicked, not while the form is built.
     */
    JSONObject searchConfig = null;
    /**
     * Row with a multi-select list stored under sum_attr_type plus a number input stored under
     * sum_attr_value. confirm sets both keys together or removes both. For example, picking two
     * attributes with input 300 stores their values joined by "," and shows the names joined by
     * "+" followed by " ≥ 300".
     */
    private View createOptionRow(final String title, final JSONArray valueArr) {
        final View view = createRow(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSearchDialog dlg = new BaseSearchDialog(SearchEquipActivity.this, view, "sum_attr_type", valueArr) {
                    private AttrInputItem sumAttrItem = null;

                    @Override
                    protected View createContentView() {
                        // The extra input item is created before the base layout is inflated, then
                        // appended to the layout's main container, below the base content.
                        sumAttrItem = new AttrInputItem(SearchEquipActivity.this, "属性总和 ≥", "sum_attr_value");
                        View viewInflate = super.createContentView();
                        LinearLayout mainLayout = (LinearLayout) viewInflate.findViewById(R.id.main);
                        mainLayout.addView(sumAttrItem.getView());
                        return viewInflate;
                    }

                    @Override
                    public void reset() {
                        super.reset();
                        // Clearing the input here also clears the sum condition on the next
                        // confirm, since an empty input removes both keys.
                        sumAttrItem.getInput().setText("");
                    }

                    @Override
                    public void confirm() {
                        TextView tvValue = (TextView) rowView.findViewById(R.id.condition_value);
                        // An empty input or an empty selection counts as no condition. Both keys
                        // are dropped so a half-filled pair is never sent.
                        if (sumAttrItem.getInput().getText().length() == 0 || list.getSelectedValues().isEmpty()) {
                            SearchEquipActivity.this.searchParams.remove("sum_attr_value");
                            SearchEquipActivity.this.searchParams.remove("sum_attr_type");
                            tvValue.setText("");
                        } else {
                            String sumAttrValue = sumAttrItem.getInput().getText().toString();
                            SearchEquipActivity.this.searchParams.putString("sum_attr_type", StringUtil.join(list.getSelectedValues(), ","));
                            SearchEquipActivity.this.searchParams.putString("sum_attr_value", sumAttrValue);
                            tvValue.setText(StringUtil.join(list.getSelectedNames(), "+") + " ≥ " + sumAttrValue);
                        }
                        // dialog is the base class's own dialog; it is closed whether or not a
                        // condition was stored.
                        dialog.cancel();
                    }
                };
                dlg.init();
                dlg.show(title);
            }
        });
        return view;
    }


    /**
     * initSearchParams runs first so that the level bounds exist in searchParams before the rows
     * are built and refreshed. A JSONException from any step is reported by one toast and can
     * leave the form partly built.
     */
    private void loadConfig(String s) {
        try {
            searchConfig = new JSONObject(s);
            initSearchParams();
            buildFormRows();
            completeForm();
            refreshForm();
        } catch (JSONException e) {
            ToastUtils.show(this, "加载数据失败");
        }
    }

    /**
     * Selection row for special effects with an extra all/any choice. The choice decides the
     * separator the base confirm uses to join the selected values, and it is also saved as
     * special_mode so the next opening restores it.
     */
    private View createSpecialEffectRow(final String title, final String key, final JSONArray valueArr) {
        final View view = createRow(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSearchDialog dlg = new BaseSearchDialog(SearchEquipActivity.this, view, key, valueArr) {
                    private RadioGroup modeGroup;
                    private RadioButton allButton;
                    private RadioButton anyButton;

                    @Override
                    protected View createContentView() {
                        modeGroup = new RadioGroup(SearchEquipActivity.this);
                        modeGroup.setOrientation(RadioGroup.HORIZONTAL);
                        // Ten dp converted to pixels for the left, top and right padding; the
                        // bottom is left at zero so the list below sits close.
                        int padding = ToastUtils.dpToPx(10.0F);
                        modeGroup.setPadding(padding, padding, padding, 0);
                        allButton = new RadioButton(SearchEquipActivity.this);
                        allButton.setId(10);
                        allButton.setText("都满足");
                        anyButton = new RadioButton(SearchEquipActivity.this);
                        anyButton.setId(11);
                        anyButton.setText("满足一种");
                        modeGroup.addView(allButton);
                        modeGroup.addView(anyButton);
                        // Only a stored "or" preselects the any option; a missing special_mode, or
                        // "and", preselects the all option.
                        if("or".equals(SearchEquipActivity.this.searchParams.getString("special_mode"))) {
                            anyButton.setChecked(true);
                        } else {
                            allButton.setChecked(true);
                        }
                        View viewInflate = super.createContentView();
                        LinearLayout mainLayout = (LinearLayout) viewInflate.findViewById(R.id.main);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        // Inserted at index 0 so the mode choice sits above the list added by the
                        // base layout.
                        mainLayout.addView(modeGroup, 0, lp);
                        return viewInflate;
                    }

                    @Override
                    public void reset() {
                        super.reset();
                        // Only the buttons are reset; special_mode in searchParams keeps its old
                        // value until the next confirm.
                        allButton.setChecked(true);
                    }

                    @Override
                    public void confirm() {
                        // "|" joins the effects as "any of", "+" as "all of"
                        if (anyButton.isChecked()) {
                            setSeparator("|");
                            SearchEquipActivity.this.searchParams.putString("special_mode", "or");
                        } else {
                            setSeparator("+");
                            SearchEquipActivity.this.searchParams.putString("special_mode", "and");
                        }
                        // setSeparator must run before super.confirm, because the base confirm
                        // joins the selected values with it.
                        super.confirm();
                    }
                };
                dlg.init();
                dlg.show(title);
            }
        });
        return view;
    }



    /**
     * Rows appear in the order they are added. The first row gets the top-corner background and
     * the last the bottom-corner background, and a divider follows every row, the last included.
     * Each getJSONArray throws if its key is absent, stopping the build at that row.
     */
    private void buildFormRows() throws JSONException {
        View row;
        row = createLevelRangeRow(searchConfig.getJSONArray("equip_search_level_range"));
        row.setBackgroundResource(R.drawable.top_corner);
        formLayout.addView(row);
        addDivider(formLayout);

        row = createSelectRow("类        型", "kindid", searchConfig.getJSONArray("equip_overall_search_types"));
        formLayout.addView(row);
        addDivider(formLayout);

        row = createSpecialEffectRow("特        效", "special_effect", searchConfig.getJSONArray("equip_overall_search_special_effects"));
        formLayout.addView(row);
        addDivider(formLayout);

        row = createGroupedSelectRow("特        技", "special_skill", searchConfig.getJSONArray("equip_overall_search_useful_special_skills"), searchConfig.getJSONArray("equip_overall_search_special_skills"));
        formLayout.addView(row);
        addDivider(formLayout);

        row = createSuitRow();
        formLayout.addView(row);
        addDivider(formLayout);

        row = createAttrRow();
        formLayout.addView(row);
        addDivider(formLayout);

        row = createOptionRow("属性计算", searchConfig.getJSONArray("equip_overall_search_sum_attrs"));
        formLayout.addView(row);
        addDivider(formLayout);

        row = createSelectRow("镶嵌宝石", "gem_value", searchConfig.getJSONArray("equip_search_stone"));
        formLayout.addView(row);
        addDivider(formLayout);

        // Each inner pair is a label shown in the input dialog and the searchParams key it fills.
        row = createInputRow("锻造等级", new String[][]{{"锻造等级≥", "gem_level"}});
        formLayout.addView(row);
        addDivider(formLayout);

        row = createInputRow("开孔数目", new String[][]{{"开孔数目≥", "hole_num"}});
        formLayout.addView(row);
        addDivider(formLayout);

        row = createInputRow("修理失败", new String[][]{{"修理失败≤", "repair_fail"}});
        formLayout.addView(row);
        addDivider(formLayout);

        JSONArray priceArray = searchConfig.getJSONArray("equip_search_price_range");
        // The price row takes the first two elements of the config's price range as its two
        // bounds.
        row = createPriceRow("价        格", priceArray.getInt(0), priceArray.getInt(1));
        formLayout.addView(row);
        addDivider(formLayout);

        row = createSelectRow("服  务  器", "server_type", searchConfig.getJSONArray("equip_overall_search_server_types"));
        formLayout.addView(row);
        addDivider(formLayout);

        row = createSelectRow("状        态", "pass_fair_show", searchConfig.getJSONArray("equip_overall_search_fairshow_status"));
        row.setBackgroundResource(R.drawable.bottom_corner);
        formLayout.addView(row);
        addDivider(formLayout);
    }

    /**
     * A new dialog is built on every click, with eight input items, each bound to its own
     * searchParams key.
     */
    private View createAttrRow() {
        final View view = createRow("属        性");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttrGroupDialog dlg = new AttrGroupDialog(SearchEquipActivity.this, view);
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "初伤(包含命中) ≥", "init_damage"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "初伤(不含命中) ≥", "init_damage_raw"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "初防 ≥", "init_defense"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "初血 ≥", "init_hp"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "初敏 ≥", "init_dex"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "初灵 ≥", "init_wakan"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "总伤 ≥", "all_damage"));
                dlg.addItem(new AttrInputItem(SearchEquipActivity.this, "伤害 ≥", "damage"));
                dlg.init();
                dlg.show("属        性");
            }
        });
        return view;
    }

    /**
     * Row for the suit condition. One chooser dialog is created per row and reused; a click opens
     * it, and the picked suit kind opens a select dialog drawing on the matching config array. All
     * four kinds write to the same suit_effect key, so picking another kind replaces the previous
     * condition.
     */
    private View createSuitRow() {
        final View view = createRow("套        装");
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String srcArr;
                String title;
                // The reset entry removes the suit condition and clears the row text without
                // opening a second dialog.
                if(v.getId() == R.id.layout_reset) {
                    TextView tv = (TextView)view.findViewById(R.id.condition_value);
                    searchParams.remove("suit_effect");
                    tv.setText("");
                    dlg.cancel();
                } else {
                    if(v.getId() == R.id.layout_suit_added_status) {
                        srcArr = "equip_overall_search_taozhuangs_added_status";
                        title = "附加状态";
                    } else if (v.getId() == R.id.layout_suit_append_skill) {
                        srcArr = "equip_overall_search_taozhuangs_append_skill";
                        title = "追加法术";
                    } else if(v.getId() == R.id.layout_suit_transform_skill) {
                        srcArr = "equip_overall_search_taozhuangs_transform_skill";
                        title = "变化术之";
                    } else if(v.getId() == R.id.layout_suit_transform_charm) {
                        srcArr = "equip_overall_search_taozhuangs_transform_charm";
                        title = "变化咒之";
                    } else {
                        // Clicks from views other than the five listed entries end here with a
                        // toast.
                        ToastUtils.show(SearchEquipActivity.this, "错误的id");
                        return;
                    }
                    // The chooser is closed before the select dialog opens. A missing config array
                    // leaves it closed and shows only a toast.
                    dlg.cancel();
                    try {
                        showSelectDialog(title, "suit_effect", view, searchConfig.getJSONArray(srcArr));
                    } catch (JSONException e) {
                        ToastUtils.show(SearchEquipActivity.this, "读套装配置错误");
                    }
                }
            }
        };

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View viewDlg = getLayoutInflater().inflate(R.layout.suit_kind_dlg, null);
                // show must come first, because AlertDialog installs its own layout when it is
                // first shown and would replace content set earlier. The entries live in a freshly
                // inflated view, so their listeners are attached again on every opening.
                dlg.show();
                dlg.setContentView(viewDlg);
                dlg.findViewById(R.id.layout_suit_added_status).setOnClickListener(listener);
                dlg.findViewById(R.id.layout_suit_append_skill).setOnClickListener(listener);
                dlg.findViewById(R.id.layout_suit_transform_charm).setOnClickListener(listener);
                dlg.findViewById(R.id.layout_suit_transform_skill).setOnClickListener(listener);
                dlg.findViewById(R.id.layout_reset).setOnClickListener(listener);
            }
        });
        return view;
    }

    /**
     * act and is_app_search are written on every call. The level bounds are filled from the
     * config's level range only when absent, so values already in searchParams are kept; for
     * example, a range [60, 160] sets level_min 60 and level_max 160. A missing range leaves both
     * bounds unset without a message.
     */
    @Override
    protected void initSearchParams() {
        searchParams.putString("act", "search_equip");
        searchParams.putInt("is_app_search", 1);
        try {
            JSONArray levelRange = searchConfig.getJSONArray("equip_search_level_range");
            if(!searchParams.containsKey("level_min")) {
                searchParams.putInt("level_min", levelRange.getInt(0));
            }
            if(!searchParams.containsKey("level_max")) {
                searchParams.putInt("level_max", levelRange.getInt(1));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * A failed asset read only shows a toast, leaving the form empty. setSearchType runs whether
     * or not loading succeeded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String jsFile = "overall_search_config.js";
            loadConfig(AssetUtils.readText(this, jsFile));
        } catch (IOException e) {
            ToastUtils.show(this, "加载数据失败");
        }

        setSearchType(12);
    }

    /**
     * The title is set on every resume rather than once in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTopTitle("全服找装备");
    }
}
