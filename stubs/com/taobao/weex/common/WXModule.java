// Stands in for Weex's WXModule (com.taobao.weex; the uni-app mini-program runtime's copy, not
// served): the base class of a native module whose @JSMethod methods the page's JavaScript calls.
package com.taobao.weex.common;

public abstract class WXModule {
}
