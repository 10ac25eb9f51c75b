/*
 * Hashes a fixed salt, optionally followed by a seed, into a rate in hundredths and tests it
 * against a threshold or range string. The same input always lands in the same bucket. setSalt
 * must be called before any rate is computed, and LazyValue creates the single instance on first
 * use.
 */
package com.netease.cbgbase.common;

import android.text.TextUtils;

import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.Md5Util;

import java.security.NoSuchAlgorithmException;

/**
 * 获取功能概率，概率小于等于指定阈值时，表示命中，开放相应功能
 * <p>
 * 实现原理：salt + 随机种子 -> md5 -> hashCode -> abs(hashCode) % 100 -> 1-100占比，对一段范围的概率做检查
 * <p>
 * 使用的前提是 salt 不变，或者随机种子可以做到一直不变
 * 如果 salt 和随机种子都是动态变化的，那随机策略就不准了，从而影响到功能开放的概率
 */
public class FuncRate {

    private static LazyValue<FuncRate> instance = new LazyValue<FuncRate>() {
        @Override
        protected FuncRate init() {
            return create();
        }

        protected FuncRate create() {
            return new FuncRate();
        }
    };

    private static String salt = null; // 传入的用于md5加随机数

    public static void setSalt(String salt) {
        FuncRate.salt = salt;
    }

    public static FuncRate getInstance() {
        return instance.get();
    }

    private boolean isRateAtMost(String seed, final float maxRate, boolean needSalt) {
        final float rate = getRate(seed, needSalt);
        return rate <= maxRate;
    }

    // needSalt 为 true 且 seed 非空时，将 seed 拼接在 salt 后再计算
    private boolean isRateInRange(String seed, final float rateFrom, final float rateEnd, boolean needSalt) {
        final float rate = getRate(seed, needSalt);
        return (rate >= rateFrom && rate <= rateEnd);
    }

    public boolean matchesRange(final String seed, final String strRateRange, boolean needSalt) {
        try {
            final String TOKEN = ",";
            // A comma means an inclusive from,to range, so "0.2,0.5" matches rates 0.20 to 0.50.
            // Without a comma the string is an upper bound, so "0.3" matches up to 0.30.
            if (strRateRange.contains(TOKEN)) {
                final String[] range = strRateRange.split(TOKEN);
                final String strRateFrom = range[0];
                final String strRateEnd = range[1];
                final float rateFrom = Float.valueOf(strRateFrom);
                final float rateEnd = Float.valueOf(strRateEnd);
                if (rateFrom > rateEnd) {
                    // 比如 0.5,0.3
                    return false;
                } else if(rateFrom == rateEnd){
                    // 起止相等时按上限判断
                    return isRateAtMost(seed, rateFrom, needSalt);
                }
                return isRateInRange(seed, rateFrom, rateEnd, needSalt);
            } else {
                final float maxRate = Float.valueOf(strRateRange);
                return isRateAtMost(seed, maxRate, needSalt);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasSalt() {
        // An empty salt counts as no salt here, while getRate rejects only null.
        return !TextUtils.isEmpty(salt);
    }

    // 需要修改 salt 时，调 setSalt
    public float getRate(String seed, boolean needSalt) {
        if(salt == null){
            throw new IllegalStateException("init method is not called");
        }
        String base = salt;
        // The seed is appended only when needSalt is true and the seed is non-empty; otherwise
        // every seed gives the same rate.
        if( needSalt && !TextUtils.isEmpty(seed)){
            base += seed;
        }
        try {
            base = Md5Util.md5(base);
        } catch (NoSuchAlgorithmException e) {
            LogHelper.logError("getFuncRate NoSuchAlgorithmException");
        }

        // For example, a hash code whose absolute value modulo 100 is 42 gives (1 + 42) / 100 =
        // 0.43.
        return (1 + (Math.abs(base.hashCode())) % 100) / 100f;
    }
}
