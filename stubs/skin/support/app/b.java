// Stand-in for skin-support (skin.support, JCenter only): obfuscated inflater class skin.support.app.b, AppCompat views (SkinAppCompatViewInflater).
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Takes the tags of AppCompat views (SkinAppCompatViewInflater); the stand-in keeps the platform views, which read colours from resources. */
public class b implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // null hands the tag on to LayoutInflater, which builds the plain view of that name
        return null;
    }
}
