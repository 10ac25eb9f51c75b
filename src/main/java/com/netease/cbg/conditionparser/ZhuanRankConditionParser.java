/*
 * Models a search condition over turn count (0 to 3) and character level. A dialog collects a
 * minimum turn and a low level into the condition's extra JSON values, and those values then drive
 * both the display text and one combined query parameter. The constructor fills the turn labels
 * that getShowText and getZhuanSelections read. Most methods first ask ThunderUtil whether the
 * static thunder hook handles the call under that method's own numeric id; if it does, the hooked
 * result is returned instead of running the local body. The has_data flag switches the condition
 * from unrestricted (no parameter, "不限" text) to the stored values.
 */
package com.netease.cbg.conditionparser;

import android.text.TextUtils;

import com.netease.cbg.dialog.ConditionDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ZhuanRankConditionParser extends ConditionParser {
    private static final int MAX_GRADE = 9999;
    private static final int MIN_GRADE = 0;
    public static Thunder thunder;
    /**
     * Turn numbers and their labels are parallel lists: index i of zhuans pairs with index i of
     * values, and valuesMap joins the two.
     */
    private List<Integer> zhuans = new ArrayList();
    private List<String> values = new ArrayList();
    private Map<Integer, String> valuesMap = new HashMap();

    public ZhuanRankConditionParser(Condition condition) {
        super(condition);
        loadConfig();
    }

    /**
     * Called from the constructor, so it runs once per parser. It appends turns 0 to 3 with
     * matching labels, and getShowText later indexes these labels by turn number.
     */
    private void loadConfig() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2282)) {
            this.zhuans.addAll(Arrays.asList(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)}));
            this.values.addAll(Arrays.asList(new String[]{"0转", "1转", "2转", "3转"}));
            for (int i = 0; i < this.zhuans.size(); i++) {
                this.valuesMap.put(this.zhuans.get(i), this.values.get(i));
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2282);
    }

    public int getMinZhuan() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2283)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2283)).intValue();
        }
        // Falls back to 0 when min_zhuan has not been stored yet.
        return this.mCondition.getExtraValues().optInt("min_zhuan", 0);
    }

    public int getMaxZhuan() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2284)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2284)).intValue();
        }
        // Defaults to 3. The confirm handler below writes only min_zhuan, so this returns 3 unless
        // the stored values already hold max_zhuan.
        return this.mCondition.getExtraValues().optInt("max_zhuan", 3);
    }

    public String getGradeLow() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2285)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2285);
        }
        return this.mCondition.getExtraValues().optString("grade_low", "");
    }

    public String getGradeHigh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2286)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2286);
        }
        return this.mCondition.getExtraValues().optString("grade_high", "");
    }

    public void onClick(final IConditionActivity activity) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{activity}, new Class[]{IConditionActivity.class}, this, thunder, false, 2287)) {
            super.onClick(activity);
            // Shows a dialog bound to this parser. The listener attached after show validates the
            // dialog's choices on confirm and copies them into the extra values.
            final ConditionDialog dialog = new ConditionDialog(activity.getActivity());
            dialog.setParser(this);
            dialog.show();
            dialog.setConfirmListener(new ConditionDialog.ConfirmListener() {
                public static Thunder thunder;

                public boolean onConfirm() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2281)) {
                            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2281)).booleanValue();
                        }
                    }
                    try {
                        // Checks the low level against the 9999 ceiling before anything is
                        // written, so a rejected entry leaves the stored values untouched. Text
                        // that is not a number parses to 0 and passes the check, but it is still
                        // stored as text.
                        if (ZhuanRankConditionParser.this.parseGrade(dialog.getGradeLow(), 0) > 9999) {
                            ToastUtil.show(activity.getActivity(), "最低等级不能超过9999");
                            return false;
                        }
                        // Saves only min_zhuan and grade_low. Setting has_data afterwards makes
                        // getShowText and setQueryParam stop treating the condition as
                        // unrestricted, and refresh lets the activity redraw with the new values.
                        ZhuanRankConditionParser.this.mCondition.getExtraValues().put("min_zhuan", dialog.getMinZhuan());
                        ZhuanRankConditionParser.this.mCondition.getExtraValues().put("grade_low", dialog.getGradeLow());
                        ZhuanRankConditionParser.this.mCondition.getExtraValues().put("has_data", true);
                        activity.refresh();
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            });
            return;
        }
        ThunderUtil.dropVoid(new Object[]{activity}, new Class[]{IConditionActivity.class}, this, thunder, false, 2287);
    }

    public String getShowText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2288)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2288);
        }
        // Without has_data, the condition is shown as unrestricted.
        if (!this.mCondition.getExtraValues().optBoolean("has_data")) {
            return "不限";
        }
        int minZhuan = this.mCondition.getExtraValues().optInt("min_zhuan", 0);
        int maxZhuan = this.mCondition.getExtraValues().optInt("max_zhuan", 3);
        String gradeLow = this.mCondition.getExtraValues().optString("grade_low", "");
        String gradeHigh = this.mCondition.getExtraValues().optString("grade_high", "");
        int gradeLowInt = parseGrade(gradeLow, 0);
        int gradeHighInt = parseGrade(gradeHigh, 9999);
        // min_zhuan and max_zhuan index the four labels, so both must be 0 to 3. Example: min 1,
        // grade_low "50", max 3 and an empty grade_high give "1转50级-3转9999级".
        return String.format("%s%s级-%s%s级", new Object[]{this.values.get(minZhuan), Integer.valueOf(gradeLowInt), this.values.get(maxZhuan), Integer.valueOf(gradeHighInt)});
    }

    public int getMaxGrade() {
        return 9999;
    }

    public int getMinGrade() {
        return 0;
    }

    public void setQueryParam(Map<String, String> queryParams) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{queryParams}, new Class[]{Map.class}, this, thunder, false, 2289)) {
            if (this.mCondition.getExtraValues().optBoolean("has_data")) {
                int minZhuan = getMinZhuan();
                int maxZhuan = getMaxZhuan();
                String gradeLow = this.mCondition.getExtraValues().optString("grade_low", "");
                String gradeHigh = this.mCondition.getExtraValues().optString("grade_high", "");
                // Encodes turn and low level as one number, turn times 1000 plus level. For
                // example, min_zhuan 2 with grade_low "85" gives 2085, and an empty grade_low
                // gives 2000. Only equip_level is put, and nothing is added while has_data is
                // false.
                int gradeLowInt = parseGrade(gradeLow, 0) + (minZhuan * 1000);
                int gradeHighInt = parseGrade(gradeHigh, 9999);
                queryParams.put("equip_level", gradeLowInt + "");
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[]{queryParams}, new Class[]{Map.class}, this, thunder, false, 2289);
    }

    /**
     * Returns defaultGrade for null or empty text, and for any text Integer.parseInt rejects, such
     * as "abc" or a number beyond int range. Callers pass 0 for low bounds and 9999 for high ones.
     */
    private int parseGrade(String grade, int defaultGrade) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{grade, Integer.valueOf(defaultGrade)}, new Class[]{String.class, Integer.TYPE}, this, thunder, false, 2290)) {
            return ((Integer) ThunderUtil.drop(new Object[]{grade, Integer.valueOf(defaultGrade)}, new Class[]{String.class, Integer.TYPE}, this, thunder, false, 2290)).intValue();
        } else if (TextUtils.isEmpty(grade)) {
            return defaultGrade;
        } else {
            try {
                return Integer.parseInt(grade);
            } catch (Exception e) {
                return defaultGrade;
            }
        }
    }

    /**
     * Runs the base class apply unless the hook takes the call.
     */
    public void apply() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2291)) {
            super.apply();
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2291);
        }
    }

    /**
     * Returns the live label list rather than a copy, so a caller that changes it also changes
     * what getShowText prints.
     */
    public List<String> getZhuanSelections() {
        return this.values;
    }
}
