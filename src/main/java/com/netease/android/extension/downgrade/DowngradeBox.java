/*
 * Contract for an ordered chain of fallback values: the add methods append entries, current()
 * reads the active one, and downgrade() steps to the next.
 */
package com.netease.android.extension.downgrade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.annotation.Experimental;

@Experimental
public interface DowngradeBox<T> {

    DowngradeBox<T> addDistinctNext(@NonNull T downgradable);

    DowngradeBox<T> addNext(@NonNull T downgradable);

    @NonNull T current();

    boolean downgrade();

    @Nullable T downgradeAndGet();
}
