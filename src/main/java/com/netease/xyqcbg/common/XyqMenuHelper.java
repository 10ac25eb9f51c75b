/*
 * Builds the toolbar's optional action items (PK, cart, share, favorite, message and switch game)
 * from a set of boolean flags, and routes clicks on them to screens and login checks. Setters
 * change a flag and, for an activity host, invalidate the options menu so that onCreateOptionsMenu
 * rebuilds every item from the current flags. Each item gets a custom action view whose click goes
 * first to an optional listener from MenuHelper and then to handleMenuItem and
 * onOptionsItemSelected. There, cart and message clicks are held back until a game is selected and
 * a login check passes, then re-dispatched. Every method first offers its call to ThunderUtil
 * through patchThunder and skips its own body when that call is taken.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.xyqcbg.activities.RankContainerActivity;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.MenuHelper;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.fragments.CartFragment;
import com.netease.xyqcbg.widget.CartEntranceView;
import com.netease.xyqcbg.widget.MessageMenuView;

/**
 * Inherits from MenuHelper the getOn…ItemSelectedListener getters, whose listeners are asked
 * before the default handling of PK, cart, share and message clicks.
 */
public class XyqMenuHelper extends MenuHelper {

    /**
     * Static, so it is shared by every instance. While it is null, each method runs its own body.
     * When it is set and ThunderUtil.canDrop accepts the call, the method boxes its arguments,
     * with their declared types, into arrays and returns whatever ThunderUtil.drop or dropVoid
     * yields. Each method passes its own fixed number with the call.
     */
    public static Thunder patchThunder;

    /**
     * Used for inflating views, resources, starting activities and invalidating the menu; for a
     * fragment host it is taken once, at construction, from the fragment.
     */
    protected FragmentActivity activity;
    /**
     * Set by each onCreateOptionsMenu; methods that look items up by id do nothing while it is
     * still null.
     */
    protected Menu optionsMenu;

    /**
     * Read by onCreateOptionsMenu. Changing one has no visible effect until the menu is rebuilt,
     * except the switch-game flag once its item exists.
     */
    private boolean shareVisible;
    private boolean cartVisible;
    private boolean favoriteVisible;
    /**
     * Sent as the tracking parameter when the favorite item is clicked.
     */
    private String favoriteTag;
    private boolean messageVisible;
    /**
     * Sent with the messages click event only when non-empty, so an empty tag suppresses that
     * event.
     */
    private String messageTag;
    private boolean pkVisible;
    private boolean switchGameVisible;
    /**
     * Kept from the last build so setShowSwitchGame can toggle visibility in place instead of
     * rebuilding the whole menu.
     */
    private MenuItem switchGameItem;
    /**
     * Target of loadGameIcon; refreshed on every build that adds the switch-game item.
     */
    private ImageView gameIconView;
    /**
     * Forwarded unchanged to NewMainActivity.selectGame when the switch-game item is clicked.
     */
    private int gameType = -1;
    /**
     * When false, the flag setters only record state and the new flags appear on the host
     * fragment's next onCreateOptionsMenu. setShowSwitchGame is the one setter that ignores this
     * and invalidates directly.
     */
    private boolean hostIsActivity;

    /**
     * Activity host: flag changes immediately invalidate this activity's options menu.
     */
    public XyqMenuHelper(FragmentActivity activity) {
        this.activity = activity;
        hostIsActivity = true;
    }

    /**
     * Fragment host: flag changes are not pushed to the menu by this helper.
     */
    public XyqMenuHelper(Fragment fragment) {
        this.activity = fragment.getActivity();
        hostIsActivity = false;
    }

    /**
     * Uses the host's own GameContext when it is a CbgBaseActivity that returns one, and falls
     * back to GameContext.getDefault otherwise, including for plain activities.
     */
    private GameContext getProductFactory3() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 5168)) {
            return (GameContext) ThunderUtil.drop(new Object[0], null, this, patchThunder, false, 5168);
        }
        GameContext product = null;
        if (activity instanceof CbgBaseActivity) {
            product = ((CbgBaseActivity) activity).getProductFactory();
        }
        return product != null ? product : GameContext.getDefault();
    }

    /**
     * Refreshes the red point on the message view and the cart view's state from the current
     * GameContext; it is called at the end of each menu build so fresh views get current data.
     */
    @Override
    public void updateSwitchGameMenu() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 5169)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 5169);
            return;
        }
        GameContext factory3 = getProductFactory3();
        if (factory3 == null) {
            return;
        }
        // Each block runs only if that item was added in the last build, since its flag may have
        // been off. The casts rely on the layouts inflated in onCreateOptionsMenu.
        if (optionsMenu != null && optionsMenu.findItem(R.id.action_message) != null) {
            MessageMenuView messageMenuView = (MessageMenuView) optionsMenu.findItem(R.id.action_message).getActionView();
            ViewHelper.updateRedPoint(factory3, messageMenuView);
        }

        if (optionsMenu != null && optionsMenu.findItem(R.id.action_cart) != null) {
            CartEntranceView cartEntranceView = (CartEntranceView) optionsMenu.findItem(R.id.action_cart).getActionView();
            cartEntranceView.update(factory3);
        }
    }

    /**
     * Delegates to setMessageMenu(true, ""), which sets the message flag and clears its tracking
     * tag; the other flags keep their values.
     */
    @Override
    public void hideAllMenus() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 5170)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 5170);
            return;
        }
        setMessageMenu(true, "");
    }

    /**
     * Turns every item flag off, so the next menu build adds none; onResume turns the cart back on.
     */
    @Override
    public void clearMenu() {
        shareVisible = false;
        cartVisible = false;
        favoriteVisible = false;
        messageVisible = false;
        pkVisible = false;
        switchGameVisible = false;
        // For an activity host the rebuilt menu then contains no items.
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Shows the favorite item and stores tag as the parameter tracked on its click.
     */
    @Override
    public void setShowFavoriteMenu(String tag) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{tag}, argTypes, this, patchThunder, false, 5171)) {
                ThunderUtil.dropVoid(new Object[]{tag}, argTypes, this, patchThunder, false, 5171);
                return;
            }
        }
        setFavoriteMenu(true, tag);
    }

    /**
     * Stores both the flag and the tag before invalidating, so the rebuilt menu and a later click
     * see the same pair.
     */
    public void setMessageMenu(boolean messageMenu, String trackTag) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{boolean.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(messageMenu), trackTag}, argTypes, this, patchThunder, false, 5172)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(messageMenu), trackTag}, argTypes, this, patchThunder, false, 5172);
                return;
            }
        }
        messageVisible = messageMenu;
        messageTag = trackTag;
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Only turns the cart on; nothing in this class turns it off except clearMenu.
     */
    @Override
    public void setShowCart() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 5173)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 5173);
            return;
        }
        cartVisible = true;
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Share clicks are not handled by onOptionsItemSelected, which returns false for them, so the
     * listener from getOnShareItemSelectedListener is where sharing happens.
     */
    public void setShareVisible(boolean shareMenu) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(shareMenu)}, argTypes, this, patchThunder, false, 5174)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(shareMenu)}, argTypes, this, patchThunder, false, 5174);
                return;
            }
        }
        shareVisible = shareMenu;
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * The tag is written before the flag, and both are written before invalidating.
     */
    public void setFavoriteMenu(boolean favoriteMenu, String trackTag) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{boolean.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(favoriteMenu), trackTag}, argTypes, this, patchThunder, false, 5175)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(favoriteMenu), trackTag}, argTypes, this, patchThunder, false, 5175);
                return;
            }
        }
        favoriteTag = trackTag;
        favoriteVisible = favoriteMenu;
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * metaData becomes the message tracking tag, for example "home" makes a messages click also
     * send a messages event with "home".
     */
    @Override
    public void setShowMessageMenu(String metaData) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{metaData}, argTypes, this, patchThunder, false, 5176)) {
                ThunderUtil.dropVoid(new Object[]{metaData}, argTypes, this, patchThunder, false, 5176);
                return;
            }
        }
        setMessageMenu(true, metaData);
    }

    /**
     * With multi-server apps the flag is never changed here, so the item keeps whatever visibility
     * it had; gameType is still recorded first.
     */
    @Override
    public void setShowSwitchGame(boolean visible, int gameType) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(visible), new Integer(gameType)}, argTypes, this, patchThunder, false, 5178)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(visible), new Integer(gameType)}, argTypes, this, patchThunder, false, 5178);
                return;
            }
        }
        this.gameType = gameType;
        if (AppType.getInstance().isMultiServer()) {
            return;
        }

        switchGameVisible = visible;

        // If no build has added the item yet, a rebuild is requested. This happens regardless of
        // hostIsActivity. Otherwise the existing item is shown or hidden without a rebuild.
        if (switchGameItem == null) {
            activity.invalidateOptionsMenu();
        } else {
            switchGameItem.setVisible(visible);
        }
    }

    /**
     * Adds or removes the PK item on the next build.
     */
    @Override
    public void setShowPKMenu(boolean show) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, argTypes, this, patchThunder, false, 5179)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, argTypes, this, patchThunder, false, 5179);
                return;
            }
        }
        pkVisible = show;
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Entry point for the action-view click listeners, because clicks on a custom action view do
     * not reach the framework's onOptionsItemSelected by themselves.
     */
    public final void handleMenuItem(MenuItem item) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, patchThunder, false, 5180)) {
                ThunderUtil.dropVoid(new Object[]{item}, argTypes, this, patchThunder, false, 5180);
                return;
            }
        }
        onOptionsItemSelected(item);
    }

    /**
     * Returns true when the click was consumed, including clicks deferred behind game selection or
     * login. It returns false for share, for cart or message items whose flag is off, and for
     * unknown ids.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, patchThunder, false, 5181)) {
                return (Boolean) ThunderUtil.drop(new Object[]{item}, argTypes, this, patchThunder, false, 5181);
            }
        }
        // If game selection later invokes this callback, the same item goes through
        // dispatchMenuItem and back into this method, so the flag checks run again.
        GameSelectHelper.SelectGameCallback callback = () -> dispatchMenuItem(item);

        String gameName;
        if (getProductFactory3() == null) {
            gameName = "xyq";
        } else {
            //当前的gid
            gameName = getProductFactory3().getGameName();
        }
        // The flag is part of the condition, so a message click while messageVisible is false
        // skips this branch and ends with false.
        if (item.getItemId() == R.id.action_message && messageVisible) {
            // When no game is selected yet, the click is consumed here and only the callback can
            // continue it.
            if (!GameSelectHelper.checkGameSelected(activity, gameName, OPERATION.SHOW_MESSAGE, callback)) {
                return true;
            }
            // The messages screen opens directly only when AccountManager reports the current role
            // as a fake role; otherwise login runs first.
            if (AccountManager.getInstance().isFakeRoleCurrent()) {
                MessageCategoryActivity.openMessageCategoryActivity(activity);
                if (!TextUtils.isEmpty(messageTag)) {
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.messages, messageTag);
                }
            } else {
                // After login selection starts, the whole method runs again for the same item, so
                // game and role checks are repeated rather than assumed.
                LoginManager.loginWithCallback((Context) activity, (SelectCallback) new FullSelectAdapter() {
                    public static Thunder thunder;

                    @Override
                    public void onSelectStart() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5159)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5159);
                            return;
                        }
                        onOptionsItemSelected(item);
                    }
                });
            }
            return true;
        } else if (item.getItemId() == R.id.action_cart && cartVisible) {
            if (!GameSelectHelper.checkGameSelected(activity, gameName, OPERATION.SHOW_CART, callback)) {
                return true;
            }
            if (AccountManager.getInstance().isFakeRoleCurrent()) {
                CartFragment.open(activity);
            } else {
                LoginManager.loginWithCallback((Context) activity, (SelectCallback) new FullSelectAdapter() {
                    public static Thunder thunder;

                    @Override
                    public void onSelectStart() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5160)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5160);
                            return;
                        }
                        onOptionsItemSelected(item);
                    }
                });
            }
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            return false;
        } else if (item.getItemId() == R.id.action_switch_game) {
            NewMainActivity.selectGame(activity, true, true, gameType);
            return true;
        }
        return false;
    }

    /**
     * Target of the game-selection callback; it re-enters onOptionsItemSelected through the same
     * ThunderUtil check as other methods.
     */
    private void dispatchMenuItem(MenuItem item) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, patchThunder, false, 5191)) {
                ThunderUtil.dropVoid(new Object[]{item}, argTypes, this, patchThunder, false, 5191);
                return;
            }
        }
        onOptionsItemSelected(item);
    }

    /** The options menu of the last onCreateOptionsMenu (null before the first), for pages adding items of their own. */
    public Menu getMenu() {
        return optionsMenu;
    }

    /**
     * Adds items in a fixed order (PK, cart, share, favorite, message, switch game), all with
     * order Menu.NONE, so they appear in insertion order. Each is shown as an always-visible
     * action. It returns true so the menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, patchThunder, false, 5183)) {
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, argTypes, this, patchThunder, false, 5183);
            }
        }
        // Stored before any item is added so that updateSwitchGameMenu at the end can find the new
        // items.
        optionsMenu = menu;
        // getDimension returns pixels as a float and the cast truncates, for example 48.75 becomes
        // a height of 48.
        int size = (int) activity.getResources().getDimension(R.dimen.menu_item_height);
        if (pkVisible) {
            final MenuItem pkItem = menu.add(Menu.NONE, R.id.action_pk, Menu.NONE, "PK");
            View pkView = LayoutInflater.from(activity).inflate(R.layout.layout_menu_pk, null);
            ImageView ivPkView = pkView.findViewById(R.id.pk_view);
            // mutate gives this view its own drawable state, so the tint below does not change
            // other users of the same resource.
            ivPkView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_role_pk_menu_s).mutate());
            ViewHelper.tintImage(ivPkView, CbgSkinUtil.instance.getColor(activity, R.color.icon_color));
            pkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            pkItem.setActionView(pkView);
            pkItem.getActionView().setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5161)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5161);
                            return;
                        }
                    }
                    // A listener that returns true consumes the click and skips handleMenuItem.
                    OnMenuItemClickListener pkListener = getOnPkItemSelectedListener();
                    if (pkListener != null && pkListener.onMenuItemClick(pkItem)) {
                        return;
                    }
                    handleMenuItem(pkItem);
                }
            });
            // The PK item has no special case in onOptionsItemSelected, so without a consuming
            // listener its click returns false there.
            pkItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // The cart view is created on every build, so state set through setCartImageResouce on the
        // previous view is not carried over.
        if (cartVisible) {
            CartEntranceView cartEntranceView = (CartEntranceView) LayoutInflater.from(activity).inflate(R.layout.layout_menu_cart, null);
            cartEntranceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            cartEntranceView.setMode(0);
            final MenuItem cartItem = menu.add(Menu.NONE, R.id.action_cart, Menu.NONE, "购物车");
            cartItem.setActionView(cartEntranceView);
            cartItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            cartEntranceView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5162)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5162);
                            return;
                        }
                    }
                    OnMenuItemClickListener listener = getOnCartItemSelectedListener();
                    if (listener != null && listener.onMenuItemClick(cartItem)) {
                        return;
                    }
                    handleMenuItem(cartItem);
                }
            });
        }
        // The share click goes through onShareClick, which holds its own ThunderUtil check,
        // instead of an inline listener.
        if (shareVisible) {
            final MenuItem shareItem = menu.add(Menu.NONE, R.id.action_share, Menu.NONE, "分享");
            View shareView = LayoutInflater.from(activity).inflate(R.layout.layout_menu_share, null);
            shareView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            ImageView ivShareView = shareView.findViewById(R.id.iv_menu_share);
            ivShareView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.selector_icon_menu_share).mutate());
            ViewHelper.tintImage(ivShareView, CbgSkinUtil.instance.getColor(activity, R.color.icon_color));
            shareItem.setActionView(shareView);
            shareItem.getActionView().setOnClickListener(v -> onShareClick(shareItem, v));
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (favoriteVisible) {
            final MenuItem favoriteItem = menu.add(Menu.NONE, R.id.id_menu_favorite, Menu.NONE, "收藏");
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_menu_favorite, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            ImageView ivFavoriteView = v.findViewById(R.id.iv_menu_favorite);
            // The favorite icon is tinted only in dark mode, unlike the PK and share icons, which
            // are always tinted.
            if (CbgSkinUtil.instance.isAppDarkMode(activity)) {
                ViewHelper.tintImageInPlace(ivFavoriteView, CbgSkinUtil.instance.getColor(activity, R.color.icon_color));
            }
            favoriteItem.setActionView(v);
            favoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            favoriteItem.getActionView().setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(final View view) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 5165)) {
                            ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 5165);
                            return;
                        }
                    }
                    // Nothing happens unless the host is a CbgBaseActivity, since checkLoginThen
                    // only forwards to that class.
                    checkLoginThen(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5164)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5164);
                                return;
                            }
                            // Tracks the favorite click before leaving, with favoriteTag as read
                            // at click time.
                            saveUserPreference(ClickEvent.myFavorites, favoriteTag);
                            Intent intent = new Intent(view.getContext(), RankContainerActivity.class);
                            intent.putExtra("key_is_collect_data_load", true);
                            intent.putExtra("tab_index_select", 1);
                            // is_single_page is true when the loginClose config is off, and false
                            // when it is on.
                            intent.putExtra("is_single_page", !getProductFactory3().getConfig().loginClose.isEnabled());
                            activity.startActivity(intent);

                            // Posted on the clicked view 2000 ms after starting the activity, so
                            // the tip is requested while the new screen is opening. It runs only
                            // if the view's message queue still processes it.
                            view.postDelayed(new Runnable() {
                                public static Thunder thunder;

                                @Override
                                public void run() {
                                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5163)) {
                                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5163);
                                        return;
                                    }
                                    getProductFactory3().getPageStrategy().showNotBindCbgMobileTip(activity);
                                }
                            }, 2000L);
                        }
                    });
                }
            });
        }
        // Same listener-then-handleMenuItem order as the cart item; messageTag is used later in
        // onOptionsItemSelected, not here.
        if (messageVisible) {
            MessageMenuView messageMenuView = (MessageMenuView) LayoutInflater.from(activity).inflate(R.layout.layout_menu_message, null);
            messageMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            final MenuItem messageItem = menu.add(Menu.NONE, R.id.action_message, Menu.NONE, "消息");
            messageItem.setActionView(messageMenuView);
            messageItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            messageMenuView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5166)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5166);
                            return;
                        }
                    }
                    OnMenuItemClickListener listener = getOnMessageItemSelectedListener();
                    if (listener != null && listener.onMenuItemClick(messageItem)) {
                        return;
                    }
                    handleMenuItem(messageItem);
                }
            });
        }
        if (switchGameVisible) {
            // Overwrites the remembered item on each build so setShowSwitchGame always toggles the
            // current menu's item.
            switchGameItem = menu.add(Menu.NONE, R.id.action_switch_game, Menu.NONE, "切换游戏");
            View switchView = LayoutInflater.from(activity).inflate(R.layout.layout_menu_switch_game, null);
            // Must be assigned before loadGameIcon, which loads the icon only when
            // gameIconView is non-null.
            gameIconView = switchView.findViewById(R.id.iv_game_icon);
            // Loads the default game's icon; the stored gameType plays no part here.
            loadGameIcon();
            switchGameItem.setActionView(switchView);
            switchGameItem.getActionView().setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5167)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5167);
                            return;
                        }
                    }
                    handleMenuItem(switchGameItem);
                }
            });
            switchGameItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Runs after every item is added so the new message and cart views show current counts.
        updateSwitchGameMenu();
        return true;
    }

    /**
     * A share listener returning true ends handling; otherwise handleMenuItem runs, which returns
     * false for share in onOptionsItemSelected.
     */
    private void onShareClick(MenuItem shareItem, View v) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{MenuItem.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{shareItem, v}, argTypes, this, patchThunder, false, 5190)) {
                ThunderUtil.dropVoid(new Object[]{shareItem, v}, argTypes, this, patchThunder, false, 5190);
                return;
            }
        }
        OnMenuItemClickListener shareListener = getOnShareItemSelectedListener();
        if (shareListener != null && shareListener.onMenuItemClick(shareItem)) {
            return;
        }
        handleMenuItem(shareItem);
    }

    /**
     * Runs callback through the host's login and game-choice check; with any other host it is
     * never run.
     */
    public void checkLoginThen(Runnable callback) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{Runnable.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, patchThunder, false, 5184)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, patchThunder, false, 5184);
                return;
            }
        }
        if (activity instanceof CbgBaseActivity) {
            ((CbgBaseActivity) activity).checkAndLoginAndChooseGame(callback);
        }
    }

    /**
     * Only sends a tracking event, and only when the host is a CbgBaseActivity; nothing is stored.
     */
    private void saveUserPreference(ClickEvent click, String param) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{ClickEvent.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{click, param}, argTypes, this, patchThunder, false, 5185)) {
                ThunderUtil.dropVoid(new Object[]{click, param}, argTypes, this, patchThunder, false, 5185);
                return;
            }
        }
        if (activity instanceof CbgBaseActivity) {
            PageTracker.getInstance().trackEventWithParam(click, param);
        }
    }

    /**
     * Same as setShareVisible(true), including its invalidate rule.
     */
    @Override
    public void setShowShareMenu() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 5186)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 5186);
            return;
        }
        setShareVisible(true);
    }

    /** Loads the default game's icon into the switch-game view. */
    private void loadGameIcon() {
        // Looks up the game by the default game name; if the game list has no entry, or no switch
        // view exists, the icon is left as inflated.
        final GameInfo game = GameListConfig2.getInstance().getGame(GameContext.getDefaultGameName());
        if (game != null && gameIconView != null) {
            ImageLoader2.getInstance().loadTransformed(gameIconView, game.icon);
        }
    }

    /**
     * Forces the cart flag back on at each resume, even after clearMenu or a hidden cart.
     */
    @Override
    public void onResume() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 5187)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 5187);
            return;
        }
        cartVisible = true;
        if (hostIsActivity) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Changes only the view currently in the menu. The next rebuild inflates a fresh cart view, so
     * callers must apply the image again after it.
     */
    @Override
    public void setCartImageResouce(int imgRes) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(imgRes)}, argTypes, this, patchThunder, false, 5188)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(imgRes)}, argTypes, this, patchThunder, false, 5188);
                return;
            }
        }
        if (optionsMenu != null && optionsMenu.findItem(R.id.action_cart) != null) {
            CartEntranceView cartEntranceView = (CartEntranceView) optionsMenu.findItem(R.id.action_cart).getActionView();
            ImageView imageView = cartEntranceView.getCartImageView();
            if (imageView != null) {
                imageView.setImageResource(imgRes);
            }
        }
    }

    /**
     * Like setCartImageResouce but for the message view; it does nothing before the first build or
     * when the message item was not added.
     */
    @Override
    public void setMsgImageResouce(int imgRes) {
        if (patchThunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(imgRes)}, argTypes, this, patchThunder, false, 5189)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(imgRes)}, argTypes, this, patchThunder, false, 5189);
                return;
            }
        }
        if (optionsMenu != null && optionsMenu.findItem(R.id.action_message) != null) {
            MessageMenuView messageMenuView = (MessageMenuView) optionsMenu.findItem(R.id.action_message).getActionView();
            ImageView imageView = messageMenuView.getMessageView();
            if (imageView != null) {
                imageView.setImageResource(imgRes);
            }
        }
    }
}
