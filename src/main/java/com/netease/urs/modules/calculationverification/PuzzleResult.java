/*
 * Collects the answer to one puzzle. The sid and puzzle text are fixed at construction, named
 * answer values are added through putArg, and getAnsJsonStr turns the values into a JSON object
 * string.
 */
package com.netease.urs.modules.calculationverification;

import com.netease.urs.annotation.SDKExport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@SDKExport
public class PuzzleResult {

    private final String sid;
    private final String puzzle;
    private final Map<String, Object> args;

    public PuzzleResult(String sid, String puzzle) {
        this.sid = sid;
        this.puzzle = puzzle;

        // A ConcurrentHashMap lets values be put from several threads. It rejects null keys and
        // values, so putArg with either one null throws NullPointerException.
        this.args = new ConcurrentHashMap<>();
    }

    public String getAnsJsonStr() {
        // Built from the current entries; after putArg("x", 1) this yields {"x":1}.
        return new JSONObject(args).toString();
    }

    /**
     * Returns the live map, so changes made through it appear in later JSON output.
     */
    public Map<String, Object> getArgs() {
        return args;
    }

    public String getPuzzle() {
        return puzzle;
    }

    public String getSid() {
        return sid;
    }

    public void putArg(String name, Object value) {
        args.put(name, value);
    }

    @Override public String toString() {
        return "PuzzleResult{" + "sid='" + sid + '\'' + ", puzzle='" + puzzle + '\''
                + ", args=" + args + '}';
    }
}
