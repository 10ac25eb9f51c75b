/*
 * Asynchronous account step that reports an outcome through a two-method callback.
 */
package com.netease.epaysdk.sac.action;

public interface AccountTask {


    interface Callback2 {

        void onSuccess(Object result);

        void onError(String retCode, String errDesc);

    }

    void execute(Callback2 callback2);

}
