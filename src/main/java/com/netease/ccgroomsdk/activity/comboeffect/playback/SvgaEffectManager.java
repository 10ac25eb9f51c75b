/*
 * Plays queued combo effects one at a time inside a FrameLayout container. Callers post items and
 * commands as messages to a ComboTaskHandler on a private HandlerThread; when the handler reaches
 * an item it builds an SvgaEffectTask, which reports back through onSuccess or onFailure. A loaded
 * view is added to the container and started, and when it finishes, or when loading fails, an
 * END_ONE message lets the handler move on. Idle and reset callbacks hop back to the main thread,
 * and once release sets stopped, no new view is shown and no further END_ONE is sent.
 */
package com.netease.ccgroomsdk.activity.comboeffect.playback;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.svga.SvgaHelper;
import com.netease.cc.svga.callback.SvgaCallbackAdapter;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectItem;
import com.opensource.svgaplayer.SVGAImageView;

public class SvgaEffectManager implements SvgaEffectTask.EffectTaskListener {

    /**
     * Shared by every task this manager starts; obtained with the SDK-wide context, not the one
     * passed in.
     */
    private final com.opensource.svgaplayer.b.a_2 loader;
    private Context context;

    /**
     * 是否是方向为横向
     */
    private boolean landscape = false;

    /**
     * Built in initHandler during construction, so it is set for the manager's whole life.
     */
    @Nullable
    private ComboTaskHandler handler;
    private FrameLayout container;

    // 效果视图的纵向偏移
    private int offsetY;

    /**
     * Told on the main thread each time the effect queue goes idle.
     */
    private EffectsFinishedListener listener;

    /**
     * Set only by release; afterwards finished or failed effects no longer clear the container or
     * advance the queue.
     */
    private boolean stopped = false;

    @NonNull
    private SvgaHandlerThread effectThread = new SvgaHandlerThread();

    public interface EffectsFinishedListener {

        void onEffectsFinished();

    }

    public SvgaEffectManager(Context context, FrameLayout container) {
        this.loader = SvgaHelper.getLoader(CCGRoomSDKMgr.mContext);
        this.context = context;
        this.container = container;

        initHandler();
    }

    public void setVisible(boolean on) {
        if (container == null) {
            return;
        }
        container.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void setListener(EffectsFinishedListener listener) {
        this.listener = listener;
    }

    public void enqueue(ComboEffectItem item) {
        // Handled on the effect thread, where the item starts at once if the queue was empty.
        Message.obtain(handler, HandlerEvent.ENQUEUE, item).sendToTarget();
    }

    public boolean isRunning() {
        // Reads the flag the effect thread keeps: ENQUEUE sets it, and it drops when the queue
        // empties or is reset.
        return handler.isRunning();
    }

    /**
     * Hiding also resets the queue and stops shown animations; showing again only restores
     * visibility, with the queue left empty.
     */
    public void toggleVisibility(boolean hide) {

        if (container == null) {
            return;
        }

        if (hide) {
            container.setVisibility(View.GONE);
            Message.obtain(handler, HandlerEvent.RESET).sendToTarget();
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void clearEffects() {
        Message.obtain(handler, HandlerEvent.RESET).sendToTarget();
    }

    public void trimQueue() {
        // Used while a combo waits to exit, so an old backlog of effects does not keep delaying
        // it.
        Message.obtain(handler, HandlerEvent.SKIP_HISTORY).sendToTarget();
    }

    /**
     * Views already on screen are stopped and dropped rather than moved; the new offset applies
     * from the next effect added.
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        if (container != null) {
            stopAnimations(container);
            container.removeAllViews();
        }

    }

    private void initHandler() {

        // The thread must be started before getLooper, which waits until its looper is ready.
        effectThread.start();

        handler = new ComboTaskHandler(effectThread.getLooper()) {

            @Override
            public void playItem(ComboEffectItem item) {
                // Called on the effect thread when an item reaches the head of the queue.
                runEffect(item);
            }

            @Override
            protected void onIdle() {
                // onIdle runs on the effect thread, so the listener, which changes views, is
                // reached through the main thread.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onEffectsFinished();
                        }
                    }
                });
            }

            @Override
            protected void onReset() {
                // Stopping and removing views has to happen on the main thread.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {

                        stopContainerAnimations();
                    }
                });
            }
        };
    }

    private void runEffect(ComboEffectItem item) {
        // A fresh task per item; the current landscape flag picks the landscape or portrait SVGA.
        new SvgaEffectTask(context, loader, item, landscape).execute(this);
    }

    private void addEffectView(SVGAImageView view) {
        // Each effect fills the whole container and is shifted vertically by offsetY.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setTranslationY(offsetY);
        container.addView(view, lp);
    }

    private void clearContainer() {
        if (stopped)
            return;
        container.removeAllViews();
    }

    private void scheduleNext() {
        if (stopped) {
            return;
        }
        Message.obtain(handler, HandlerEvent.END_ONE).sendToTarget();
    }

    private void stopContainerAnimations() {
        stopAnimations(container);
        // Takes the stopped views off as their finish would, since a stop need not report one.
        clearContainer();
    }

    private void stopAnimations(ViewGroup container) {
        if (container == null) {
            return;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof SVGAImageView)) {
                continue;
            }

            SVGAImageView view = (SVGAImageView) child;
            view.stopAnimation();
        }
    }

    public void release() {
        // Set first so callbacks arriving during shutdown stop touching the container and the
        // queue.
        stopped = true;
        if (handler != null) {
            handler.sendEmptyMessage(HandlerEvent.RESET);
            // quitSafely still delivers messages already due, so the RESET above runs before the
            // looper stops.
            effectThread.quitSafely();
        }
    }

    @Override
    public void onFailure(int errorId) {
        Log.e("RoomComboSvgaEffectManager", "onRunEffectFailed error = " + errorId, true);
        // A failed item still advances the queue, so one bad effect does not stall the rest.
        scheduleNext();
    }

    @Override
    public void onSuccess(SVGAImageView view) {

        if (stopped) {
            return;
        }

        // The task sets one loop, so this fires once; clearing the container and then dropping the
        // head lets the next item play.
        view.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                clearContainer();
                scheduleNext();
            }
        });

        addEffectView(view);
        view.startAnimation();
    }

}
