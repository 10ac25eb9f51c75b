/*
 * Hands the creator to AbstractMemoryCacheItem and marks the item as never expired, with empty
 * update and clear hooks; the weak-reference option is passed to the base class unchanged.
 */
package com.netease.android.extension.usage;

import com.netease.android.extension.cache.memory.AbstractMemoryCacheItem;
import com.netease.android.extension.func.NFunc0R;

/**
 * 模式<br>
 *     作用在被修饰的对象上添加一层包装，以实现延迟加载，减少对象占用内存时间。<br>
 * 使用场景<br>
 *     比如希望对象仅在真正被使用时才会创建，而一旦被引用，希望对象长期驻留在内存中随时取用时。<br>
 */
public class NLazy<T> extends AbstractMemoryCacheItem<T> {

    /**
     * @param creator 目标对象的创建方法
     */
    public NLazy(NFunc0R<T> creator){
        super(creator);
    }

    /**
     * @param enableWeakRef 创建的对象是否启用弱引用，true表示启用了弱引用，反之未启用。
     * @param creator 目标对象的创建方法
     */
    public NLazy(boolean enableWeakRef, NFunc0R<T> creator){
        super(enableWeakRef, creator);
    }

    public boolean isTargetNull() {
        // Reports whether the inherited target field holds nothing at the moment of the call.
        return target == null;
    }

    @Override
    public boolean isExpired() {
        // Returning false means this item never counts as expired.
        return false;
    }

    @Override
    protected void onUpdate() { }

    @Override
    protected void onClear() { }
}
