package com.netease.loginapi.util;

import android.os.AsyncTask;

/**
 * The SDK's background task: the platform AsyncTask (serial by default, parallel through
 * executeOnExecutor(THREAD_POOL_EXECUTOR, ...)).
 */
public abstract class CompatibleAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
