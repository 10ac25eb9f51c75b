// Stand-in for the Yixin share SDK: the callback handler that gets requests and responses from the Yixin app.
package im.yixin.sdk.api;

import android.content.Intent;

public interface e {
    void a(Intent intent);
}
