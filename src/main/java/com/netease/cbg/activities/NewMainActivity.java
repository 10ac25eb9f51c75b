package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.fragment.SelectGameSearchFragment;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.models.GameInfo;
import com.netease.xyqcbg.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the multi-game app when no game is chosen, and the game picker ("key_show_switch").
 * A chosen game becomes the default game; the page then returns to the page that asked for it
 * ("key_switch_game_in_page") or opens that game's home.
 */
public class NewMainActivity extends CbgBaseActivity {

    public static final String KEY_SHOW_SWITCH = "key_show_switch";
    public static final String KEY_SWITCH_GAME_IN_PAGE = "key_switch_game_in_page";
    private static final int REQUEST_CODE_SEARCH_GAME = 0x51;

    private final List<GameInfo> mGames = new ArrayList<>();
    private GameSelectHelper mGameSelectHelper;
    private String mSelectingProduct;

    /** Opens the game picker (the 我的 tab's 选择游戏, a game no longer offered). */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.putExtra(KEY_SHOW_SWITCH, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void selectGame(Activity activity) {
        selectGame(activity, true);
    }

    public static void selectGame(Activity activity, boolean showSwitch) {
        selectGame(activity, showSwitch, false);
    }

    public static void selectGame(Activity activity, boolean showSwitch, boolean switchGameInPage) {
        selectGame(activity, showSwitch, switchGameInPage, -1);
    }

    /** A requestCode of 0 or more starts the picker for a result (RESULT_OK with "product"). */
    public static void selectGame(Activity activity, boolean showSwitch, boolean switchGameInPage, int requestCode) {
        Intent intent = new Intent(activity, NewMainActivity.class);
        intent.putExtra(KEY_SHOW_SWITCH, showSwitch);
        intent.putExtra(KEY_SWITCH_GAME_IN_PAGE, switchGameInPage);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showSwitch = getIntent().getBooleanExtra(KEY_SHOW_SWITCH, false);
        if (!showSwitch && !TextUtils.isEmpty(GameContext.getDefaultGameName())) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_new_main);
        setupToolbar();
        setTitle("选择游戏");
        mGames.addAll(GameListConfig2.getInstance().getSortedGames());
        RecyclerView recyclerView = findViewById(R.id.recycler_view_games);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new GameAdapter());
        findViewById(R.id.layout_search_game).setOnClickListener(v ->
                ContainerActivity.showFragmentForResult(this, SelectGameSearchFragment.class, null, REQUEST_CODE_SEARCH_GAME));
        mGameSelectHelper = new GameSelectHelper(this);
        mGameSelectHelper.setSelectCallback(this::onGameSelected);
    }

    private void selectProduct(String product) {
        mSelectingProduct = product;
        mGameSelectHelper.selectProduct(product);
    }

    private void onGameSelected() {
        if (getIntent().getBooleanExtra(KEY_SWITCH_GAME_IN_PAGE, false) || getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("product", mSelectingProduct);
            setResult(RESULT_OK, data);
            finish();
        } else {
            openHome();
        }
    }

    private void openHome() {
        HomeActivity.Companion.start(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH_GAME && resultCode == RESULT_OK && data != null) {
            String product = data.getStringExtra("product");
            if (!TextUtils.isEmpty(product)) {
                selectProduct(product);
            }
        }
    }

    private class GameAdapter extends RecyclerView.Adapter<GameAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_game_name);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_main_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GameInfo game = mGames.get(position);
            holder.name.setText(game.name);
            holder.itemView.setSelected(TextUtils.equals(game.identifier, GameContext.getDefaultGameName()));
            holder.itemView.setOnClickListener(v -> selectProduct(game.identifier));
        }

        @Override
        public int getItemCount() {
            return mGames.size();
        }
    }
}
