/*
 * Listener whose single invoke method takes no arguments.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.callback;

public interface OnListModuleActionListener {

    void invoke();
}
