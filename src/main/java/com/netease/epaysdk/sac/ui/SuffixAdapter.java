/*
 * Builds email-address suggestions for an auto-complete field by gluing each suffix from the
 * constructor's list onto the text the user has typed. The filter builds a fresh list in
 * performFiltering, and publishResults stores it in filteredSuffixes. getCount, getItem and
 * getView all read that one list, so no rows appear until a filter pass has finished.
 */
package com.netease.epaysdk.sac.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.epaysdk.sac.R;

import java.util.ArrayList;
import java.util.List;

public class SuffixAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    private SuffixFilter filter;


    private ArrayList<String> suffixes;
    /**
     * Null until the first publishResults call; getCount reads null as zero rows, so the list
     * stays empty before any typing.
     */
    private List<String> filteredSuffixes;
    private final Object lock = new Object();

    public SuffixAdapter(Context cxt, ArrayList<String> sufffixes) {
        super();
        this.suffixes = sufffixes;
        this.inflater = (LayoutInflater)cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return filteredSuffixes == null ? 0 : filteredSuffixes.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredSuffixes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Reuses a recycled row and the ViewHolder stored in its tag, so findViewById runs only
    	// when a row is first inflated.
    	ViewHolder holder = null;
    	View view = null;
        if (convertView == null) {
        	holder = new ViewHolder();
        	view = inflater.inflate(R.layout.epaysdk_sac_item_popup_login_suffix, null);
        	holder.suffixText = (TextView)view.findViewById(R.id.tv_item_popup_login_suffix);
        	view.setTag(holder);
        } else {
        	 holder = (ViewHolder)convertView.getTag();
        	 view = convertView;
        }
       
        holder.suffixText.setText(filteredSuffixes.get(position));
        
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SuffixFilter();
        }
        return filter;
    }

    class ViewHolder {
    	TextView suffixText;
    }
    
    private class SuffixFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

        	FilterResults results = new FilterResults();
        	
        	// An empty prefix returns an empty list, so no suggestions show until the user has
        	// typed something.
        	if (prefix == null || prefix.length() == 0 ) {	
	            synchronized(lock) {
	            	Log.i("tag", "mOriginalValues.size="+suffixes.size());
	                ArrayList<String> tempSuffixes = new ArrayList<String>();

	                results.values = tempSuffixes;
	                results.count = 0;
	            }
	        } else {
	        	//以字母或数字开头，后面只能是字母、数字、.或_
	        	if(!prefix.toString().matches("^[a-zA-Z0-9]{1}([a-zA-Z0-9]|[._])+$")){
	        		 // Besides the character rule, the pattern needs at least two characters: "a"
	        		 // gets no suggestions while "ab" passes. Typing "@" also breaks the match, so
	        		 // the dropdown empties once the user enters a domain by hand.
	        		 ArrayList<String> tempSuffixes = new ArrayList<String>();

		             results.values = tempSuffixes;
		             results.count = 0;
		             return results;
	        	}
	            
	        	int size = suffixes.size();
	            ArrayList<String> filteredValues = new ArrayList<String>(size);

	            for (int i = 0; i < size; i++) {
	                String suffix = suffixes.get(i);
	                
	                // Each suffix is kept and prefixed, never matched against the input. "ab"
	                // gives "ab@..." once per suffix, in list order.
	                filteredValues.add(prefix + suffix);
	            }

	            results.values = filteredValues;
	            results.count = filteredValues.size();
	        }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredSuffixes = (List<String>) results.values;
            // With zero results, notifyDataSetInvalidated is sent instead of a change notice, so
            // the list view drops its rows.
            if (results.count > 0) {
                SuffixAdapter.this.notifyDataSetChanged();
            } else {
                SuffixAdapter.this.notifyDataSetInvalidated();
            }
        }

    }
}
