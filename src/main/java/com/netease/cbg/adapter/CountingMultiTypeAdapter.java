/*
 * Extends the multitype pool so it keeps a running count of registrations made through the
 * three-argument register. The counter rises only after super.register returns, so a call handed
 * to ThunderUtil, or one that throws, is not counted. Registering the same class twice counts
 * twice.
 */
package com.netease.cbg.adapter;

import androidx.annotation.NonNull;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class CountingMultiTypeAdapter extends me.drakeet.multitype.MultiTypePool {
    public static Thunder thunder;
    private int registeredCount;

    @Override
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull me.drakeet.multitype.ItemViewBinder<T, ?> binder,
            @NonNull me.drakeet.multitype.Linker<T> linker) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Class.class, me.drakeet.multitype.ItemViewBinder.class, me.drakeet.multitype.Linker.class};
            Object[] argValues = new Object[]{clazz, binder, linker};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4248)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4248);
                return;
            }
        }
        super.register(clazz, binder, linker);
        this.registeredCount++;
    }

    public int getRegisteredCount() {
        return registeredCount;
    }
}
