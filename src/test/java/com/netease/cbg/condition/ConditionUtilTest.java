package com.netease.cbg.condition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.cbg.condition.widget.GridButtonChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The indexed option list of the filter conditions: each index item is a group of its own and the
 * normal options after it form one group; the index bar shows the options' pinyin initials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConditionUtilTest {

    private static GridButtonChecker.CheckOption option(String label, boolean index, String pinyin) {
        GridButtonChecker.CheckOption option = new GridButtonChecker.CheckOption();
        option.label = label;
        option.index = index;
        option.pinyin = pinyin;
        return option;
    }

    private static List<String> labels(List<GridButtonChecker.CheckOption> group) {
        List<String> labels = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : group) {
            labels.add(option.label);
        }
        return labels;
    }

    @Test
    public void classifyDataPutsEachIndexAloneAndTheFollowingOptionsTogether() {
        List<GridButtonChecker.CheckOption> options = Arrays.asList(
                option("A", true, null), option("阿修罗", false, "axl"), option("安琪", false, "aq"),
                option("B", true, null), option("C", true, null), option("长生", false, "cs"));

        ArrayList<ArrayList<GridButtonChecker.CheckOption>> groups = ConditionUtil.classifyData(options);

        assertEquals(5, groups.size());
        assertEquals(Arrays.asList("A"), labels(groups.get(0)));
        assertEquals(Arrays.asList("阿修罗", "安琪"), labels(groups.get(1)));
        assertEquals(Arrays.asList("B"), labels(groups.get(2)));
        assertEquals(Arrays.asList("C"), labels(groups.get(3)));
        assertEquals(Arrays.asList("长生"), labels(groups.get(4)));
    }

    @Test
    public void indexLettersAreTheSortedDistinctPinyinInitials() {
        List<GridButtonChecker.CheckOption> options = Arrays.asList(
                option("长生", false, "cs"), option("阿修罗", false, "axl"), option("安琪", false, "aq"),
                option("无拼音", false, null));

        assertArrayEquals(new String[]{"a", "c"}, ConditionUtil.getIndexLetters(options));
    }
}
