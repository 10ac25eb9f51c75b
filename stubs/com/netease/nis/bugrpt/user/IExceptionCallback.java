// Stand-in for the bugrpt crash-report SDK's user callback (com.netease.nis.bugrpt.user), which no
// public registry serves: the app's own handler for an uncaught exception.
package com.netease.nis.bugrpt.user;

public interface IExceptionCallback {
    void uncaughtException(Thread thread, Throwable throwable);
}
