/*
 * Wraps a ListView so that every instance, however it is constructed, gets a 20-pixel empty header
 * and a 100-pixel empty footer; the footer is kept in a public field so other code can put views
 * into it.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

public class CommonListView extends ListView
{
	public LinearLayout footerView = null;
	
	public CommonListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		addHeaderAndFooter(context);
	}

	public CommonListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		addHeaderAndFooter(context);
	}

	public CommonListView(Context context)
	{
		super(context);
		
		addHeaderAndFooter(context);
	}
	
	/**
	 * Both spacers are added as not selectable and with no data. Because a header is present, the
	 * positions the list reports to click callbacks are shifted by one against the adapter's own
	 * indices.
	 */
	private void addHeaderAndFooter(Context context)
	{
		LinearLayout headerView = new LinearLayout(context);
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 20));

		addHeaderView(headerView, null, false);
		footerView = new LinearLayout(context);
		footerView.setLayoutParams(new LayoutParams(
		        LayoutParams.MATCH_PARENT, 100));
		addFooterView(footerView, null, false);
	}
	
	
}
