package com.netease.ccgroomsdk.activity.chat.hint;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Keeps a chat list at its newest message while the user is at the bottom; when the user has
 * scrolled up, new messages show the "new message" button instead, which scrolls back down.
 */
public class NewMessageHint {

    private final Button button;
    private final ListView listView;
    private ListAdapter adapter;
    private boolean atBottom = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (atBottom) {
                listView.setSelection(listView.getCount());
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
    };

    public NewMessageHint(Button button, ListView listView) {
        this.button = button;
        this.listView = listView;
    }

    public void start() {
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(listView.getCount());
                button.setVisibility(View.GONE);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                atBottom = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
                if (atBottom) {
                    button.setVisibility(View.GONE);
                }
            }
        });
        adapter = listView.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    public void release() {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter = null;
        }
        listView.setOnScrollListener(null);
    }
}
