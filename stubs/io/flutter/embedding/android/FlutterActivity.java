// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): FlutterActivity
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

/** Activity that shows a Flutter page; without the Flutter engine its view stays empty. */
public class FlutterActivity extends Activity {
    public static final String EXTRA_INITIAL_ROUTE = "route";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** The engine the page shows; null lets the page start its own. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** The route the page was opened with, "/" when none was given. */
    public String getInitialRoute() {
        String route = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
        return route == null ? "/" : route;
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(FlutterActivity.class);
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> mActivityClass;
        private String mInitialRoute = "/";
        private String mBackgroundMode = "opaque";

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            mActivityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            mInitialRoute = initialRoute;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(String backgroundMode) {
            mBackgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, mActivityClass)
                    .putExtra(EXTRA_INITIAL_ROUTE, mInitialRoute)
                    .putExtra(EXTRA_BACKGROUND_MODE, mBackgroundMode)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, true);
        }
    }
}

