/*
 * Handles a condition made of a zhuan range plus a grade range, kept in the condition's extra
 * values (min_zhuan, max_zhuan, grade_low, grade_high, has_data). onClick opens ZhuanGradeDialog.
 * Its confirm listener validates the input and writes it back into the extra values. getShowText
 * renders those values as a label, and setQueryParam encodes each bound as zhuan * 1000 + grade
 * under equip_level_* or level_* keys, depending on isSearchAllBeatType. The zhuan labels are
 * built once in the constructor, and the last label also depends on the search type.
 */
package com.netease.cbg.conditionparser;

import android.text.TextUtils;

import com.netease.cbg.dialog.ZhuanGradeDialog;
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

public class ZhuanGradeConditionParser extends ConditionParser {
    /**
     * Grade bounds: the defaults for empty or non-numeric input (low 0, high 200) and the upper
     * limit enforced on confirm.
     */
    private static final int MIN_GRADE = 0;
    private static final int MAX_GRADE = 200;
    public static Thunder thunder;

    /**
     * zhuans, values and valuesMap pair the numbers 0 to 4 with their labels by index; getShowText
     * indexes values directly by the stored zhuan number, which relies on zhuans being 0..4 in
     * order.
     */
    private List<Integer> zhuans = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    private Map<Integer, String> valuesMap = new HashMap<>();

    public ZhuanGradeConditionParser(Condition condition) {
        super(condition);
        // Labels must exist before the dialog or getShowText reads them.
        loadConfig();
    }

    private void loadConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2270)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2270);
            return;
        }
        zhuans.addAll(Arrays.asList(0, 1, 2, 3, 4));
        if (isSearchAllBeatType()) {
            values.addAll(Arrays.asList("0转", "1转", "2转", "3转", "点化"));
        } else {
            values.addAll(Arrays.asList("0转", "1转", "2转", "3转", "飞升"));
        }
        for (int i = 0; i < zhuans.size(); i++) {
            valuesMap.put(zhuans.get(i), values.get(i));
        }
    }

    public int getMinZhuan() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2271)) {
            return (Integer) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2271);
        }
        // Defaults 0 and 4 span the whole zhuan list when nothing has been saved.
        return mCondition.getExtraValues().optInt("min_zhuan", 0);
    }

    public int getMaxZhuan() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2272)) {
            return (Integer) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2272);
        }
        return mCondition.getExtraValues().optInt("max_zhuan", 4);
    }

    public String getGradeLow() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2273)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2273);
        }
        return mCondition.getExtraValues().optString("grade_low", "");
    }

    public String getGradeHigh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2274)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2274);
        }
        return mCondition.getExtraValues().optString("grade_high", "");
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        if (thunder != null) {
            Class[] cs = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, cs, this, thunder, false, 2275)) {
                ThunderUtil.dropVoid(new Object[]{activity}, cs, this, thunder, false, 2275);
                return;
            }
        }
        super.onClick(activity);
        final ZhuanGradeDialog dialog = new ZhuanGradeDialog(activity.getActivity());
        dialog.setCondition(this);
        dialog.show();
        dialog.setOnConfirmListener(new ZhuanGradeDialog.OnConfirmListener() {
            public static Thunder thunder;

            @Override
            public boolean onConfirm() {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2269)) {
                    return (Boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2269);
                }
                try {
                    // Blank or unparsable fields default to 0 and 200 and so pass; e.g. a low
                    // grade of "250" is rejected with a toast and false is returned, leaving the
                    // extra values untouched.
                    if (parseGrade(dialog.getLowGrade(), MIN_GRADE) > MAX_GRADE) {
                        ToastUtil.show(activity.getActivity(), "最低等级不能超过" + MAX_GRADE);
                        return false;
                    }
                    if (parseGrade(dialog.getHighGrade(), MAX_GRADE) > MAX_GRADE) {
                        ToastUtil.show(activity.getActivity(), "最高等级不能超过" + MAX_GRADE);
                        return false;
                    }
                    // Zhuan order is checked first; grades are compared only when both zhuans are
                    // equal, since a low grade in a higher zhuan still ranks higher (1 zhuan 150
                    // to 2 zhuan 50 passes).
                    if (dialog.getMaxZhuan() < dialog.getMinZhuan()) {
                        ToastUtil.show(activity.getActivity(), "最低等级不能超过最高等级");
                        return false;
                    }
                    if (dialog.getMinZhuan() == dialog.getMaxZhuan() && parseGrade(dialog.getLowGrade(), MIN_GRADE) > parseGrade(dialog.getHighGrade(), MAX_GRADE)) {
                        ToastUtil.show(activity.getActivity(), "最低等级不能超过最高等级");
                        return false;
                    }
                    // Raw strings are stored rather than parsed numbers, so blank fields stay
                    // blank and get defaulted again on every read.
                    mCondition.getExtraValues().put("min_zhuan", dialog.getMinZhuan());
                    mCondition.getExtraValues().put("max_zhuan", dialog.getMaxZhuan());
                    mCondition.getExtraValues().put("grade_low", dialog.getLowGrade());
                    mCondition.getExtraValues().put("grade_high", dialog.getHighGrade());
                    // has_data gates both getShowText and setQueryParam; until a confirm succeeds
                    // the condition is unset.
                    mCondition.getExtraValues().put("has_data", true);

                    activity.refresh();
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public String getShowText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2276)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2276);
        }
        if (mCondition.getExtraValues().optBoolean("has_data")) {
            int minZhuan = mCondition.getExtraValues().optInt("min_zhuan", 0);
            int maxZhuan = mCondition.getExtraValues().optInt("max_zhuan", 4);
            String gradeLow = mCondition.getExtraValues().optString("grade_low", "");
            String gradeHigh = mCondition.getExtraValues().optString("grade_high", "");
            int level_low = parseGrade(gradeLow, MIN_GRADE);
            int level_high = parseGrade(gradeHigh, MAX_GRADE);
            // E.g. min 1, low "" (0), max 3, high "" (200) gives the 1 label followed by "0级-",
            // then the 3 label followed by "200级".
            return String.format("%s%s级-%s%s级", values.get(minZhuan), level_low, values.get(maxZhuan), level_high);
        }
        return "不限";
    }

    @Override
    public void setQueryParam(Map<String, String> paramPool) {
        if (thunder != null) {
            Class[] cs = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{paramPool}, cs, this, thunder, false, 2277)) {
                ThunderUtil.dropVoid(new Object[]{paramPool}, cs, this, thunder, false, 2277);
                return;
            }
        }
        if (mCondition.getExtraValues().optBoolean("has_data")) {
            int minZhuan = getMinZhuan();
            int maxZhuan = getMaxZhuan();
            String gradeLow = mCondition.getExtraValues().optString("grade_low", "");
            String gradeHigh = mCondition.getExtraValues().optString("grade_high", "");
            int level_low = parseGrade(gradeLow, MIN_GRADE);
            // Each bound is zhuan * 1000 + grade; e.g. min 1 with low "50" gives 1050, max 3 with
            // blank high gives 3200.
            level_low = level_low + minZhuan * 1000;
            int level_high = parseGrade(gradeHigh, MAX_GRADE);
            level_high = level_high + maxZhuan * 1000;
            if (isSearchAllBeatType()) {
                paramPool.put("equip_level_max", level_high + "");
                paramPool.put("equip_level_min", level_low + "");
            } else {
                paramPool.put("level_max", level_high + "");
                paramPool.put("level_min", level_low + "");
            }
        }
    }

    /**
     * Blank input, non-numeric text or a number outside int range returns the default; negative
     * numbers parse as written.
     */
    private int parseGrade(String grade, int defaultGrade) {
        if (thunder != null) {
            Class[] cs = {String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{grade, new Integer(defaultGrade)}, cs, this, thunder, false, 2278)) {
                return (Integer) ThunderUtil.drop(new Object[]{grade, new Integer(defaultGrade)}, cs, this, thunder, false, 2278);
            }
        }
        if (TextUtils.isEmpty(grade)) {
            return defaultGrade;
        }

        try {
            return Integer.valueOf(grade);
        } catch (Exception e) {
            return defaultGrade;
        }
    }

    @Override
    public void apply() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2279)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2279);
            return;
        }
        super.apply();
    }

    public int getMinGrade() {
        return MIN_GRADE;
    }

    public int getMaxGrade() {
        return MAX_GRADE;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getZhuanSelections() {
        return values;
    }

    public boolean isSearchAllBeatType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2280)) {
            return (Boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2280);
        }
        // Comparing from the literal makes a missing search_type yield false.
        return "is_search_beat_type".equals(mCondition.getExtraConfigs().optString("search_type"));
    }
}
