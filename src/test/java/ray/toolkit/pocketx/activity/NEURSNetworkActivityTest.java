package ray.toolkit.pocketx.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.netease.loginapi.NEConfig;
import com.netease.urs.standin.UrsSignInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import ray.toolkit.pocketx.R;

/**
 * The toolkit's network screen diagnoses the login host (the URS sign-in stand-in set with
 * NEConfig.setHost): its report shows the host reached, and the bottom button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NEURSNetworkActivityTest {
    private UrsSignInServer server;

    @After
    public void tearDown() throws Exception {
        NEConfig.setHost(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void diagnosesTheLoginHostAndCloses() throws Exception {
        server = new UrsSignInServer().start();
        NEConfig.setHost(server.host());
        NEURSNetworkActivity activity = Robolectric.buildActivity(NEURSNetworkActivity.class).setup().get();
        TextView echo = activity.findViewById(R.id.echo);
        String port = server.host().substring(server.host().indexOf(':') + 1);
        for (int i = 0; i < 250 && !echo.getText().toString().contains("connected"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String report = echo.getText().toString();
        assertTrue(report, report.contains(server.host()) && report.contains("tcp " + port + ": connected"));
        assertTrue(report, !report.contains("诊断中"));

        activity.findViewById(R.id.btnBottom).performClick();
        assertTrue(activity.isFinishing());
    }
}
