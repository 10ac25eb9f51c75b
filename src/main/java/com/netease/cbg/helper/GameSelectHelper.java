/*
 * Switches the app to another game, called a product here, and lets actions tied to one game run
 * only once that game is current. selectProduct shows a loading dialog and makes sure the game's
 * offline resources are ready, running InitConfigTask if they are not. It then hands off to
 * checkAndEnterProduct, which either enters the game straight away or opens a server-selection
 * screen and waits for a value posted under "key_select_server". gotoProduct finishes the switch
 * by recording the game, broadcasting the change and calling the callback. The static
 * checkGameSelected and checkGame either let an action proceed or start this switch, asking the
 * user first when another game is already current.
 */
package com.netease.cbg.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.netease.cbg.R;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.InitConfigTask;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.RecentGameStore;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.widget.LoadingDialog;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.activities.AreaSelectActivity;

public class GameSelectHelper {

    /**
     * Shared by all instances and by the static methods. When it is set and ThunderUtil.canDrop
     * accepts a call, the method hands that call to ThunderUtil and skips its own body.
     */
    public static Thunder thunder;
    /**
     * Hosts the dialogs and started screens, and is the lifecycle owner that the server-selection
     * observer is bound to.
     */
    private FragmentActivity activity;
    /**
     * A new dialog is created on each selectProduct run that gets past the readiness check, and it
     * is closed through dismissDialogDelayed.
     */
    private LoadingDialog loadingDialog;
    /**
     * Called only at the end of gotoProduct, so it runs after a switch finishes and never on a
     * failed one.
     */
    private SelectGameCallback selectCallback;
    /**
     * Static, so a later observeServerSelection on any instance can remove the observer left by an
     * earlier one. Being weak, it does not by itself keep that observer alive.
     */
    private static WeakReference<Observer<Object>> lastServerObserver;

    public GameSelectHelper(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    private Activity getActivity() {
        return this.activity;
    }

    /**
     * If the static files are not ready, it shows only a message and no loading dialog. Otherwise
     * the dialog opens before either branch. The switch is tracked as soon as work starts, even
     * when InitConfigTask is still running or fails later.
     */
    public void selectProduct(String product) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{product}, new Class[]{String.class}, this, thunder, false, 4465)) {
            ThunderUtil.dropVoid(new Object[]{product}, new Class[]{String.class}, this, thunder, false, 4465);
        } else if (!StaticFileManager.getInstance().isReady()) {
            DialogUtils.showMessage(this.getActivity(), "初始化配置失败，请尝试退出之后重新打开");
        } else {
            this.loadingDialog = new LoadingDialog(activity);
            this.loadingDialog.show();
            if (CbgUtil.isOfflineResourceReady(product)) {
                // Adds the game to the used list only when it is not already there.
                // onProductChecked adds it without this check.
                if (!AppConfigSetting.getInstance().userUsedGames.getValue().contains(product)) {
                    AppConfigSetting.getInstance().addUsedGame(product);
                }
                this.checkAndEnterProduct(product);
            } else {
                InitConfigTask initTask = new InitConfigTask(this.getActivity(), product);
                // The listener gets the task's finished flag, and onProductChecked carries on with
                // it, normally after selectProduct has returned.
                initTask.setOnFinishedListener((onfinish) -> this.onProductChecked(product, onfinish));
                initTask.execute();
            }
            trackSwitchGame();
        }
    }

    /**
     * Fails only when the task did not finish and the resources are still not ready. For example,
     * finished=false with ready resources still enters the game. On failure it closes the dialog
     * and shows a toast.
     */
    private void onProductChecked(final String product, boolean onfinish) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{product, onfinish}, new Class[]{String.class, Boolean.TYPE}, this, thunder, false, 4478)) {
            ThunderUtil.dropVoid(new Object[]{product, onfinish}, new Class[]{String.class, Boolean.TYPE}, this, thunder, false, 4478);
        } else if (!onfinish && !CbgUtil.isOfflineResourceReady(product)) {
            this.dismissDialogDelayed();
            ToastUtils.showToast(this.getActivity(), "初始化配置失败，请稍后重试");
        } else {
            AppConfigSetting.getInstance().addUsedGame(product);
            this.checkAndEnterProduct(product);
        }
    }

    /**
     * Static so it can be called without an instance. It sends an "app_use" event with use_action
     * "switch".
     */
    public static void trackSwitchGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 4466)) {
            ThunderUtil.dropVoid(new Object[0], null, null, thunder, true, 4466);
        } else {
            TrackEvent event = new TrackEvent("app_use", "切换游戏", true);
            event.putParam("use_action", "switch");
            PageTracker.getInstance().trackEvent(event);
        }
    }

    /**
     * Closes the dialog on the main handler 300 ms later rather than at once. If posting throws,
     * the error is printed and the dialog stays open.
     */
    private void dismissDialogDelayed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4467)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4467);
        } else {
            try {
                HandlerUtil.getMainHandler().postDelayed(() -> this.dismissDialog(), 300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so repeated calls have no
     * effect.
     */
    private void dismissDialog() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4477)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4477);
        } else {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    /**
     * A missing GameContext ends with a message. Otherwise a selected server id of -1 means no
     * server is chosen yet, so the code either sets a placeholder server, opens a selection
     * screen, or enters the game directly.
     */
    private void checkAndEnterProduct(String product) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{product}, new Class[]{String.class}, this, thunder, false, 4468)) {
            ThunderUtil.dropVoid(new Object[]{product}, new Class[]{String.class}, this, thunder, false, 4468);
        } else {
            GameContext gameContext = GameContext.obtain(product);
            if (gameContext == null) {
                DialogUtils.showMessage(this.getActivity(), "获取配置信息失败");
                this.dismissDialogDelayed();
            } else {
                if (gameContext.getServerSelection().getSelectedServerId() == -1) {
                    // Server choice is skipped when the game's config does not require it or when
                    // AppType reports a flavor name. The game then gets the placeholder server and
                    // is entered at once.
                    if (!gameContext.getBaseConfig().needSelectServer || AppType.getInstance().getFlavorName() != null) {
                        this.setUnlimitedServer(gameContext);
                        this.gotoProduct(product);
                    } else if ("xyq".equals(product)) {
                        // For "xyq" the game data's own server id decides. A negative id opens
                        // AreaSelectActivity, and any id of 0 or more enters the game directly.
                        if (GameContext.obtain("xyq").getGameData().getServerId() < 0) {
                            Intent intent = new Intent(this.getActivity(), AreaSelectActivity.class);
                            intent.putExtra("key_can_finish", true);
                            intent.putExtra("key_update_current_server", true);
                            intent.putExtra("key_switch_game", true);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            this.observeServerSelection();
                        } else {
                            this.gotoProduct(product);
                        }
                    } else {
                        // All other games open AreaServerSelectActivity, which gets the servers
                        // already selected for this game.
                        Intent intent = new Intent(this.getActivity(), AreaServerSelectActivity.class);
                        intent.putExtra("product", product);
                        intent.putExtra("selected_servers", gameContext.getServerSelection().getSelectedServers());
                        intent.putExtra("key_switch_game", true);
                        intent.putExtra("key_should_save_server", true);
                        this.activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        // The switch finishes later, when the selection screen posts a product
                        // under "key_select_server".
                        this.observeServerSelection();
                    }
                } else {
                    this.gotoProduct(product);
                }

                // Runs after every branch, including those that only opened a selection screen, so
                // the dialog closes before the user picks a server.
                this.dismissDialogDelayed();
            }
        }
    }

    /**
     * Registers a one-shot observer tied to the activity's lifecycle. The first value posted under
     * "key_select_server" completes the switch through this instance's gotoProduct, so this
     * helper's callback fires.
     */
    private void observeServerSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4469)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4469);
        } else {
            Observer<Object> observer = new Observer<Object>() {
                public static Thunder thunder;

                @Override
                public void onChanged(Object product) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{product}, new Class[]{Object.class}, this, thunder, false, 4464)) {
                        ThunderUtil.dropVoid(new Object[]{product}, new Class[]{Object.class}, this, thunder, false, 4464);
                    } else {
                        // The posted value is used as the product identifier through toString. The
                        // observer then removes itself, so it handles at most one value.
                        GameSelectHelper.this.gotoProduct(product.toString());
                        BikeHelper.INSTANCE.removeObserver("key_select_server", this);
                    }
                }
            };
            // Removes the observer left by an earlier call, so only the newest one stays.
            Observer<Object> previous = lastServerObserver != null ? lastServerObserver.get() : null;
            if (previous != null) {
                BikeHelper.INSTANCE.removeObserver("key_select_server", previous);
            }
            // Stored before registering, so the next call finds and removes this observer.
            lastServerObserver = new WeakReference<>(observer);
            BikeHelper.INSTANCE.observe("key_select_server", activity, observer);
        }
    }

    /**
     * Writes a placeholder server whose area and server ids are both 0 and whose names are both
     * "不限". Later code then sees the game as having a server set.
     */
    private void setUnlimitedServer(GameContext gameContext) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{gameContext}, new Class[]{GameContext.class}, this, thunder, false, 4470)) {
            ThunderUtil.dropVoid(new Object[]{gameContext}, new Class[]{GameContext.class}, this, thunder, false, 4470);
        } else {
            Server server = new Server();
            server.areaid = 0;
            server.area_name = "不限";
            server.serverid = 0;
            server.server_name = "不限";
            gameContext.getGameData().setServer(server);
        }
    }

    /**
     * A null product does nothing. When the product is already the default game, it skips the
     * store update and broadcast but still calls the callback. For example, with "xyq" as default,
     * gotoProduct("xyq") only fires selectCallback.
     */
    public void gotoProduct(String product) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{product}, new Class[]{String.class}, this, thunder, false, 4471)) {
            ThunderUtil.dropVoid(new Object[]{product}, new Class[]{String.class}, this, thunder, false, 4471);
        } else if (product != null) {
            LogHelper.log("GameSelectHelper", "gotoProduct:" + product);
            if (!product.equals(GameContext.getDefaultGameName())) {
                RecentGameStore.getInstance().setCurrentIdentifier(product);
                AppConfigSetting.getInstance().recordRecentLoginGame(product);
                LocalBroadcastHelper.sendBroadcast2(this.getActivity(), new Intent(BroadcastActions.switchGameSuccessAction));
            }

            if (this.selectCallback != null) {
                this.selectCallback.onSelectGameSuccess();
            }

        }
    }

    /**
     * 检测当前活动游戏是否为指定游戏
     *
     * @param identifier 游戏ID，唯一性标识
     * @param source 当前操作
     */
    public static boolean checkGameSelected(FragmentActivity activity, String identifier, @Nullable OPERATION source, SelectGameCallback callback) {
        // The checks run in order: multi-server apps always pass, an empty identifier fails with a
        // toast, no default game switches without asking, a different game asks first, and a
        // matching game passes.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{activity, identifier, source, callback}, new Class[]{FragmentActivity.class, String.class, OPERATION.class, SelectGameCallback.class}, null, thunder, true, 4472)) {
            return (Boolean) ThunderUtil.drop(new Object[]{activity, identifier, source, callback}, new Class[]{FragmentActivity.class, String.class, OPERATION.class, SelectGameCallback.class}, null, thunder, true, 4472);
        } else if (AppType.getInstance().isMultiServer()) {
            return true;
        } else if (TextUtils.isEmpty(identifier)) {
            ToastUtils.showToast(activity, "当前操作缺少游戏信息");
            return false;
        } else if (TextUtils.isEmpty(GameContext.getDefaultGameName())) {
            // Returns false at once. The caller's action runs later only through the callback,
            // once the switch completes.
            switchToGame(activity, identifier, callback);
            return false;
        } else if (!TextUtils.equals(identifier, GameContext.getDefaultGameName())) {
            // Built once so the dialog text and the cancel toast show the same message.
            final String tip = buildSwitchTip(identifier, source);
            // The positive button "切换游戏" leads to onSwitchConfirmed and the negative button "暂不切换"
            // to onSwitchCancelled.
            DialogUtils.showDialog(activity, tip, "切换游戏", "暂不切换", (dialog, which) -> {
                onSwitchConfirmed(activity, identifier, callback, dialog, which);
            }, (dialog, which) -> {
                onSwitchCancelled(activity, tip, dialog, which);
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Forwards to switchToGame with the same callback, so a confirmed switch ends by calling it.
     */
    private static void onSwitchConfirmed(FragmentActivity activity, String identifier, SelectGameCallback callback, DialogInterface dialog, int which) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{activity, identifier, callback, dialog, Integer.valueOf(which)}, new Class[]{FragmentActivity.class, String.class, SelectGameCallback.class, DialogInterface.class, Integer.TYPE}, null, thunder, true, 4476)) {
            ThunderUtil.dropVoid(new Object[]{activity, identifier, callback, dialog, Integer.valueOf(which)}, new Class[]{FragmentActivity.class, String.class, SelectGameCallback.class, DialogInterface.class, Integer.TYPE}, null, thunder, true, 4476);
        } else {
            switchToGame(activity, identifier, callback);
        }
    }

    /**
     * Shows the switch tip again as a toast. Nothing is switched and no callback runs.
     */
    private static void onSwitchCancelled(FragmentActivity activity, String tip, DialogInterface dialog, int which) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{activity, tip, dialog, Integer.valueOf(which)}, new Class[]{FragmentActivity.class, String.class, DialogInterface.class, Integer.TYPE}, null, thunder, true, 4475)) {
            ThunderUtil.dropVoid(new Object[]{activity, tip, dialog, Integer.valueOf(which)}, new Class[]{FragmentActivity.class, String.class, DialogInterface.class, Integer.TYPE}, null, thunder, true, 4475);
        } else {
            ToastUtils.showToast(activity, tip);
        }
    }

    /**
     * Creates a fresh helper for each switch, so the callback belongs to that helper alone and
     * cannot mix with another instance's.
     */
    private static void switchToGame(FragmentActivity activity, String identifier, SelectGameCallback callback) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{activity, identifier, callback}, new Class[]{FragmentActivity.class, String.class, SelectGameCallback.class}, null, thunder, true, 4473)) {
            ThunderUtil.dropVoid(new Object[]{activity, identifier, callback}, new Class[]{FragmentActivity.class, String.class, SelectGameCallback.class}, null, thunder, true, 4473);
        } else {
            GameSelectHelper helper = new GameSelectHelper(activity);
            helper.setSelectCallback(callback);
            helper.selectProduct(identifier);
        }
    }

    /**
     * Picks the message in three ways: an unknown game gives a generic text, a known game without
     * source gives its name alone, and a known game with source adds source.tip after the name.
     */
    private static String buildSwitchTip(String identifier, OPERATION source) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{identifier, source}, new Class[]{String.class, OPERATION.class}, null, thunder, true, 4474)) {
            return (String) ThunderUtil.drop(new Object[]{identifier, source}, new Class[]{String.class, OPERATION.class}, null, thunder, true, 4474);
        } else {
            GameInfo info = GameListConfig2.getInstance().getGame(identifier);
            if (info == null) {
                return "需切换至所属游戏才能继续操作";
            } else {
                return source == null ? String.format("需切换至%s才能继续操作", info.name) : String.format("需切换至%s才能%s", info.name, source.tip);
            }
        }
    }

    /**
     * Replaces any earlier callback, since only one is kept.
     */
    public void setSelectCallback(SelectGameCallback callback) {
        this.selectCallback = callback;
    }

    /** An action to run again once the needed game has been switched to. */
    public interface RetryAction {
        void retry();
    }

    /**
     * Whether the action may go on now in the game of product; otherwise the switch to that game is
     * offered and, once done, the action is retried.
     */
    public static boolean checkGame(FragmentActivity activity, String product, @Nullable OPERATION action, final RetryAction retry) {
        // Wraps retry as the callback and returns checkGameSelected's result. On false, retry runs
        // only if the switch later succeeds through gotoProduct. A null retry is allowed and then
        // nothing is rerun.
        return checkGameSelected(activity, product, action, new SelectGameCallback() {
            @Override
            public void onSelectGameSuccess() {
                if (retry != null) {
                    retry.retry();
                }
            }
        });
    }

    /**
     * Called from gotoProduct once the game is recorded as current, or right away when it already
     * was.
     */
    public interface SelectGameCallback {

        void onSelectGameSuccess();
    }
}
