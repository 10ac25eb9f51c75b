/*
 * Shared base for typed-text conditions. The constructor copies the regex, hint, input type, min
 * and max bounds and the length limit from the extra configs. getInputType and getInputFilters
 * turn these into Android input settings. checkInputValid tests a typed value against the regex.
 * Each method first offers the call to the static thunder hook and returns the hook's result if
 * canDrop accepts.
 */
package com.netease.cbg.conditionparser;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseInputConditionParser extends ConditionParser {

    /**
     * Sentinel returned when input_type is missing or not recognised, so callers can tell "no
     * setting" apart from a real InputType flag.
     */
    public static final int INPUT_TYPE_UNKNOWN = -99999999;

    public static Thunder thunder;
    /**
     * Used when extra configs are absent or lack input_length, so the text box caps input at 7
     * characters.
     */
    private final static int DEFAULT_INPUT_LENGTH = 7;
    private static final int MAX_PRICE = 300000;
    private static final int MIN_PRICE = 0;

    private int minValue;
    private int maxValue;
    protected String regex;
    protected String hint;
    protected String inputType;
    protected int inputLength = DEFAULT_INPUT_LENGTH;

    /**
     * When extra configs are null none of these reads happen: inputLength keeps 7, but minValue
     * and maxValue stay at the int default 0 rather than MIN_PRICE and MAX_PRICE.
     */
    public BaseInputConditionParser(Condition condition) {
        super(condition);
        if (condition.getExtraConfigs() != null) {
            regex = condition.getExtraConfigs().optString("regex");
            hint = condition.getExtraConfigs().optString("hint");
            inputType = condition.getExtraConfigs().optString("input_type");
            minValue = condition.getExtraConfigs().optInt("min_value", MIN_PRICE);
            maxValue = condition.getExtraConfigs().optInt("max_value", MAX_PRICE);
            inputLength = condition.getExtraConfigs().optInt("input_length", DEFAULT_INPUT_LENGTH);
        }
    }

    /**
     * Maps the configured string to InputType flags. "number" gives the number class;
     * "numberDecimal" also ORs in the decimal flag. An empty or any other string gives
     * INPUT_TYPE_UNKNOWN.
     */
    public int getInputType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2146)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2146)).intValue();
        } else if (TextUtils.isEmpty(inputType)) {
            return INPUT_TYPE_UNKNOWN;
        } else if ("number".equals(inputType)) {
            return InputType.TYPE_CLASS_NUMBER;
        } else if ("numberDecimal".equals(inputType)) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return INPUT_TYPE_UNKNOWN;
    }

    /**
     * Returns a single length filter, so typing stops at inputLength characters. With the default,
     * that is at most 7.
     */
    public InputFilter[] getInputFilters() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2147)) {
            return (InputFilter[]) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2147);
        }
        return new InputFilter[]{new InputFilter.LengthFilter(inputLength)};
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * An empty value, or an empty regex, counts as valid. Otherwise the whole value must match,
     * because matches() anchors both ends: with regex \d+, "12" passes and "12a" fails.
     */
    protected boolean checkInputValid(String value) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, paramTypes, this, thunder, false, 2148)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{value}, paramTypes, this, thunder, false, 2148)).booleanValue();
            }
        }
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(regex)) {
            return true;
        }
        // A regex that fails to compile throws inside this try; the exception is swallowed and the
        // value is then reported invalid.
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(value);
            return matcher.matches();
        } catch (Exception ignore) {
        }
        return false;
    }

}
