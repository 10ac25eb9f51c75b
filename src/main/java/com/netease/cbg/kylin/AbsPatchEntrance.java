package com.netease.cbg.kylin;

import com.netease.cbg.kylin.model.PatchedClassInfo;

import java.util.List;

/**
 * Entrance class of a patch jar: Kylin loads it by name and asks it which classes it patches.
 */
public abstract class AbsPatchEntrance {

    public abstract List<PatchedClassInfo> getPatchedClassesInfo();
}
