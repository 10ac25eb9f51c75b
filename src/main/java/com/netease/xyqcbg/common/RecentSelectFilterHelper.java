package com.netease.xyqcbg.common;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.common.GameContext;
import com.netease.cbgbase.setting.item.SettingString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "最近选择" of the advanced filter: the filters the user searched with lately (their args with
 * "search_type_key" and the labels shown, "__local_save_labels"), newest first, kept in the
 * product's settings. The entry row (the container) shows once there is one; its menu lists them
 * and a tap hands the chosen filter back.
 */
public class RecentSelectFilterHelper {

    public interface OnItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }

    /** The most filters kept; an older one drops out when a new one comes in. */
    private static final int MAX_COUNT = 10;

    private final SettingString store;
    private final List<JSONObject> recentList = new ArrayList<>();
    private View container;
    private OnItemClickListener onItemClickListener;
    private PopupWindow menu;

    public RecentSelectFilterHelper(GameContext product) {
        store = new SettingString("key_recent_select_filter", product.getGameData(), "[]");
    }

    public void setContainer(View container) {
        this.container = container;
        loadRecentData();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Puts the filter first (an equal one saved before is replaced) and stores the list. */
    public void saveRecentSelect(JSONObject args, String searchType) throws JSONException {
        args.put("search_type_key", searchType);
        loadRecentData();
        String key = args.toString();
        for (int i = recentList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(recentList.get(i).toString(), key)) {
                recentList.remove(i);
            }
        }
        recentList.add(0, args);
        while (recentList.size() > MAX_COUNT) {
            recentList.remove(recentList.size() - 1);
        }
        store.setValue(new JSONArray(recentList).toString());
        updateContainer();
    }

    public void loadRecentData() {
        recentList.clear();
        try {
            JSONArray array = new JSONArray(TextUtils.isEmpty(store.getValue()) ? "[]" : store.getValue());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    recentList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateContainer();
    }

    public void showMenu() {
        if (container == null || recentList.isEmpty()) {
            return;
        }
        closeMenu();
        LinearLayout list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        float density = container.getResources().getDisplayMetrics().density;
        for (final JSONObject item : recentList) {
            TextView row = new TextView(container.getContext());
            row.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            row.setTextColor(0xFF333333);
            row.setText(describe(item));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
            list.addView(row);
        }
        menu = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.setBackgroundDrawable(new ColorDrawable(0));
        menu.setOutsideTouchable(true);
        menu.showAsDropDown(container);
    }

    public boolean isMenuOpen() {
        return menu != null && menu.isShowing();
    }

    public void closeMenu() {
        if (isMenuOpen()) {
            menu.dismiss();
        }
        menu = null;
    }

    /** The labels the filter was saved with, else its search type. */
    private static String describe(JSONObject item) {
        JSONArray labels = item.optJSONArray("__local_save_labels");
        if (labels != null && labels.length() > 0) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < labels.length(); i++) {
                if (i > 0) {
                    text.append(" | ");
                }
                text.append(labels.optString(i));
            }
            return text.toString();
        }
        return item.optString("search_type_key");
    }

    private void updateContainer() {
        if (container != null) {
            container.setVisibility(recentList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
