// Stand-in for skin-support (skin.support:skin-support, JCenter only): SkinCompatHelper
package skin.support.widget;

/** Resource-id checks of the skin helpers. */
public class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** resId when it is a resource of the app or a library; INVALID_ID for 0, -1 and the system's (0x01) resources. */
    public static int checkResourceId(int resId) {
        int pkg = resId >>> 24;
        return pkg >= 0x02 && pkg <= 0x7f ? resId : INVALID_ID;
    }
}
