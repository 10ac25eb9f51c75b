// Stand-in for the initializer of the third-party SDKs bundled with the epay SDK (obfuscated package thirdsdk).
package thirdsdk;

import android.app.Application;

/** Keeps the Application the bundled third-party SDKs are started with. */
public class ThirdSdkInitializer {
    private static Application application;
    private static Object config;

    public static synchronized void init(Application app, Object sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized Object getConfig() {
        return config;
    }
}
