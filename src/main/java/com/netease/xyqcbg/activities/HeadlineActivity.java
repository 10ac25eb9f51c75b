/*
 * Fetches a JSON array of headlines over HTTP with Volley, parses it into HeadlineItem objects and
 * shows each one's label and title in a list. The adapter is attached only after items is
 * assigned, because every adapter method reads items, which is null until then. Tapping a row
 * opens that headline with a message-menu flag and records its title in analytics.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.analytics.tracker.ClickTracker;
import com.netease.cbgbase.net.RequestQueueManager;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.HeadlineItem;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HeadlineActivity extends BaseActivity {
    private ListView listView;
    /**
     * Null until the first successful response, then replaced as a whole by each parse.
     */
    private List<HeadlineItem> items = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_list);
        setupToolbar();

        listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.layout_empty_result));
        listView.setOnItemClickListener(itemClickListener);

        loadHeadlines();
    }

    /**
     * Reads items directly, so it must not be attached to the list while items is null.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row view when one is passed in and inflates a new one only when
            // none is given.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.include_main_fg_headline, parent, false);
            }
            HeadlineItem item = items.get(position);
            ((TextView) view.findViewById(R.id.txt_label)).setText(item.getLabel());
            ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
            return view;
        }
    };

    private void loadHeadlines() {
        StringRequest request = new StringRequest(Request.Method.GET, "http://headlines.example/js/app_headlines_all.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonString) {
                        try {
                            // On a malformed body the parse throws before the assignment, so items
                            // and the list stay unchanged and only a toast appears.
                            items = HeadlineItem.parse(new JSONArray(jsonString));
                            listView.setAdapter(adapter);
                        } catch (JSONException e) {
                            showToast("数据格式错误");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("获取数据错误");
            }
        });

        // Tagged with the activity so the requests this screen queues can be found or cancelled as
        // a group through Volley's tag.
        request.setTag(this);
        RequestQueueManager.getInstance(getContext()).add(request);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClickTracker.getInstance().trackItemClick(parent, view, position);
            Bundle args = new Bundle();
            args.putBoolean("key_param_show_message_menu", true);
            // Each headline opens itself, receiving args with key_param_show_message_menu set to
            // true.
            items.get(position).open(getContext(), args);
            // Tracked after the headline opens, with its title as the event value.
            TrackerManager.getInstance().trace(TrackEvent.HEADLINE_CLICK, items.get(position).getTitle());
        }
    };
}
