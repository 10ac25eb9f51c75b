/*
 * Runs network diagnostics on a list of domains one at a time and shows the results on screen.
 * onCreate copies the domain list, shows a waiting message and starts the first request. Each
 * finished diagnosis returns to the UI thread, adds its text and then requests the next domain.
 * Tapping the bottom button closes the screen.
 */
package ray.toolkit.pocketx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.mam.agent.netdiagno.OnNetDiagnoListener;

import java.util.ArrayList;

import ray.toolkit.pocketx.R;
import ray.toolkit.pocketx.tool.NEURSMamAgentManager;

/**
 * @describe 网络诊断
 */
public class NEURSNetworkActivity extends Activity implements
        View.OnClickListener, OnNetDiagnoListener {

    /**
     * Queue of domains still to diagnose; requestDomain takes entries from the front.
     */
    ArrayList<String> arrayListDomain;
    /**
     * Stays false until the first result arrives, so that result replaces the waiting message and
     * later results are appended.
     */
    boolean receivedInfo = false;
    NEURSMamAgentManager mamAgentManager;
    private TextView echoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neursnetwork);
        mamAgentManager = new NEURSMamAgentManager();
        echoView = (TextView) this.findViewById(R.id.echo);
        this.findViewById(R.id.btnBottom).setOnClickListener(this);
        echoView.setText(String.format("网络诊断id:%s\r\n诊断中。。。\r\n",
                NEURSMamAgentManager.getMd5UserID()));
        // A separate list lets requestDomain remove entries without changing the list returned by
        // getListDomain.
        arrayListDomain = new ArrayList<>();
        if (NEURSMamAgentManager.getListDomain() != null)
            arrayListDomain.addAll(NEURSMamAgentManager.getListDomain());
        requestDomain();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // With the queue empty, a callback that arrives late runs requestDomain but starts nothing
        // new.
        arrayListDomain.clear();
        super.onDestroy();
    }

    @Override
    public void onDiagnoFinished(final String diagnoInfo) {
        //切回UI线程更新界面，然后诊断下一个域名
        mamAgentManager.callbackOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Turns literal backslash-n pairs into real line breaks, so "a\nb" shows as two
                // lines.
                String str = diagnoInfo.replaceAll("\\\\n", "\n");
                if (!receivedInfo) {
                    receivedInfo = true;
                    echoView.setText(String.format("网络诊断id:%s\r\n\r\n%s\r\n",
                            NEURSMamAgentManager.getMd5UserID(), str));
                } else {
                    echoView.setText(String.format("%s%s\r\n",
                            echoView.getText(), str));
                }
                // Starts the next domain only after this result is shown, so only one diagnosis
                // runs at a time.
                requestDomain();
            }
        });
    }

    void requestDomain() {
        // With no agent or an empty queue, nothing is started and the chain ends.
        if (NEURSMamAgentManager.getMamAgent() != null && arrayListDomain.size() > 0) {
            String domain = arrayListDomain.get(0);
            arrayListDomain.remove(0);
            // Empty or null entries are skipped by recursing, using one call per skipped entry.
            if (TextUtils.isEmpty(domain)) {
                requestDomain();
            } else {
                NEURSMamAgentManager.getMamAgent().netDiagno(domain, "安卓诊断", this);
            }
        }
    }
}
