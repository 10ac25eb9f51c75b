package com.netease.android.extension.servicekeeper.id;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.ext.StringExt;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;

/**
 * 基础的业务 ID 表示类实现
 * 该类的主要注意点是，进行业务 ID 对比时是基于业务 ID 的名称，同名的业务 ID 在同一个 ServiceKeeper 内是只能并存一个的
 *
 * @param <ServiceKeeper>
 */
public abstract class AbstractServiceUniqueId<ServiceKeeper extends IServiceKeeper> implements IServiceUniqueId<ServiceKeeper> {

    /**
     * 预期的业务 ID 作用域，默认为 {@link ServiceUniqueIdScope#LOCAL}
     */
    private ServiceUniqueIdScope expectServiceUniqueIdScope = ServiceUniqueIdScope.LOCAL;

    /**
     * 业务 ID 名称
     */
    @NonNull
    private String name;

    /**
     * 构造一个 {@link AbstractServiceUniqueId} 实例，使用 UUID 作为名称
     */
    public AbstractServiceUniqueId() {
        // Each no-arg instance gets a random name, so two such IDs never compare equal and cannot
        // collide in a keeper.
        this(StringExt.randomUUIDString());
    }

    /**
     * 构造一个 {@link AbstractServiceUniqueId} 实例，使用指定的名称，预期的业务 ID 作用域默认为 {@link ServiceUniqueIdScope#LOCAL}
     *
     * @param name 名称
     */
    public AbstractServiceUniqueId(@NonNull String name) {
        // The scope stays at the LOCAL default.
        this.name = name;
    }

    /**
     * 构造一个 {@link AbstractServiceUniqueId} 实例，使用指定的名称和预期的业务 ID 作用域
     *
     * @param name                       名称
     * @param expectServiceUniqueIdScope 预期的业务 ID 作用域
     */
    public AbstractServiceUniqueId(@NonNull String name, ServiceUniqueIdScope expectServiceUniqueIdScope) {
        this.name = name;
        this.expectServiceUniqueIdScope = expectServiceUniqueIdScope;
    }

    /**
     * 获取预期的业务 ID 作用域，默认为 {@link ServiceUniqueIdScope#LOCAL}
     *
     * @return 预期的业务 ID 作用域
     */
    @Override
    public ServiceUniqueIdScope getExpectServiceUniqueIdScope() {
        return expectServiceUniqueIdScope;
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "UniqueId{" +
                name +
                '}';
    }

    /**
     * Equality needs the exact same runtime class and an equal name; the scope is ignored. Two
     * subclasses with the same name are different keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractServiceUniqueId<?> that = (AbstractServiceUniqueId<?>) o;
        return ObjectExt.isEquals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, to stay consistent with equals.
        return ObjectExt.hash(name);
    }
}
