// Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, not on Maven Central)
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError error);
    void onCancel();
}

