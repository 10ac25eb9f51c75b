/*
 * Lists the class pairs a patch jar declares; PatchHandle names PatchesInfoImpl as the
 * implementing class.
 */
package com.netease.xyqcbg.kylin;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
