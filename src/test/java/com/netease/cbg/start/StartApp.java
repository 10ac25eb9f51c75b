package com.netease.cbg.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.standin.StandIns;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.xyqcbg.adapter.MainHomeEquipAdapter;
import com.netease.xyqcbg.common.ServerManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The README's start command: starts the app under Robolectric from its manifest (the Application, then the
 * launcher activity and the screens it opens), prints the texts of the screen it shows and saves a PNG of it.
 * Not part of the default test run (surefire's excludes); run it with -Dtest=StartApp.
 */
public class StartApp {

    static final String MANIFEST = "src/main/AndroidManifest.xml";

    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get(MANIFEST)), "UTF-8");
        Matcher app = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        Matcher launcher = Pattern.compile(
                "<activity[^>]*android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\"")
                .matcher(manifest);
        assertTrue(app.find() && launcher.find());
        Result result = JUnitCore.runClasses(OnRobolectric.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        assertTrue("the app did not start", result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class OnRobolectric {
        @Test
        public void run() throws Exception {
            Application application = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + application.getClass().getName());
            // As a user who has accepted the privacy agreement, so the app's second half has run.
            AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
            ((CbgApp) application).handleDeviceIdEnabledCallback();
            StandIns standIns = new StandIns();
            try {
                standIns.pointApp(application);
                show(application);
            } finally {
                standIns.stop();
            }
        }

        private static void show(Application application) throws Exception {
            Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity activity = null;
            ActivityController<? extends Activity> shown = null;
            for (int hop = 0; intent != null && hop < 5; hop++) {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                System.out.println("Screen: " + cls.getName());
                if (cls == AreaSelectActivity.class) {
                    chooseFirstServer(intent);
                    // back on the home, which reloads for the chosen server
                    shown.pause().resume();
                } else {
                    shown = Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
                    activity = shown.get();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                intent = nextScreen(activity);
            }
            printHomeRows(activity);
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String t : texts) {
                System.out.println("  text: " + t);
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        }

        /** The next screen an activity opened (an intent naming an activity class), or null. */
        private static Intent nextScreen(Activity activity) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            return next;
        }

        /** As a user in the area picker: the first area of the bundled server list, then its first server. */
        private static void chooseFirstServer(Intent picker) throws InterruptedException {
            for (int i = 0; i < 250 && ServerManager.getInstance().getServerAreas().isEmpty(); i++) {
                Thread.sleep(20);
            }
            AreaSelectActivity activity = Robolectric.buildActivity(AreaSelectActivity.class, picker).setup().get();
            ListView list = activity.findViewById(R.id.lv_area_select);
            String area = String.valueOf(list.getAdapter().getItem(0));
            list.performItemClick(null, 0, 0);
            String server = String.valueOf(list.getAdapter().getItem(0));
            list.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Chose server: " + area + " " + server);
        }

        /** The home tab's rows (name and price of each equip the market stand-in recommended), once they came. */
        private static void printHomeRows(Activity home) throws InterruptedException {
            MainHomeEquipAdapter adapter = null;
            for (int i = 0; i < 250 && (adapter == null || adapter.getItemCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView rows = home.findViewById(R.id.nested_child_recycler_view);
                adapter = rows == null ? null : (MainHomeEquipAdapter) rows.getAdapter();
            }
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                Equip equip = adapter.getItem(i);
                System.out.println("  home row: " + equip.equip_name + " ¥" + String.format("%.2f", equip.price / 100.0)
                        + " (" + equip.server_name + ")");
            }
        }

        private static void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
