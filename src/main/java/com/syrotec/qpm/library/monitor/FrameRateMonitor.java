package com.syrotec.qpm.library.monitor;

import android.view.Choreographer;

import com.syrotec.qpm.library.PerformanceMonitor;
import com.syrotec.qpm.library.diagnostics.FrameCounter;

import java.util.HashMap;

/**
 * 页面帧率的测量工具，只用实例化一个。
 */

public class FrameRateMonitor {

    private FrameCounter frameCounter;
    private boolean running;

    public FrameRateMonitor() {
        this.running = false;
        frameCounter = new FrameCounter();
    }

    /**
     * 启动监控
     */
    public void start() {
        // The shared counter counts starts since the last stop, which resets it. A second start
        // without a stop in between reports an event.
        PerformanceMonitor.getInstance().counter++;
        if (PerformanceMonitor.getInstance().counter > 1) {
            PerformanceMonitor.getInstance().reportEvent("监控Call调用了两次", new HashMap<>());
        }
        // Choreographer.getInstance is per thread, so start and stop must run on the same looper
        // thread to remove the same callback.
        Choreographer.getInstance().postFrameCallback(frameCounter);
        this.running = true;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 停止监控
     */
    public void stop() {
        PerformanceMonitor.getInstance().reportEvent("停止监听", new HashMap<>());
        Choreographer.getInstance().removeFrameCallback(frameCounter);
        PerformanceMonitor.getInstance().counter = 0;
        this.running = false;
    }

    public int getFps() {
        return frameCounter.getCurrentFrameRate();
    }
}
