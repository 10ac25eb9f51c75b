// Stand-in for the Yidun one-click login SDK's report lock (com.netease.nis.quicklogin.internal),
// which no public registry serves: the class the reporter's singleton is created under.
package com.netease.nis.quicklogin.internal;

final class ReporterLock {
    private ReporterLock() {
    }
}
