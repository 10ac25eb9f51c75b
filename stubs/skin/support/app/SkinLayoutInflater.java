// Stand-in for skin-support (skin.support, JCenter only): the inflater interface of its view factory.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Makes the skinnable view for a tag name, or null to leave the name to the next inflater. */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
