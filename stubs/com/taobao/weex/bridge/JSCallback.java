// Stands in for Weex's JSCallback (not served): hands a module's answer back to the page's JavaScript.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
