package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.adapter.BaseListAdapter;

import org.json.JSONObject;

/**
 * The servers of the test-server page: one row per server entry (labels.name, labels.desc and its
 * http/https base urls under url.http_front / url.https_front); the server in use is marked.
 */
public class TestServerAdapter extends BaseListAdapter<JSONObject> {

    private String selectedHttp;
    private String selectedHttps;

    public TestServerAdapter(Context context) {
        super(context);
    }

    public void setSelectedHttp(String selectedHttp) {
        this.selectedHttp = selectedHttp;
    }

    public void setSelectedHttps(String selectedHttps) {
        this.selectedHttps = selectedHttps;
    }

    public String getHttpUrl(int position) {
        return urls(position).optString("http_front");
    }

    public String getHttpsUrl(int position) {
        return urls(position).optString("https_front");
    }

    private JSONObject urls(int position) {
        JSONObject url = getItem(position).optJSONObject("url");
        return url != null ? url : new JSONObject();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        JSONObject labels = getItem(position).optJSONObject("labels");
        String name = labels != null ? labels.optString("name") : "";
        String desc = labels != null ? labels.optString("desc") : "";
        boolean selected = TextUtils.equals(getHttpUrl(position), selectedHttp)
                && TextUtils.equals(getHttpsUrl(position), selectedHttps);
        textView.setText((selected ? "✓ " : "") + name + "  " + desc + "\n" + getHttpUrl(position));
        return textView;
    }
}
