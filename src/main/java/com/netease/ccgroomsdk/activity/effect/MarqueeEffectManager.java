/*
 * Queues effects and plays them in a list of container views, one at a time or overlapping when
 * stackable. addEffect and each scheduled recheck call notifyChange, which, when canStart allows,
 * runs startEffect once per free container. startEffect posts a queue poll to the main-thread
 * handler, and playEffect attaches the view to the first free container and plays it. The effect's
 * listener starts the next round: from onEffectStart when stackable, otherwise from onEffectEnd.
 * release and clearAll empty the queue, but only release flips rxController.
 */
package com.netease.ccgroomsdk.activity.effect;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.rx.BooleanSubject;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 走马灯动效管理类
 */

public class MarqueeEffectManager implements SchedulerProvider {

    /** 待播放的动效队列 */
    public Queue<BaseEffect> effectQueue = new LinkedList<>();
    /** true 时允许多个动效同时播放，false 时播完一个再播下一个 */
    private boolean stackable = false;
    /** 当前播放时间戳 */
    private long lastStartTime;
    /** 播放对应的渲染容器队列 */
    private List<ViewGroup> containers = new ArrayList<>();
    /** 延时请求 */
    private Handler handler;
    /** 默认两个礼物动效之间的时间间隔，此参数可调整 */
    private int intervalMillis = 500;

    private CompositeDisposable disposable;

    private BooleanSubject rxController = BooleanSubject.create(false);

    public MarqueeEffectManager(boolean stackable, int intervalMillis, List<ViewGroup> containers) {
        this.handler = new Handler(Looper.getMainLooper());
        this.stackable = stackable;
        this.intervalMillis = intervalMillis;
        this.containers = containers;
        this.rxController .setValue(false);
    }

    private void playEffect(BaseEffect effect) {
        // A null effect arrives when more posted polls run than the queue holds, for example two
        // free containers but one queued effect.
        if(effect == null) {
            return;
        }
        effect.init(new EffectListener() {
            @Override
            public void onEffectStart(View view) {
                Log.i("[marquee]", "IEffectListener ChannelEffectUtil onEffectStart " + stackable + view, true);
                // In stackable mode the next effect is scheduled as soon as this one starts, so
                // effects overlap, spaced by canStart's interval.
                if (stackable && effectQueue.size() > 0) {
                    scheduleNext();
                }
            }

            @Override
            public void onEffectEnd(View view) {
                Log.i("[marquee]", "IEffectListener ChannelEffectUtil onEffectEnd " + view,true);

                // The view is hidden at once but removed only after 100 ms. In non-stackable mode
                // its container counts as free only after that removal, and scheduleNext's default
                // 200 ms delay is longer.
                view.setVisibility(View.GONE);

                for (int i = 0; i < containers.size(); i++){
                    final ViewGroup container = containers.get(i);
                    if (view.getParent() == container) {
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                container.removeView(view);
                            }
                        },100);
                    }
                }

                if (effectQueue.size() > 0){
                    scheduleNext();
                }
            }
        });

        attachView(effect.getAnimationView());
        effect.play();
    }

    /**
     * 把动效View添加到可用的渲染容器
     */
    @SuppressWarnings("ResourceType")
    private void attachView(View effectView) {
        Log.i("[marquee]", "ChannelEffectUtil initEffectView " + stackable + effectView, true);

        for (int i = 0; i < containers.size(); i++) {
            ViewGroup container = containers.get(i);

            //找到第一个可用的渲染容器并添加
            if (stackable || container.getChildCount() == 0) {
                if (effectView.getLayoutParams() == null) {
                    effectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                            LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // A spec of 1 encodes MeasureSpec mode UNSPECIFIED with size 1, so the view
                // reports its natural height, which becomes the container's minimum height.
                effectView.measure(1, 1);
                container.setMinimumHeight(effectView.getMeasuredHeight());
                container.addView(effectView);
                break;
            }
        }
    }

    public void addEffect(BaseEffect effect) {
        effectQueue.add(effect);
        notifyChange();
    }

    /**
     * 判断是否可以开始下一个动效
     */
    private boolean canStart() {
        // Only stackable mode with something already showing is throttled. Example: lastStartTime
        // 1000, intervalMillis 500 and now 1200 return false and recheck through notifyChange
        // after 300 ms.
        if (this.stackable && totalChildCount() > 0) {
            long currentTime = System.currentTimeMillis();
            //距上一个动效开始不足intervalMillis时，延后再检查
            if (currentTime - lastStartTime < intervalMillis) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyChange();
                    }
                }, intervalMillis + lastStartTime - currentTime);
                return false;
            }
        }
        return true;
    }

    protected void notifyChange() {
        Log.i("[marquee]", "ChannelEffectUtil notifyChange", true);
        if (canStart()) {
            // In stackable mode every container triggers a start, so three containers can post up
            // to three polls per call.
            for (int i = 0; i < containers.size(); i++) {
                ViewGroup container = containers.get(i);
                if (stackable || container.getChildCount() == 0) {
                    container.requestFocus();
                    startEffect();
                }
            }
        }
    }

    private void startEffect() {
        Log.i("[marquee]", "ChannelEffectUtil startEffect", true);
        if (effectQueue.size() > 0) {
            // lastStartTime is stamped when the start is posted, not when the effect plays, and
            // canStart measures its interval from here.
            lastStartTime = System.currentTimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BaseEffect effect = effectQueue.poll();
                    playEffect(effect);
                }
            });
        }
    }

    private void scheduleNext() {
        Log.i("[marquee]", "ChannelEffectUtil handlerEffect", true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChange();
            }
        },getDelayMillis());
    }

    private int totalChildCount() {
        int count = 0;
        for (int i = 0; i < containers.size(); i++) {
            count += containers.get(i).getChildCount();
        }
        return count;
    }

    public void release() {
        if(effectQueue != null) {
            effectQueue.clear();
        }
        if (containers != null) {
            containers.clear();
        }
        if(disposable != null) {
            disposable.dispose();
        }

        // bindLifecycle builds its transformer from rxController's observable, and only this
        // method sets it to true.
        rxController.setValue(true);
    }

    /**
     * Unlike release, keeps the containers and rxController, so the manager can take new effects
     * afterwards.
     */
    public void clearAll() {
        if (effectQueue != null) {
            effectQueue.clear();
        }
        for (int i = 0; containers != null && i < containers.size(); i++) {
            ViewGroup container = containers.get(i);
            container.clearFocus();
            container.clearAnimation();
            container.removeAllViews();
        }
    }

    @Override
    public <T> BooleanFilterTransformer<T> bindLifecycle() {
        return RxHelper.toTransformer(rxController.getObservable());
    }

    /**
     * Delay before each scheduled recheck; subclasses may override the 200 ms default.
     */
    protected int getDelayMillis(){
        return 200;
    }
}
