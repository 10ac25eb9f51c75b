package com.netease.cbg.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.common.CbgMenuHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbgbase.common.BaseFragment;

/**
 * Base of the multi-game fragments: the game of the page (the host's "product" extra, else the
 * default game) and the toolbar menu of the cbg pages.
 */
public class CbgBaseFragment extends BaseFragment implements OnUserDataUpdateListener {

    public static final int REQUEST_CODE_CHOOSE_GAME = 38;

    protected GameContext mProductFactory;
    protected CbgMenuHelper mCbgMenuHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mProductFactory == null) {
            mProductFactory = resolveProductFactory();
        }
        // like CbgBaseActivity: the page hears of its game's user data while attached
        if (mProductFactory != null) {
            mProductFactory.getPageStrategy().addUserDataUpdateListener(this);
        }
    }

    @Override
    public void onDetach() {
        if (mProductFactory != null) {
            mProductFactory.getPageStrategy().removeUserDataUpdateListener(this);
        }
        super.onDetach();
    }

    /** The game's user data changed; the toolbar menu (message/cart marks) follows it. */
    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (mCbgMenuHelper != null) {
            mCbgMenuHelper.update();
        }
    }

    private GameContext resolveProductFactory() {
        String product = null;
        if (getArguments() != null) {
            product = getArguments().getString("product");
        }
        if (product == null && getActivity() != null && getActivity().getIntent() != null) {
            product = getActivity().getIntent().getStringExtra("product");
        }
        return GameContext.forGame(product);
    }

    /** Name of the page in the tracking logs. */
    public String getPageId() {
        return getClass().getSimpleName();
    }

    public GameContext getProductFactory() {
        return mProductFactory;
    }

    /** The page's game as it stands, null while it has none (getNonNullProductFactory resolves one). */
    @Nullable
    public GameContext getNullableProductFactory() {
        return mProductFactory;
    }

    @NonNull
    public GameContext getNonNullProductFactory() {
        if (mProductFactory == null) {
            mProductFactory = resolveProductFactory();
        }
        return mProductFactory;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (mToolbar != null && getActivity() != null) {
            mCbgMenuHelper = new CbgMenuHelper(this);
        }
    }
}
