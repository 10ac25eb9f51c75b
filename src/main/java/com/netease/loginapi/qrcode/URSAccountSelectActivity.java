/*
 * Shows the accounts passed in by the launching Intent as a list and, when one is tapped, opens
 * the confirm screen for that account. The adapter loads the token list lazily from the Intent
 * extra, masks each username for display, and tags each row with its TokenBundle so the click
 * handler can read it back. The chosen bundle, the scan result and the package extra go to the
 * confirm activity class that was itself passed in the Intent, and then the onAccountSelected hook
 * runs. A CLOSE broadcast finishes the screen while the receiver is registered.
 */
package com.netease.loginapi.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.loginapi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class must be configured in your AndroidManifest.xml
 */
public class URSAccountSelectActivity extends URSBaseQRActivity {
    /**
     * Action string used by both the IntentFilter and the check in mReceiver; any broadcast with
     * this action closes the screen while the receiver is registered.
     */
    public static final String BROADCAST_ACTION = "CLOSE";

    public ListView mListView;
    public Adapter mAdapter;

    // closes this screen when the CLOSE broadcast arrives
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_ACTION.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public String getTitleText() {
        return getString(R.string.text_account_selection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_account_selection);

        mListView = (ListView) findViewById(R.id.list_account);
        mAdapter = new Adapter();

        mListView.setAdapter(mAdapter);

        // Registered here and unregistered in onDestroy, so the receiver is live only while this
        // activity exists.
        registerReceiver(mReceiver, new IntentFilter(BROADCAST_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mReceiver);
    }

    /**
     * Empty hook that runs after the confirm activity has been started.
     */
    public void onAccountSelected(TokenBundle tokenBundle) {
    }

    @Override
    public final boolean useLinearLayout() {
        return true;
    }

    private ArrayList<TokenBundle> getAvaiableTokens() {
        return (ArrayList<TokenBundle>) getIntent().getSerializableExtra(TokenBundle.intentListKey());
    }

    private Class<? extends URSQRAuthActivity> getAuthConfirmActivity() {
        return (Class<? extends URSQRAuthActivity>) getIntent().getSerializableExtra(URSQRAuthActivity.class.getCanonicalName());
    }

    @Override
    public final boolean interruptError(int errorCode, int launchCode, Object data) {
        return super.interruptError(errorCode, launchCode, data);
    }

    public final void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public class Adapter extends BaseAdapter implements View.OnClickListener{
        public List<TokenBundle> tokens;

        private Adapter() {
        }

        @Override
        public int getCount() {
            // The first call loads the list from the Intent; if the extra is absent, the list
            // stays null, the count is 0, and the next call tries again.
            if (tokens == null) {
                tokens = getAvaiableTokens();
            }

            return tokens == null ? 0 : tokens.size();
        }

        @Override
        public Object getItem(int position) {
            // Relies on tokens having been loaded by getCount.
            return tokens.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(URSAccountSelectActivity.this).inflate(R.layout.item_qr_account,null);
                // The listener is set once per inflated view; recycled views keep it, and only
                // their tag changes.
                convertView.setOnClickListener(this);
            }

            TokenBundle tokenBundle = (TokenBundle) getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.text_account);
            textView.setText(proguardUsername(URSQRAuthActivity.fixUsername(tokenBundle.getUsername())));
            // The tag is refreshed on every bind, so a click on a recycled row yields the bundle
            // now shown in it.
            convertView.setTag(tokenBundle);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            TokenBundle tokenBundle = (TokenBundle) v.getTag();

            // A row without a tag shows an error toast and closes the screen instead of launching
            // anything.
            if (tokenBundle == null) {
                Toast.makeText(URSAccountSelectActivity.this, "内部错误[-1]", Toast.LENGTH_SHORT).show();
                finish();
            } else {

                Intent intent = new Intent(URSAccountSelectActivity.this,getAuthConfirmActivity());
                intent.putExtra(TokenBundle.intentKey(), tokenBundle);
                intent.putExtra("EXTRAS_SCAN_RESULT",getIntent().getStringExtra("EXTRAS_SCAN_RESULT"));

                fillIntent(intent);
                startActivity(intent);
                onAccountSelected(tokenBundle);
            }
        }
    }
    public String proguardUsername(String username) {
        String valid = username;
        String[] split = username.split("@");
        String account = split[0];
        if(account.length() > 2) {
            valid = account.charAt(0) + "*" + account.charAt(account.length() - 1);//三字以上：首字母 + 星花号 + 尾字母
            valid += (split.length > 1 ? ("@" + split[1]) : "");//邮箱域名
        }
        return valid;
    }
}
