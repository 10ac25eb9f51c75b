/*
 * Lets the user pick a country or area calling code from a grouped list and returns the choice to
 * the caller. loadCodes reads the stored codes on a background thread, where groupByLetter builds
 * dataList with a recently used group first. It then hands off to setupList on the UI thread to
 * bind the adapter, the index bar and the selection listener. Selecting an entry saves it as the
 * default and at the head of the recent list in AppConfig, then finishes with RESULT_OK. If no
 * codes are stored, the list and the index bar stay empty.
 */
package com.netease.ccgroomsdk.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.thread.ThreadPool2;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.base.BaseActivity;
import com.netease.ccgroomsdk.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCTCodeActivity extends BaseActivity {

    private ExpandableListView listView;
    private QuickSelectIndexBar indexBar;
    /**
     * One inner list per group; every group has at least one entry, and the first entry's
     * indexLetter names the group for the index bar.
     */
    private List<List<CTCodeModel>> dataList;
    /**
     * This same list object becomes the first group of dataList, so changes to it also change what
     * the adapter shows.
     */
    private List<CTCodeModel> recentlyUsedList = new ArrayList<>();  //最近使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccgroomsdk__activity_select_ct_code);
        initTopBar(ResourceUtils.getString(R.string.ccgroomsdk__txt_select_area));
        listView = findViewById(R.id.ccgroomsdk__ct_code_listview);
        indexBar = findViewById(R.id.ccgroomsdk__quick_select_index_bar);

        loadCodes();
    }

    private void loadCodes() {

        ThreadPool2.execute(new Runnable() {
            @Override
            public void run() {
                List<CTCodeModel> list = CTCodeConfigHelper.getCTCodes();
                if (list != null && list.size() > 0) {
                    // dataList is built here off the UI thread and is read by setupList only after
                    // runOnUiThread posts that work.
                    groupByLetter(list);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupList();
                        }
                    });
                }
            }
        });
    }

    private void setupList() {
        CtCodeListAdapter adapter = new CtCodeListAdapter(this, dataList);
        listView.setAdapter(adapter);

        //设置右侧字母条
        indexBar.setIndexLetters(getIndexLetters(dataList));
        indexBar.setOnLetterChangedListener(new QuickSelectIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // Jumps to the first group whose letter matches; the recent group is
                        // matched by "+".
                        if (TextUtils.equals(letter, dataList.get(i).get(0).indexLetter)) {
                            listView.setSelectedGroup(i);
                            return;
                        }
                    }
                }
            }
        });

        //设置item选中监听
        adapter.setListener(new CtCodeListAdapter.OnCtCodeSelectListener() {
            @Override
            public void onCodeSelected(CTCodeModel model) {
                if (model != null) {
                    saveSelectedArea(model);
                    saveRecent(model);
                    Intent intent = new Intent();
                    intent.putExtra("area_name", model.cnm);
                    intent.putExtra("area_code", model.num);
                    // Callers read the choice from the "area_name" and "area_code" extras.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes clicks on group headers, so the groups expanded below
                // cannot be collapsed.
                return true;
            }
        });

        //展开所有分组
        for (int i = 0; i < dataList.size(); i++) {
            listView.expandGroup(i);
        }

    }

    //保存最近使用
    private void saveRecent(CTCodeModel model) {
        if (model != null) {
            if (recentlyUsedList == null) {
                recentlyUsedList = new ArrayList<>();
            }

            for (int i = 0; i < recentlyUsedList.size(); i++) {
                CTCodeModel recentModel = recentlyUsedList.get(i);
                // Entries count as the same area when their Chinese names match; the old copy is
                // removed so the area moves to the front instead of appearing twice.
                if (TextUtils.equals(recentModel.cnm, model.cnm)) {
                    recentlyUsedList.remove(i);
                    break;
                }
            }
            recentlyUsedList.add(0, model);

            //只保留最近使用的5条数据
            if (recentlyUsedList.size() > 5) {
                // Example: with five saved entries, picking a sixth new area puts it first and
                // drops the oldest, leaving five; subList returns a view backed by the longer
                // list.
                recentlyUsedList = recentlyUsedList.subList(0, 5);
            }
            try {
                JSONObject root = new JSONObject();
                // Stored as {"recentlyUsedList": [...]}, the form loadRecent parses back.
                root.put("recentlyUsedList", CTCodeModel.CTCodeListToArray(recentlyUsedList));
                AppConfig.setRecentlyUsedCtCode(root.toString());
            } catch (JSONException e) {
                Log.d("SelectCTCodeActivity", "saveRecentlyUsedList error", e, false);
            }
        }
    }

    //获取缓存的最近使用
    private void loadRecent() {
        //最近使用
        try {
            // Any failure, including stored text that does not parse, leaves an empty recent list
            // and so no recent group.
            JSONObject jsonObject = new JSONObject(AppConfig.getRecentlyUsedCtCode());
            recentlyUsedList.clear();
            recentlyUsedList.addAll(CTCodeModel.parseCTCodeArray(jsonObject.optJSONArray("recentlyUsedList")));
            if (recentlyUsedList != null && recentlyUsedList.size() > 0) {
                for (CTCodeModel model : recentlyUsedList) {
                    // Marks recent entries with "+" so their group gets its own index bar letter
                    // instead of each entry's own letter.
                    model.indexLetter = "+";
                }
            }
        } catch (Exception e) {
            recentlyUsedList = new ArrayList<>();
            Log.e("SelectCTCodeActivity", "getRecentlyUsedList error" + e, false);
        }
    }

    private void groupByLetter(List<CTCodeModel> dataList) {
        this.dataList = new ArrayList<>();

        loadRecent();
        if (recentlyUsedList != null && recentlyUsedList.size() > 0) {
            this.dataList.add(recentlyUsedList);
        }

        List<CTCodeModel> singleGroup = new ArrayList<>();
        String lastLetter = "";  //上一个字母
        for (int i = 0; i < dataList.size(); i++) {
            CTCodeModel item = dataList.get(i);
            // Groups consecutive entries that share an indexLetter, so the stored list must
            // already be sorted by letter. Example: letters A, A, B give groups [A, A] and [B]; A,
            // B, A would give three groups with two labelled A, and the index bar would jump only
            // to the first.
            if (!TextUtils.equals(item.indexLetter, lastLetter)) {
                singleGroup = new ArrayList<>();
                this.dataList.add(singleGroup);
            }
            singleGroup.add(item);  //添加数据
            lastLetter = item.indexLetter;
        }
    }

    //保存默认选中数据
    private void saveSelectedArea(CTCodeModel model) {
        // Saved as the JSON text produced by CTCodeModel.toString.
        AppConfig.setDefaultCtCode(model.toString());
    }

    private String[] getIndexLetters(List<List<CTCodeModel>> list) {
        // Returned as is for null input, so the index bar then shows no letters.
        String[] indexes = new String[0];

        if (list != null) {
            indexes = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                indexes[i] = list.get(i).get(0).indexLetter;
            }
        }
        return indexes;
    }
}
