/*
 * Contract for looking up starters by plain string id: obtainStarter declares
 * SDKServiceNotFoundException when the starter is absent, and obtainStarterOrNull returns null;
 * both return an unchecked, caller-chosen type.
 */
package com.netease.android.extension.servicekeeper.service.starter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;

public interface IStarterServiceKeeperExport {

    @NonNull
    <T> T obtainStarter(String starterId) throws SDKServiceNotFoundException;

    @Nullable
    <T> T obtainStarterOrNull(String starterId);
}
