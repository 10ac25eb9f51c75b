// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): FlutterEngineGroup
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Makes engines that share one group; each new engine runs the given entrypoint. */
public class FlutterEngineGroup {
    private final List<FlutterEngine> mActiveEngines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint entrypoint) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(entrypoint);
        mActiveEngines.add(engine);
        return engine;
    }

    public List<FlutterEngine> getActiveEngines() { return new ArrayList<>(mActiveEngines); }
}

