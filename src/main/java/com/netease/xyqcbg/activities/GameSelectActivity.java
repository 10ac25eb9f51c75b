/*
 * Lets the user pick a game from a grid filled from GameListConfig2, then routes the choice.
 * Tapping the game that mProductFactory already identifies just closes the screen. A game whose
 * offline resources are ready goes through openGame, which either enters it at once or first opens
 * AreaSelectActivity and completes the hand-off in onActivityResult through pendingGameIdentifier.
 * Any other game is passed to GameSelectHelper.selectProduct. Static-file changes reach the grid
 * two ways: through the listener registered in onCreate and removed in onDestroy, and through a
 * one-off background check started in onCreate. Both end in refreshGames on the main thread.
 */
package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.DebugSwitch;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;
import com.netease.cbg.adapter.GameGridAdapter;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.models.GameInfo;

import java.util.List;

public class GameSelectActivity extends com.netease.cbg.activities.CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, StaticFileManager.OnUpdateListener {

    /**
     * Hook checked at the top of most methods here. When it is set and ThunderUtil.canDrop accepts
     * the call's arguments and that method's numeric id, the work goes to ThunderUtil.drop or
     * dropVoid and the body below is skipped. When it is null the body always runs.
     */
    public static Thunder thunder;
    private GridView gridView;
    private GameGridAdapter adapter;
    private List<GameInfo> games;
    /**
     * Picks the list in getGamesByType; with its initial 0, refreshGames loads the sorted full
     * list.
     */
    private int listType = 0;
    /**
     * Game chosen in openGame while AreaSelectActivity is open. onActivityResult reads it to save
     * the servers and enter that game, so it has to survive until the result arrives.
     */
    private String pendingGameIdentifier;
    /**
     * Read from the "switch" extra in onCreate; it decides whether the toolbar or the logo and tip
     * are shown.
     */
    private boolean switchMode = false;

    /**
     * Packs both values into the "switch" and "product" extras of an intent for this screen.
     * onCreate reads only "switch".
     */
    public static void start(Context context, boolean switchMode, String productName) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Context.class, Boolean.TYPE, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, new Boolean(switchMode), productName}, parameterTypes, null, thunder, true, 519)) {
                ThunderUtil.dropVoid(new Object[]{context, new Boolean(switchMode), productName}, parameterTypes, null, thunder, true, 519);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("switch", switchMode);
        bundle.putString("product", productName);
        Intent intent = new Intent(context, GameSelectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 520)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 520);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_select_game_grid);
        setupToolbar();

        setTitle(R.string.select_game_title);
        // A missing extra counts as false, which gives the first-choice layout.
        switchMode = getIntent().getBooleanExtra("switch", false);
        gridView = (GridView) findViewById(R.id.gridView_game_list);
        adapter = new GameGridAdapter(getContext());

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Switch mode shows the toolbar and hides the logo and tip. The other layout does the
        // reverse and also turns off the action bar's up arrow.
        if (switchMode) {
            findViewById(R.id.iv_logo_top).setVisibility(View.GONE);
            findViewById(R.id.tv_slelect_tip).setVisibility(View.GONE);
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_logo_top).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_slelect_tip).setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // The adapter already exists here, which refreshGames needs. The grid is filled from the
        // current config first, then the activity registers for later changes, then it starts the
        // background update check.
        refreshGames();
        StaticFileManager.getInstance().addChangeListener(this);
        updateStaticFiles();
    }

    /**
     * Reloads games for listType and hands them to the adapter. Because it touches the adapter,
     * callers on other threads post it to the main handler.
     */
    private void refreshGames() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 521)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 521);
            return;
        }
        games = getGamesByType(listType);
        adapter.setDatas(games);
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the type code to a GameListConfig2 query. Codes 1 and 2 filter by the two category
     * labels; 0 and unknown codes fall to the sorted full list. For example, type 5 returns
     * getSortedGames().
     */
    private List<GameInfo> getGamesByType(int type) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(type)}, parameterTypes, this, thunder, false, 522)) {
                return (List) ThunderUtil.drop(new Object[]{new Integer(type)}, parameterTypes, this, thunder, false, 522);
            }
        }
        switch (type) {
            case 1:
                return GameListConfig2.getInstance().getGamesByType("手游");
            case 2:
                return GameListConfig2.getInstance().getGamesByType("端游");
            case 0:
            default:
                return GameListConfig2.getInstance().getSortedGames();
        }
    }

    /**
     * Runs the StaticFileManager check on BackgroundExecutor. It returns to the main handler only
     * when an update has been applied.
     */
    private void updateStaticFiles() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 523)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 523);
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 516)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 516);
                    return;
                }
                // hasNewVersion is asked twice. checkUpdate runs only when no new version is known
                // yet, and the second test decides whether to apply, so a version found earlier is
                // applied without another check.
                if (!StaticFileManager.getInstance().hasNewVersion()) {
                    StaticFileManager.getInstance().checkUpdate();
                }
                if (StaticFileManager.getInstance().hasNewVersion()) {
                    StaticFileManager.getInstance().applyUpdate();
                    // applyUpdate has run on the background thread. The follow-up is posted to the
                    // main handler because refreshGames updates the adapter.
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 515)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 515);
                                return;
                            }
                            // The notice toast appears only when DebugSwitch reports debug.
                            if (DebugSwitch.isDebug()) {
                                ToastUtil.show(GameSelectActivity.this.getContext(), "静态文件更新成功");
                            }
                            // The post can run after the user has left. isFinishing skips the
                            // refresh in that case.
                            if (!GameSelectActivity.this.isFinishing()) {
                                refreshGames();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so StaticFileManager stops calling back into this
        // finished activity.
        StaticFileManager.getInstance().removeChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, parameterTypes, this, thunder, false, 524)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, parameterTypes, this, thunder, false, 524);
                return;
            }
        }
        // A tap on the game the current product factory already identifies closes the screen
        // without switching. When mProductFactory is null, every tap takes the selection path.
        if (mProductFactory != null && TextUtils.equals(adapter.getItem(position).identifier, mProductFactory.getIdentifier())) {
            finish();
        } else {
            final GameInfo game = adapter.getItem(position);
            // Ready offline resources let openGame proceed at once; otherwise the helper route
            // below is used.
            if (CbgUtil.isOfflineResourceReady(game.identifier)) {
                openGame(game.identifier);
            } else {
                // GameSelectHelper loads the config first (a toast on failure), then enters the game.
                gameSelectHelper().selectProduct(game.identifier);
            }
        }
    }

    /** The game switch: GameSelectHelper records the game as the current one, then the home page opens. */
    private GameSelectHelper gameSelectHelper() {
        // A fresh helper is built on each call, and its callback starts HomeActivity with true.
        GameSelectHelper helper = new GameSelectHelper(this);
        helper.setSelectCallback(() -> HomeActivity.Companion.start(this, true));
        return helper;
    }

    /**
     * Both paths end in gotoProduct. The area path defers it to onActivityResult under request
     * code 4097, while the direct path finishes this screen right after it.
     */
    private void openGame(String gameIdentifier) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{gameIdentifier}, parameterTypes, this, thunder, false, 525)) {
                ThunderUtil.dropVoid(new Object[]{gameIdentifier}, parameterTypes, this, thunder, false, 525);
                return;
            }
        }
        GameContext session = GameContext.obtain(gameIdentifier);
        // Area selection is required but no server has been chosen yet
        if (session.getConfig().needSelectServer && (session.getServerSelection().getSelectedServerId() < 0)) {
            Intent intent = new Intent(getContext(), AreaSelectActivity.class);
            intent.putExtra("key_game_identifier", gameIdentifier);
            startActivityForResult(intent, 4097);
            // Results are delivered on a later main-thread turn, so storing the identifier after
            // startActivityForResult still happens before onActivityResult reads it.
            pendingGameIdentifier = gameIdentifier;
        } else {
            gameSelectHelper().gotoProduct(gameIdentifier);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 526)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 526);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the area screen with request 4097 is handled. A cancel
        // leaves this screen open so another game can be picked.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            String selectedServers = null;
            if (data != null) {
                selectedServers = data.getStringExtra("selected_servers");
            }
            // Both the remembered game and a non-empty "selected_servers" string are required; if
            // either is missing, nothing is saved and the screen stays. The server JSON is saved
            // on that game's data before gotoProduct runs.
            if (!TextUtils.isEmpty(pendingGameIdentifier) && !TextUtils.isEmpty(selectedServers)) {
                GameContext.obtain(pendingGameIdentifier).getGameData().saveSelectedServerJson(selectedServers);
                gameSelectHelper().gotoProduct(pendingGameIdentifier);
                finish();
            }
        }
    }

    @Override
    public void onStaticFileUpdated() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 527)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 527);
            return;
        }
        // Posts the refresh to the main handler instead of running it on the caller's thread, and
        // skips it once the activity is finishing.
        HandlerUtil.getMainHandler().post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 518)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 518);
                } else if (!isFinishing()) {
                    refreshGames();
                }
            }
        });
    }
}
