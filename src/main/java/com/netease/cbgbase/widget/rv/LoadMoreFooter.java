/*
 * Load-more footer that inflates one layout holding a progress bar, a loading label and an end
 * label, then switches which of them are visible for each status passed to bindView. createView
 * must run before bindView or any show method, since it stores the three child views in fields.
 * Later calls act on the views from the most recent createView, and bindView uses its view
 * argument only for the context. Loading and pull-to-load fall back to string resources when their
 * texts are empty, while the end state uses endText as given.
 */
package com.netease.cbgbase.widget.rv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.cbgbase.R;

public class LoadMoreFooter extends FooterItem {
    private TextView endView;
    private ProgressBar progressBar;
    private TextView loadView;


    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.rv_with_footer_loading, parent, false);
        progressBar = view.findViewById(R.id.rv_with_footer_loading_progress);
        endView = view.findViewById(R.id.rv_with_footer_loading_end);
        loadView = view.findViewById(R.id.rv_with_footer_loading_load);
        return view;
    }

    @Override
    public void bindView(View view, int state) {
        // 1: 加载中，0: 结束，4: 上拉加载更多
        if (state == 1) {
            if (TextUtils.isEmpty(loadingText)) {
                showLoading(view.getContext().getResources().getString(R.string.rv_with_footer_loading));
            } else {
                showLoading(loadingText);
            }
        } else if (state == 0) {
            endView.setText(endText);
            showEnd(endText);
        } else if (state == 4) {
            if (TextUtils.isEmpty(pullText)) {
                showPullToLoad(view.getContext().getResources().getString(R.string.rv_with_footer_pull_load_more));
            } else {
                showPullToLoad(pullText);
            }
        }
    }

    /**
     * Pull-to-load reuses the end layout: the progress bar and loading label are hidden and the
     * text shows in endView.
     */
    public void showPullToLoad(CharSequence text) {
        showEnd(text);
    }

    public void showLoading(CharSequence text) {
        endView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // With empty text only the spinner shows; the loading label is set to GONE so it takes no
        // space.
        if (!TextUtils.isEmpty(text)) {
            loadView.setVisibility(View.VISIBLE);
            loadView.setText(text);
        } else {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty text keeps whatever endView showed before; bindView clears it for the end state, so
     * an empty endText does not leave the pull text showing.
     */
    public void showEnd(CharSequence text) {
        endView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) {
            endView.setText(text);
        }
    }
}
