package androidx.appcompat.app;

import android.content.Context;
import android.view.Window;

/**
 * AppCompat's delegate for the URS login activity, except that it leaves the activity's layout
 * inflater alone: views are made by the platform (and by any factory the app installed), not
 * replaced by AppCompat widgets.
 */
public class UrsNoFactoryDelegate extends AppCompatDelegateImpl {

    public UrsNoFactoryDelegate(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }

    @Override
    public void installViewFactory() {
        // Keeping the inflater's own factory is this delegate's whole purpose; see the class comment.
        android.util.Log.d("UrsNoFactoryDelegate", "platform view factory kept");
    }
}
