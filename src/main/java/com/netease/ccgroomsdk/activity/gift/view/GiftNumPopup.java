/*
 * Drop-up list of preset gift counts shown above an anchor view. initContent runs from the base
 * constructor and builds the list with a GiftNumAdapter, which holds the numbers, labels,
 * selection and listener. showNearView then sizes and places the window from the anchor's screen
 * position and the adapter's item count, replacing the full-screen size set at creation.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.adapter.GiftNumAdapter;
import com.netease.ccgroomsdk.activity.gift.listener.StatusListener;

public class GiftNumPopup extends GiftBasePopup {
    private GiftNumAdapter adapter;

    public GiftNumPopup(Context context, int type, int sendGiftNum) {
        super(context, type);
        // adapter is already set here because the base constructor ran initContent; this
        // preselects sendGiftNum.
        if (adapter != null) {
            adapter.setSelectedNum(sendGiftNum);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initContent() {
        View view = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__layout_gift_num, null);
        ListView listView = (ListView) view.findViewById(R.id.ccgroomsdk__listview_gift_num);
        adapter = new GiftNumAdapter(context);
        listView.setAdapter(adapter);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

    }

    @Override
    public void setListener(StatusListener listener) {
        this.listener = listener;
        // Forwarding to the adapter lets row taps reach the same listener.
        adapter.setListener(listener);
    }

    public void setData(final int[] values, final String[] texts) {
        adapter.setNumbers(values, texts);
    }

    public void setSelectedNum(int num) {
        adapter.setSelectedNum(num);
    }

    @SuppressLint("RtlHardcoded")
    public void showNearView(View view, boolean isTopGiftNum) {
        if (view == null) {
            return;
        }
        boolean isHorizontal;
        // Default type or top placement uses a 10dp side margin and a 10dp overlap with the
        // anchor; otherwise it uses 50dp and 29dp.
        if (type == TYPE_DEFAULT || isTopGiftNum) {
            isHorizontal = true;
        } else {
            isHorizontal = false;
        }
        int marginHortal = DimenUtils.dpToPx(context, isHorizontal ? 10 : 50);
        int width = view.getWidth() + marginHortal * 2;
        // Height is 45.5dp per row plus 27dp, e.g. 6 rows give 300dp; y then puts the popup's
        // bottom that overlap below the anchor's top.
        int height = DimenUtils.dpToPx(context, 45.5f) * adapter.getCount() + DimenUtils.dpToPx(context, 27f);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] - marginHortal;
        int y = location[1] - height + DimenUtils.dpToPx(context, isHorizontal ? 10 : 29);
        // The clamp uses the anchor height and the overlap, but y was computed from the unclamped
        // height, so a clamped popup keeps its top and shortens from the bottom.
        height = Math.min(height, ResourceUtils.getScreenHeight() - view.getHeight() + DimenUtils.dpToPx(context, isHorizontal ? 10 : 29));


        setWidth(width);
        setHeight(height);
        showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }
}
