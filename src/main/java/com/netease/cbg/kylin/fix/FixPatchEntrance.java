package com.netease.cbg.kylin.fix;

import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.xyqcbg.activities.MessageSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entrance of the downloaded patch jar (kylin/patch.jar), the class KylinPatchManager.init2 names:
 * the fix patches of this folder and their targets. This build keeps the source names, so no
 * names are registered with NameMatchUtil.
 */
public class FixPatchEntrance extends AbsPatchEntrance {
    private static final List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();

    static {
        patchedClassInfos.add(new PatchedClassInfo(MessageSettingActivity.class, MessageSettingActivityThunder.class));
    }

    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return patchedClassInfos;
    }
}
