// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): q7.PermissionHelper, under the
// obfuscated name the code imports. A request is registered with the fragment when it is made; asking answers at
// once when everything is granted, else shows the rationale and asks the system.
package q7;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;

public class PermissionHelper {

    public interface Callback {
        void onResult(boolean allGranted);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionRequest requestPermission(Fragment fragment, Callback callback) {
        return new PermissionRequest(fragment, callback);
    }

    public static PermissionRequest request(Fragment fragment, Callback callback) {
        return new PermissionRequest(fragment, callback);
    }

    public static class PermissionRequest {
        private final Fragment fragment;
        private final Callback callback;
        private final ActivityResultLauncher<String[]> launcher;

        PermissionRequest(Fragment fragment, Callback callback) {
            this.fragment = fragment;
            this.callback = callback;
            this.launcher = fragment.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::onAnswer);
        }

        private void onAnswer(Map<String, Boolean> answer) {
            callback.onResult(!answer.isEmpty() && !answer.containsValue(false));
        }

        public Builder builder() {
            return new Builder();
        }

        public Builder setup() {
            return new Builder();
        }

        public class Builder {
            private String[] permissions = new String[0];
            private String rationale;

            public Builder permissions(String[] permissions) {
                this.permissions = permissions;
                return this;
            }

            public Builder rationale(String rationale) {
                this.rationale = rationale;
                return this;
            }

            public void request() {
                if (hasPermissions(fragment.requireContext(), permissions)) {
                    callback.onResult(true);
                    return;
                }
                if (rationale != null) {
                    Toast.makeText(fragment.requireContext(), rationale, Toast.LENGTH_SHORT).show();
                }
                launcher.launch(permissions);
            }

            public void start() {
                request();
            }
        }
    }
}
