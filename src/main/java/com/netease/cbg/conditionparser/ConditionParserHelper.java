/*
 * Turns a Condition into its parser. initParserMap fills a table from type strings to parser
 * classes once, when the lazy singleton is first created. parse looks up the condition's type
 * there and calls that class's constructor by reflection. An unknown type, or any failure while
 * constructing, yields a NotSupportConditionParser instead of null or an exception.
 */
package com.netease.cbg.conditionparser;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.LazyValue;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ConditionParserHelper {

    public static Thunder thunder;
    private static LazyValue<ConditionParserHelper> singleton = new LazyValue<ConditionParserHelper>() {
        public static Thunder thunder;

        @Override
        protected ConditionParserHelper init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2165)) {
                return (ConditionParserHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2165);
            }
            return new ConditionParserHelper();
        }
    };
    /**
     * Public and mutable, so entries can be added or replaced after construction. Each class must
     * have a public constructor taking a Condition, or parse falls back.
     */
    public Map<String, Class<? extends ConditionParser>> parserMap = new HashMap<>();

    private ConditionParserHelper() {
        initParserMap();
    }

    public static ConditionParserHelper getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2166)) {
            return (ConditionParserHelper) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2166);
        }
        return singleton.get();
    }

    private void initParserMap() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2167)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2167);
            return;
        }
        parserMap.put(ConditionConstant.CONDITION_TYPE_TEXT_ONLY, TextOnlyConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_SELECT_LIST, SelectConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_RELATE_SELECT_STRING, RelatedSelectConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_PRICE_SELECT_INTERVAL, PriceIntervalConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_SELECT_INTERVAL, IntervalSelectConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_GRADE_SELECT_INTERVAL, GradeIntervalConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_INPUT, InputConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_CHOICE, ChoiceConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_LIST_INPUT, ListInputConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_ZHUAN_GRADE_SELECT, ZhuanGradeConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_GROUP_SELECT_LIST, SelectCombineConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_GROUP_SELECT_INPUT, SelectInputConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_ZHUAN_RANK_SELECT, ZhuanRankConditionParser.class);
        // The deprecated type and the current server-type key map to the same parser class, so old
        // configs keep working.
        parserMap.put(ConditionConstant.CONDITION_TYPE_SELECT_SERVER_LIST, ServerTypeSelectConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_SELECT_TYPE_SERVER, ServerTypeSelectConditionParser.class);
        parserMap.put(ConditionConstant.CONDITION_TYPE_SERVER_SELECT, ServerSelectConditionParser.class);
    }

    /**
     * getConstructor finds only a public (Condition) constructor; a missing one throws
     * NoSuchMethodException. An exception thrown inside the constructor arrives wrapped as
     * InvocationTargetException. Both are caught and printed, then control falls through to the
     * fallback. A null or unregistered type gets null from the map and goes straight to the
     * fallback.
     */
    public ConditionParser parse(Condition condition) {
        if (thunder != null) {
            Class[] paramTypes = {Condition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, paramTypes, this, thunder, false, 2168)) {
                return (ConditionParser) ThunderUtil.drop(new Object[]{condition}, paramTypes, this, thunder, false, 2168);
            }
        }
        Class<? extends ConditionParser> clazz = parserMap.get(condition.type);
        if (clazz != null) {
            try {
                Constructor<? extends ConditionParser> constructor = clazz.getConstructor(Condition.class);
                ConditionParser parser = constructor.newInstance(condition);
                return parser;
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return new NotSupportConditionParser(condition);
    }
}
