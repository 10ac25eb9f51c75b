/*
 * Turns the gold-hall filter config into SearchType entries, then flattens chosen entries into one
 * map of query parameters. buildSearchTypes matches each filter's kind names against the given
 * Kind list. It joins nonzero kind ids with commas and merges the matched kinds' query_cond maps.
 * toQueryParams then merges each entry's query_cond, or its kindid when there is no query_cond.
 * mergeInto, used by both methods, joins the values of repeated keys with commas.
 */
package com.netease.xyqcbg.utils;

import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Kind;
import com.netease.xyqcbg.model.SearchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTypeBuilder {
    /**
     * Filled by the first buildSearchTypes call. Later calls return the same list and ignore their
     * arguments.
     */
    private List<SearchType> searchTypes;

    public List<SearchType> buildSearchTypes(GameContext request, List<Kind> kindList) {
        if (thunder != null) {
            Class[] paramTypes = {GameContext.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{request,kindList},paramTypes,this,thunder,false,5274)){
                return (List<SearchType>) ThunderUtil.drop(new Object[]{request,kindList},paramTypes,this,thunder,false,5274);
            }
        }
        if (searchTypes != null)
            return searchTypes;

        searchTypes = new ArrayList<>();
        // Filters with null kindNames are skipped and produce no entry.
        for (SearchType info : request.getConfig().goldHallFilters.getList()) {
            if (info.kindNames == null)
                continue;

            SearchType type = new SearchType();
            type.label = info.label;
            type.kindNames = info.kindNames;

            //取query_cond
            HashMap<String, String> newQueryCond = new HashMap<>();

            StringBuffer kindIdSb = new StringBuffer();
            // Every name is checked against every kind, so a kind matched under two names adds its
            // id and query_cond twice; nothing is deduplicated.
            for (String temp : info.kindNames) {
                for (Kind kind : kindList) {
                    if (TextUtils.equals(kind.kind_name, temp)) {
                        //匹配到
                        if (kind.kindid != 0)
                            kindIdSb.append(kind.kindid).append(",");

                        if (kind.query_cond != null && kind.query_cond.size() > 0) {
                            mergeInto(newQueryCond, kind.query_cond);
                        }
                    }
                }
            }

            type.query_cond = newQueryCond;
            if (kindIdSb.length() > 0) {
                // Drops the trailing comma, so "3,7," becomes "3,7". If no match has a nonzero id,
                // kindid is not assigned.
                type.kindid = kindIdSb.deleteCharAt(kindIdSb.length() - 1).toString();
            }

            searchTypes.add(type);
        }

        return searchTypes;
    }

    public static Map<String, String> toQueryParams(List<SearchType> searchTypes) {
        if (thunder != null) {
            Class[] paramTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{searchTypes},paramTypes,null,thunder,true,5275)){
                return (Map<String, String>) ThunderUtil.drop(new Object[]{searchTypes},paramTypes,null,thunder,true,5275);
            }
        }
        // Null or empty input returns null, not an empty map.
        if (searchTypes == null || searchTypes.size() == 0)
            return null;

        Map<String, String> queryParams = new HashMap<>();
        for (SearchType st : searchTypes) {
            // An entry's query_cond takes precedence, and its kindid is used only when query_cond
            // is null or empty. Kind ids from several entries are joined, for example "3,7" and
            // "9" become "3,7,9".
            if (st.query_cond != null && st.query_cond.size() > 0) {
                mergeInto(queryParams, st.query_cond);
            } else {
                if (!TextUtils.isEmpty(st.kindid)) {
                    if (queryParams.containsKey("kindid"))
                        queryParams.put("kindid", queryParams.get("kindid") + "," + st.kindid);
                    else
                        queryParams.put("kindid", st.kindid);
                }
            }
        }

        return queryParams;
    }

    /**
     * Changes queryParams in place. Merging {"level":"60"} into {"level":"50"} gives "50,60", and
     * values are appended without deduplication.
     */
    private static void mergeInto(Map<String,String> queryParams, Map<String,String> queryCond){
        if (thunder != null) {
            Class[] paramTypes = {Map.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams,queryCond},paramTypes,null,thunder,true,5276)){
                ThunderUtil.dropVoid(new Object[]{queryParams,queryCond},paramTypes,null,thunder,true,5276);
                return;
            }
        }
        //merge query
        for (Map.Entry<String,String> entry:queryCond.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            if (queryParams.containsKey(key))
                queryParams.put(key,queryParams.get(key)+","+value);
            else
                queryParams.put(key,value);
        }
    }
// hotfix hook: when set, calls may be redirected through ThunderUtil
public static Thunder thunder;
}
