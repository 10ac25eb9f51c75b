/*
 * Groups the puzzles of one batch with an api list, a timeout and an on/off flag. getSid reads the
 * batch id from the first puzzle, and hasValidPuzzles prunes the puzzle list in place.
 */
package com.netease.urs.modules.calculationverification;

import android.text.TextUtils;

import com.netease.urs.annotation.SDKExport;

import java.util.Iterator;
import java.util.List;

import core.JsonName;

@SDKExport
public class PuzzleData {
    List<Puzzle> compQues;
    List<String> api;
    Long timeout;

    /**
     * The annotation gives this field the name switch.
     */
    @JsonName("switch")
    Boolean isOpened;

    /**
     * 获取这组计算题的唯一id
     */
    public String getSid() {
        // Returns null for a null or empty list, or a null first entry. Call it after
        // hasValidPuzzles and the first entry may be a different puzzle than before pruning.
        if (compQues == null || compQues.size() == 0)
            return null;

        Puzzle puzzle = compQues.get(0);
        if (puzzle == null)
            return null;

        return puzzle.sid;
    }

    /**
     * 是否有有效的计算题，且未过期
     */
    public boolean hasValidPuzzles() {
        if (compQues == null || compQues.size() == 0)
            return false;

        // Removal goes through the iterator, so the list can shrink while it is being walked.
        Iterator<Puzzle> itr = compQues.iterator();
        while (itr.hasNext()) {
            Puzzle puzzle = itr.next();
            // Drops null entries, entries with a null or empty hashFunc, and expired entries.
            // compQues itself is changed, not a copy.
            if (puzzle == null || TextUtils.isEmpty(puzzle.hashFunc) || !puzzle.withinValidityPeriod()) {
                itr.remove();
            }
        }

        // True only if at least one usable puzzle survived the pruning.
        return compQues.size() > 0;
    }

    @Override public String toString() {
        return "PuzzleData{" + "compQues=" + compQues + ", api=" + api + ", timeout=" + timeout + '}';
    }
}
