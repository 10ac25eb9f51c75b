/*
 * Suggests full email addresses for a typed account. setInput stores the text and filters
 * EMAIL_SUFFIXES by whatever follows the first '@'. getSuggestion joins the part before that '@'
 * with each kept suffix. Nothing is listed while the input is empty.
 */
package com.netease.cbg.urssdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.cbg.urssdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmailSuffixAdapter extends BaseAdapter {
    public static final List<String> EMAIL_SUFFIXES = Arrays.asList("",
            "", "", "",
            "", "");
    private Context context;
    /**
     * Filled with every suffix at construction, but getCount reports 0 until setInput receives
     * non-empty text.
     */
    private List<String> suggestions;
    private String input;

    public EmailSuffixAdapter(Context context) {
        this.context = context;
        suggestions = new ArrayList<>();
        suggestions.addAll(EMAIL_SUFFIXES);
    }

    @Override
    public int getCount() {
        return TextUtils.isEmpty(input) ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setInput(String text) {
        input = text;
        suggestions.clear();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // For "abc@x", suffixes starting with "x" are kept, except one exactly equal to "x",
        // because the address is already complete. Both "abc" and "abc@" keep every suffix.
        if (text.contains("@")) {
            String preMatch = text.substring(text.indexOf("@") + 1, text.length());
            if (TextUtils.isEmpty(preMatch)) {
                suggestions.addAll(EMAIL_SUFFIXES);
            } else {
                for (String suffix : EMAIL_SUFFIXES) {
                    if (suffix.startsWith(preMatch) && !TextUtils.equals(preMatch, suffix)) {
                        suggestions.add(suffix);
                    }
                }
            }
        } else {
            suggestions.addAll(EMAIL_SUFFIXES);
        }
    }

    public String getSuggestion(int index) {
        return appendSuffix(suggestions.get(index));
    }

    /**
     * Everything after the first '@' is replaced: with suffix S, input "abc@x" gives "abc@S", and
     * "abc" also gives "abc@S".
     */
    private String appendSuffix(String suffix) {
        if (!TextUtils.isEmpty(input)) {
            if (input.contains("@")) {
                return input.substring(0, input.indexOf("@")) + "@" + suffix;
            } else {
                return input + "@" + suffix;
            }
        }
        return "@" + suffix;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.urs_list_item_urs_fix, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_urs);
        text.setText(getSuggestion(position));
        return convertView;
    }
}
