// Stand-in for vivo push SDK (com.vivo.push) (vendor SDK, not on Maven Central)
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}

