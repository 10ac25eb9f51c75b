/*
 * Evaluates a cubic Bezier curve for property animation, turning an animation fraction into a
 * point between a start and an end PointF, bent by two fixed control points. evaluate casts its
 * Object arguments to PointF and delegates to interpolate.
 */
package com.netease.ccgroomsdk.activity.effect;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 基于贝塞尔的差值器（点的计算方式）
 */
public class BezierEvaluator implements TypeEvaluator{

    private PointF controlPoint1;
    private PointF controlPoint2;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue){
        PointF startPoint = (PointF)startValue;
        PointF endPoint = (PointF)endValue;
        return interpolate(fraction, startPoint, endPoint);
    }

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2){
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    /**
     * three-times bezier function
     *
     * @param t           动画进度fraction, 从0-1
     * @param startPoint  初始点
     * @param endPoint    结束点
     * @return 当前动画进度fraction对应的点
     */
    public PointF interpolate(float t, PointF startPoint, PointF endPoint){
        float oneMinusT = 1f - t;
        PointF point = new PointF();
        // The weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1. At t = 0.5 they are 0.125,
        // 0.375, 0.375 and 0.125, so the midpoint leans toward the control points. t = 0 returns
        // the start point and t = 1 the end point.
        point.x = oneMinusT * oneMinusT * oneMinusT * startPoint.x + 3 * oneMinusT * oneMinusT * t * controlPoint1.x + 3 * oneMinusT * t * t * controlPoint2.x + t * t * t * endPoint.x;
        point.y = oneMinusT * oneMinusT * oneMinusT * startPoint.y + 3 * oneMinusT * oneMinusT * t * controlPoint1.y + 3 * oneMinusT * t * t * controlPoint2.y + t * t * t * endPoint.y;
        return point;
    }
}
