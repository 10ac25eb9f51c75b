// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): its entry class p7.ErrorReporter,
// under the obfuscated name the code imports. It starts the scan page in a host's container and hands out the page's
// helpers: the animation loader, the extra toolbar buttons, the camera frame converter and the camera show-state
// controller; errors go to the log.
package p7;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageProxy;

import com.netease.cbg.ocr.business.CbgOcrFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import q7.ResultCallback;
import q7.ToolButton;

public class ErrorReporter {
    private static final String TAG = "cbgocr";

    private static Context sContext;
    private static final AnimationLoader sAnimationLoader = new AnimationLoader();
    private static final ToolButtonSpecProvider sToolButtonSpecProvider = new ToolButtonSpecProvider();
    private static final YuvConverter sYuvConverter = new YuvConverter();
    private static final CameraController sCameraController = new CameraController();

    /**
     * Opens the scan page in {@code container} of {@code activity} (on the main thread) and tells {@code callback}
     * whether it opened. The ticket signs the library's own server requests, which the stand-in engine makes none of.
     */
    public static void startScan(String ticket, AppCompatActivity activity, ViewGroup container,
            ResultCallback<Boolean> callback) {
        sContext = activity.getApplicationContext();
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed() || ticket == null || ticket.isEmpty()) {
                callback.onResult(false);
                return;
            }
            CbgOcrFragment.Launcher.launchInContainer(activity, container);
            callback.onResult(true);
        });
    }

    /** The application context of the last scan started (the library's helpers show toasts and keep settings with it). */
    public static Context context() {
        return sContext;
    }

    public static void report(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static AnimationLoader getAnimationLoader() {
        return sAnimationLoader;
    }

    public static AnimationLoader animationLoader() {
        return sAnimationLoader;
    }

    public static ToolButtonSpecProvider getToolButtonSpecProvider() {
        return sToolButtonSpecProvider;
    }

    public static YuvConverter yuvConverter() {
        return sYuvConverter;
    }

    public static CameraController getCameraController() {
        return sCameraController;
    }

    /** Observes the camera show state the host sets through {@link CameraController#setCameraShown}. */
    public static void observePermission(CameraStateObserver observer) {
        sCameraController.observers.add(observer);
    }

    public interface CameraStateObserver {
        void onChanged(boolean shown);
    }

    /** Sets the camera of the open scan pages shown (bound) or hidden (released). */
    public static class CameraController {
        private final List<CameraStateObserver> observers = new CopyOnWriteArrayList<>();

        public void setCameraShown(boolean shown) {
            for (CameraStateObserver observer : observers) {
                observer.onChanged(shown);
            }
        }
    }

    /**
     * Loads the page's SVGA animations. There is no SVGA renderer here: an animation is a plain view named after
     * its asset; closing the page takes them off their parents.
     */
    public static class AnimationLoader {
        private final List<View> loaded = new ArrayList<>();

        public View load(ViewGroup parent, String asset) {
            View view = new View(parent.getContext());
            view.setContentDescription(asset);
            loaded.add(view);
            return view;
        }

        public void onPageClosed() {
            for (View view : loaded) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            loaded.clear();
        }
    }

    /** The extra toolbar buttons a host adds to the scan page (this app adds none). */
    public static class ToolButtonSpecProvider {
        private final List<ToolButton.ToolButtonSpec> specs = new ArrayList<>();

        public List<ToolButton.ToolButtonSpec> getSpecs() {
            return new ArrayList<>(specs);
        }
    }

    /** Turns a camera frame into a bitmap. */
    public static class YuvConverter {
        public Bitmap convert(ImageProxy image) {
            return image.toBitmap();
        }
    }
}
