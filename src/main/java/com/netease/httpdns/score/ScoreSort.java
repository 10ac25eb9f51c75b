/*
 * Orders a host's IP list by measured quality. The single instance comes from the holder class,
 * and init(context) must run before sort or any cache accessor, because the managers stay null
 * until then. For each IP, sort loads its earlier IPModel from ScoreCacheManager, or starts a
 * fresh one, runs a speed test, updates the success or failure counters and timestamps, and stores
 * the model back. It then hands all models to ScoreManager.serverIpScore for the final order.
 */
package com.netease.httpdns.score;

import android.content.Context;

import com.netease.httpdns.listener.ISort;
import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.cache.ScoreCacheManager;
import com.netease.httpdns.score.plugin.ScoreManager;
import com.netease.httpdns.score.speedtest.SpeedTestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreSort implements ISort {

    private ScoreCacheManager mScoreCacheManager;
    private SpeedTestManager mSpeedTestManager;
    private ScoreManager mScoreManager;

    private ScoreSort() {

    }

    public void init(Context context) {
        mSpeedTestManager = new SpeedTestManager();
        mSpeedTestManager.init();
        mScoreCacheManager = new ScoreCacheManager(context);
        mScoreManager = new ScoreManager();
    }

    public static ScoreSort getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ScoreSort INSTANCE = new ScoreSort();
    }

    @Override
    public List<String> sort(List<String> ipList) {
        // Null, empty and single-entry lists come back unchanged, with no speed test and no cache
        // write.
        if (ipList == null || ipList.size() < 2) {
            return ipList;
        }
        List<IPModel> ipModelLinkedList = createIPModels(ipList);
        for (IPModel ipModel : ipModelLinkedList) {
            int rtt = mSpeedTestManager.speedTest(ipModel.ip);
            // Any rtt of -1 or below counts as a failure, recorded with an rtt of 9999. The
            // counters are kept as strings and parsed with Integer.valueOf, so they must hold
            // integer text.
            boolean success = (rtt > -1);
            if (success) {
                ipModel.rtt = String.valueOf(rtt);
                ipModel.successNum = String.valueOf(Integer.valueOf(ipModel.successNum) + 1);
                ipModel.finallySuccessTime = String.valueOf(System.currentTimeMillis());
            } else {
                ipModel.rtt = String.valueOf(9999);
                ipModel.errNum = String.valueOf(Integer.valueOf(ipModel.errNum) + 1);
                ipModel.finallyFailTime = String.valueOf(System.currentTimeMillis());
            }
            // Each updated model is stored in memory and in persistent storage before scoring, so
            // the next sort starts from these counts.
            mScoreCacheManager.insertModel(ipModel.ip, ipModel);
        }
        // Arrays.asList returns a fixed-size list, so callers that add or remove get
        // UnsupportedOperationException.
        return Arrays.asList(mScoreManager.serverIpScore(ipModelLinkedList));
    }

    /**
     * Keeps the input order and reuses cached models, so counts carry over between calls.
     */
    private List<IPModel> createIPModels(List<String> ipList) {
        List<IPModel> ipModelList = new ArrayList<>();
        for (int i = 0; i < ipList.size(); i++) {
            String ip = ipList.get(i);
            IPModel ipModel = mScoreCacheManager.getIPModel(ip);
            if (ipModel == null) {
                ipModel = new IPModel(ip);
            }
            ipModelList.add(ipModel);
        }
        return ipModelList;
    }

    public List<IPModel> getAllMemoryCache() {
        return mScoreCacheManager.getAllMemoryCache();
    }

    public void clearMemory() {
        mScoreCacheManager.clearMemoryCache();
    }

    public IPModel getIPModel(String ip) {
        return mScoreCacheManager.getIPModel(ip);
    }
}
