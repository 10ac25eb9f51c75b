// Stand-in for skin-support (skin.support.content.res.SkinCompatResources, obfuscated skin.support.b.a.d).
package skin.support.b.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

/**
 * Resources of the active skin: with the dark skin on, a resource "name" is replaced by
 * "name_night" of the same type when the app has one (the built-in skin strategy).
 */
public class d {
    private static final d INSTANCE = new d();

    /** getInstance */
    public static d a() {
        return INSTANCE;
    }

    /** getTargetResId: the id resId stands for under the active skin */
    public int a(Context context, int resId) {
        return skinned(context, resId);
    }

    /** getColor */
    public static int d(Context context, int resId) {
        return ContextCompat.getColor(context, skinned(context, resId));
    }

    /** getDrawable */
    public static Drawable f(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinned(context, resId));
    }

    /** The id to use for resId under the active skin. */
    public static int skinned(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        String skin = manager.getCurSkinName();
        if (skin == null || skin.isEmpty()) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
