/*
 * Compact share button that opens a popup list of share targets. The constructor inflates the
 * button layout and takes its icon from the ActivityChooserView style attributes. Each click asks
 * the resolver for targets matching the current shareContent and shows a toast if there are none.
 * Otherwise it fills the adapter and shows a modal ListPopupWindow as wide as its widest row,
 * capped at popupWidth. Picking a row dismisses the popup, notifies the listener, runs the target
 * and records its key in ShareHistory. setResolver has to be called before the first click.
 */
package com.netease.ps.unisharer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ps.widget.ListAdapting;

import java.util.ArrayList;

public class ShareChooserView extends ViewGroup implements View.OnClickListener {

    /**
     * Holds the latest result of collectTargets. Popup positions index into this list, and they
     * line up with the adapter because onClick sets both.
     */
    protected ArrayList<ShareTarget> shareTargets;
    protected ShareData shareContent;

    private class ItemClickHandler implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
        @Override
        public void onItemClick(AdapterView<?> l, View v, int pos, long id) {
            // The popup is dismissed before the target runs.
            dismissPopup();

            final ShareTarget target = shareTargets.get(pos);
            if (shareListener != null) {
                shareListener.onShareTargetSelected(target.getProvider(), target.isRecordable());
            }
            target.execute();
            // History is recorded once execute returns, whether or not the share later succeeds.
            ShareHistory.getInstance(getContext()).recordShare(target.getKey());
        }

        @Override
        public void onDismiss() {

        }
    }

    protected ListAdapting.ItemAdapter<ShareTarget> adapter;
    protected ListAdapting.ItemAdapter.ViewBinder<ShareTarget> viewBinder = new ListAdapting.ItemAdapter.ViewBinder<ShareTarget>() {
        @Override
        public void bindView(View v, ShareTarget item, int position) {
            // Uses the icon resource when it is positive; zero or a negative value falls back to
            // the drawable from getIcon.
            if (item.getIconRes() <= 0) {
                ((ImageView) v.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
            } else {
                ((ImageView) v.findViewById(R.id.icon)).setImageResource(item.getIconRes());
            }
            ((TextView) v.findViewById(R.id.title)).setText(item.getLabel());
        }
    };

    protected ItemClickHandler itemClickHandler;

    protected ShareActionProvider.ShareTargetListener shareListener;

    protected View container;
    protected ImageView iconView;

    public ShareChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected Resources resources;
    protected final int popupWidth;

    public ShareChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        resources = context.getResources();
        // The popup width is the larger of half the screen width and the dialog width dimension.
        // For example, a 1080 px screen and a 600 px dimension give max(540, 600) = 600.
        popupWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        // Reads only the overflow button drawable from the ActivityChooserView styleable, then
        // recycles the array.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ActivityChooserView, defStyle, 0);
        Drawable expandActivityOverflowButtonDrawable = attrsArray.getDrawable(R.styleable.ActivityChooserView_expandActivityOverflowButtonDrawable);
        attrsArray.recycle();

        itemClickHandler = new ItemClickHandler();

        LayoutInflater.from(getContext()).inflate(R.layout.ntes_ps_unisharer__share_action_provider, this, true);
        container = findViewById(R.id.ntes_ps_unisharer__container);

        iconView = (ImageView) findViewById(R.id.ntes_ps_unisharer__image);
        iconView.setImageDrawable(expandActivityOverflowButtonDrawable);
        setOnClickListener(this);

        adapter = new ListAdapting.ItemAdapter<ShareTarget>(context
                , new ArrayList<ShareTarget>()
                , R.layout.abc_activity_chooser_view_list_item
                , viewBinder);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The container fills this view's bounds.
        container.layout(0, 0, right - left, bottom - top);
        if (!isPopupShowing()) {
            dismissPopup();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final View container = this.container;
        // This view takes exactly the container's measured size.
        measureChild(container, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(container.getMeasuredWidth(), container.getMeasuredHeight());
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    protected ShareTargetCollector resolver;

    public void setResolver(ShareTargetCollector resolver) {
        this.resolver = resolver;
    }

    private ListPopupWindow popupWindow;

    private ListPopupWindow getListPopupWindow() {
        // Creates the popup once, on first use, and reuses it. The item click and dismiss
        // listeners are both the same itemClickHandler.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setAdapter(this.adapter);
            popupWindow.setAnchorView(this);
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(this.itemClickHandler);
            popupWindow.setOnDismissListener(this.itemClickHandler);
        }
        return popupWindow;
    }

    public boolean isPopupShowing() {
        // Calling this also creates the popup if it does not exist yet.
        return getListPopupWindow().isShowing();
    }

    public boolean dismissPopup() {
        if (isPopupShowing()) {
            getListPopupWindow().dismiss();
        }
        // Returns true whether or not a popup was showing.
        return true;
    }

    /**
     * Measures each row with no size limit, reusing one view as convertView, and keeps the largest
     * width. An empty adapter gives 0.
     */
    private int measureContentWidth() {
        final ListAdapting.ItemAdapter<ShareTarget> adapter = this.adapter;

        int maxWidth = 0;
        View itemView = null;

        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            itemView = adapter.getView(i, itemView, null);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        return maxWidth;
    }

    @Override
    public void onClick(View v) {
        // resolver must be set by now. shareContent is passed as it is, even if it is null.
        this.shareTargets = resolver.collectTargets(shareContent);
        if (shareTargets.size() == 0) {
            Toast.makeText(getContext(), resources.getString(R.string.ntes_ps_unisharer__no_shareable_app), Toast.LENGTH_SHORT).show();
            return;
        }
        final ListPopupWindow popupWindow = getListPopupWindow();
        adapter.setItems(shareTargets);
        // Uses the widest row, capped at popupWidth. For example, rows 420 px wide with a cap of
        // 600 give 420, and rows 800 px wide give 600.
        popupWindow.setContentWidth(Math.min(measureContentWidth(), popupWidth));
        popupWindow.show();
    }

    public void setShareContent(ShareData shareContent) {
        this.shareContent = shareContent;
    }

    public void setOnShareTargetSelectedListener(ShareActionProvider.ShareTargetListener listener) {
        shareListener = listener;
    }

}
