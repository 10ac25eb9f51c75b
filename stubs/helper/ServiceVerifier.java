// Stand-in for the account face-verification service (real-name face check of the login account); none is available here.
package helper;

import android.app.Activity;
import android.widget.Toast;


public class ServiceVerifier {

    /** Would check the user's face against the given name and ID number; this build has no such service. */
    public static void startFaceVerify(Activity activity, Object productFactory, String idCard, String name) {
        Toast.makeText(activity, "当前版本暂不支持人脸验证", Toast.LENGTH_SHORT).show();
    }
}
