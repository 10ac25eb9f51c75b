/*
 * Base for a playable effect. init stores the listener, builds the view through createView, then
 * calls onInit, so onInit can use both. Callers then take getAnimationView, which throws before
 * init, and call play.
 */
package com.netease.ccgroomsdk.activity.effect;

import android.view.View;

public abstract class BaseEffect{

    /**
     * 子类可以定义自己的构造方法
     */
    public BaseEffect(){

    }

    /** 要展示的View */
    public View animationView;
    /** 播放的监听器 */
    protected EffectListener listener;

    public void init(EffectListener effectListener){
        this.listener = effectListener;

        this.animationView = createView();

        onInit();
    }

    protected abstract View createView();

    protected abstract void onInit();

    public View getAnimationView(){
        if(animationView == null){
            throw new IllegalStateException("animationView is null please init(effectListener)");
        }
        return animationView;
    }

    public abstract void play();

    /**
     * Both delegate to Object, so effects compare by identity.
     */
    @Override
    public boolean equals(Object o){
        return super.equals(o);
    }

    @Override
    public int hashCode(){
        return super.hashCode();
    }
}
