/*
 * Base class for the QR screens. It wraps each screen's layout in a shared title-bar layout and
 * forwards network connect and disconnect events to onNetworkStateChanged. Subclasses supply the
 * title text and can override the title bar's color and visibility, the layout mode and the error
 * hook. The network receiver is registered in onCreate and unregistered in onDestroy. The package
 * extra travels from screen to screen through getPackage and fillIntent.
 */
package com.netease.loginapi.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.loginapi.R;
import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.qrcode.widget.NetworkStateReceiver;
import com.netease.loginapi.util.Trace;

import java.io.Serializable;

public abstract class URSBaseQRActivity extends Activity implements MethodReserved {
    public NetworkStateReceiver mNetworkStateReceiver = new NetworkStateReceiver() {
        @Override
        public void onConnected() {
            URSBaseQRActivity.this.onNetworkStateChanged(true);
        }

        @Override
        public void onDisconnected() {
            URSBaseQRActivity.this.onNetworkStateChanged(false);
        }
    };

    public boolean interruptError(int errorCode,int launchCode,Object data) {
        return false;
    }

    public boolean useLinearLayout() {
        return false;
    }

    public boolean showTitlebar() {
        return true;
    }

    public abstract String getTitleText();

    public int getTitlebarColor() {
        return getResources().getColor(R.color.ursColorPrimary);
    }

    public void onNetworkStateChanged(boolean connected) {
        Trace.p(getClass(), "onNetworkStateChanged[%s]", connected);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNetworkStateReceiver.registerReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mNetworkStateReceiver.unregisterReceiver(this);
    }

    // passes this screen's package extra on to the next screen
    public final void fillIntent(Intent intent) {
        Serializable serializable = getPackage();
        intent.putExtra("EXTRAS_PACKAGE", serializable);
    }

    /**
     * Unchecked cast: a type mismatch shows up as a ClassCastException where the caller assigns
     * the result, and null comes back when the extra is absent.
     */
    public final <T> T getPackage() {
        return (T) getIntent().getSerializableExtra("EXTRAS_PACKAGE");
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The decor view is passed only so that layout params resolve; with false, the base layout
        // is not attached until super.setContentView.
        RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_qr_base, (ViewGroup) getWindow().getDecorView(),false);
        View view = LayoutInflater.from(this).inflate(layoutResID, rootLayout,false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // When true, the content sits below the title bar and stretches to the bottom; otherwise
        // it is added at index 0, so it fills the whole root and the title bar, added later, draws
        // on top of it.
        if (useLinearLayout()) {
            params.addRule(RelativeLayout.BELOW,R.id.qr_title_bar);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            rootLayout.addView(view,params);
        } else {
            rootLayout.addView(view,0,params);
        }

        super.setContentView(rootLayout);

        // These lookups work only after super.setContentView has installed the root layout.
        View titleBar = findViewById(R.id.qr_title_bar);
        titleBar.setBackgroundColor(getTitlebarColor());
        if(!showTitlebar()){
            titleBar.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.qr_text_title)).setText(getTitleText());
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
