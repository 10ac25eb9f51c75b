// Stand-in for the Yixin share SDK: the API object (handle a result intent, send a request, app installed).
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class d {
    private final Context context;

    public d(Context context) {
        this.context = context;
    }

    /** Passes a result intent from the Yixin app to the handler; false if the intent carries nothing. */
    public boolean a(Intent intent, e handler) {
        if (intent == null || intent.getExtras() == null) return false;
        handler.a(intent);
        return true;
    }

    /** Sends a request; without the Yixin app it cannot be delivered. */
    public boolean a(g.a_2 req) {
        if (!b()) return false;
        Intent intent = new Intent("im.yixin.sdk.api.SEND");
        intent.setPackage("im.yixin");
        intent.putExtra("transaction", req.a);
        intent.putExtra("scene", req.c);
        intent.putExtra("title", req.b.title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Whether the Yixin app is installed. */
    public boolean b() {
        try {
            context.getPackageManager().getPackageInfo("im.yixin", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
