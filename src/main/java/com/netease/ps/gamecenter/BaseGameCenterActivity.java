package com.netease.ps.gamecenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The game center's screens: a layout's tool bar (id ntes_ps_gamecenter__toolbar) becomes the
 * action bar, with a back button that closes the screen.
 */
public abstract class BaseGameCenterActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (getToolbar() != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    /** The layout's tool bar (kept in toolbar), or null when it has none. */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.ntes_ps_gamecenter__toolbar);
        }
        return toolbar;
    }

    protected void setupActionBar() {
        setupToolbar();
    }

    /** The tool bar as action bar with its back button. */
    protected void setupToolbar() {
        if (getToolbar() == null) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(GameCenterTheme.getNavigationIcon());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** The screen that shows one app's details. */
    protected Class getDetailActivityClass() {
        return GameDetailsActivity.class;
    }
}
