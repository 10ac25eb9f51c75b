package com.netease.cbg.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.dialog.ShowMorePopUpWindow;

import java.util.ArrayList;

/**
 * Title bar of the older home pages (layout_main_home_title_bar): the chosen server (tapping it asks
 * the listener to pick another), a search box that opens the search page, the account icon and a
 * "more" button with the home's function menu. The bar's background fades in as the list scrolls.
 */
public class TitleBarHelper {

    /** What the host does for the title's actions. */
    public interface OnTitleActionListener {
        void onServerClick();
    }

    /** Scroll distance (px) over which the title background becomes opaque. */
    private static final int FADE_DISTANCE_DP = 120;

    private final Context mContext;
    private final View mTitleView;
    private final TextView mServerView;
    private final ImageView mUserView;
    private ShowMorePopUpWindow mMorePopup;
    private OnTitleActionListener mOnTitleActionListener;
    private int mScrolled;

    /** Follows the home list: the title's background follows the scroll offset. */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Context context = recyclerView.getContext();
            if (context instanceof Activity) {
                updateByScroll((Activity) context, recyclerView.computeVerticalScrollOffset(), false);
            }
        }
    };

    public TitleBarHelper(Context context, View titleView) {
        mContext = context;
        mTitleView = titleView;
        mServerView = titleView.findViewById(R.id.tv_title_server);
        mUserView = titleView.findViewById(R.id.iv_title_user);
        init();
    }

    public void init() {
        mServerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleActionListener != null) {
                    mOnTitleActionListener.onServerClick();
                }
            }
        });
        mTitleView.findViewById(R.id.tv_title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(mContext, null);
            }
        });
        mTitleView.findViewById(R.id.iv_title_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v);
            }
        });
        refreshUser();
    }

    private void showMore(View anchor) {
        if (mMorePopup == null) {
            mMorePopup = new ShowMorePopUpWindow(mContext, ProductFactory.getCurrent());
            ArrayList<String> functions = new ArrayList<>();
            functions.add(ShowMorePopUpWindow.MENU_MSG_FUNCTION);
            functions.add(ShowMorePopUpWindow.RECENT_TRADE_FUNCTION);
            functions.add(ShowMorePopUpWindow.SCAN_FUNCTION);
            mMorePopup.setFunctionList(functions);
        }
        mMorePopup.getPopupWindow().showAsDropDown(anchor);
    }

    public void setOnTitleActionListener(OnTitleActionListener listener) {
        mOnTitleActionListener = listener;
    }

    public void setServerName(String serverName) {
        if (serverName == null || serverName.isEmpty()) {
            mServerView.setText(R.string.title_select_server);
        } else {
            mServerView.setText(serverName);
        }
    }

    /** The title's "more" menu is open. */
    public boolean isShowing() {
        return mMorePopup != null && mMorePopup.getPopupWindow().isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mMorePopup.getPopupWindow().dismiss();
        }
    }

    /** Shows whether an account is signed in. */
    public void refreshUser() {
        mUserView.setImageResource(AccountManager.getInstance().hasAccount() ? R.drawable.icon_me_my : R.drawable.icon_me_my_not_login);
    }

    public void refreshUserInfo() {
        refreshUser();
    }

    public void refresh() {
        refreshUser();
    }

    public void updateByScroll(Activity activity, int scrolled, boolean immediately) {
        if (!immediately && scrolled == mScrolled) {
            return;
        }
        mScrolled = scrolled;
        float fadeDistance = FADE_DISTANCE_DP * mContext.getResources().getDisplayMetrics().density;
        float alpha = Math.max(0f, Math.min(1f, scrolled / fadeDistance));
        if (mTitleView.getBackground() != null) {
            mTitleView.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
    }

    public void updateTitleBar(Activity activity, int scrolled, boolean immediately) {
        updateByScroll(activity, scrolled, immediately);
    }
}
