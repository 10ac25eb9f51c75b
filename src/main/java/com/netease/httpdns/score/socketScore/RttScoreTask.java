/*
 * Probes each model's IP on the given executor and reports back through a listener. execute
 * submits one job per model, and each job times the IP and copies the model with the result time.
 * It then calls onRttScoreSuccess or onRttScoreFail, both synchronized on the task, which add to
 * the result lists and fire the listener. Once the result count equals the number of models, the
 * full result list is sorted and passed to onRttScoreFinish.
 */
package com.netease.httpdns.score.socketScore;

import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.score.speedtest.impl.Socket80SpeedTest;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 探测任务类
 * 针对单个域名的探测
 * 1.回调域名最后探测结果给 RttScoreManager
 * 2.回调域名中可用ip结果
 */
public class RttScoreTask {

    /**
     * Time value the probe returns on failure, which failed models keep.
     */
    private static final int ERROR = -1;

    /**
     * Filled by addAll in the constructor, so later changes to the caller's list do not affect the
     * task.
     */
    private List<IpDetectModel> rttModelTaskList = new ArrayList<>();
    /**
     * Every finished probe, success or failure; its size decides when the task is complete.
     */
    private List<IpDetectModel> rttModelResultList = new ArrayList<>();
    /**
     * Successes only, sorted again after each add and handed to the listener as the partial
     * result.
     */
    private List<IpDetectModel> rttModelValidResultList = new ArrayList<>();
    private final Socket80SpeedTest socket80SpeedTest;
    private final RttScoreListener listener;
    private final ExecutorService executorService;

    public RttScoreTask(List<IpDetectModel> ipDetectModels, ExecutorService executorService, RttScoreListener listener) {
        rttModelTaskList.addAll(ipDetectModels);
        this.listener = listener;
        socket80SpeedTest = new Socket80SpeedTest();
        // 执行任务的线程池
        this.executorService = executorService;
    }

    private boolean checkoutIfScoreFinish() {
        // Called only from the synchronized callbacks, and the result list only grows, so the
        // final sort and callback run at most once.
        if (rttModelResultList.size() != rttModelTaskList.size()) {
            return false;
        }
        this.onRttScoreFinish();
        return true;
    }

    private synchronized void onRttScoreFail(IpDetectModel detectModel) {
        rttModelResultList.add(detectModel);
        if (listener != null) {
            listener.onRttScoreFail(detectModel);
        }
        checkoutIfScoreFinish();
    }

    private void onRttScoreFinish() {
        // The full list is sorted in place and the listener receives that same list object.
        rttSort(rttModelResultList);
        if (listener != null) {
            listener.onRttScoreFinish(rttModelResultList);
        }
    }

    private synchronized void onRttScoreSuccess(IpDetectModel successModel) {
        rttModelResultList.add(successModel);
        rttModelValidResultList.add(successModel);
        rttSort(rttModelValidResultList);
        if (listener != null) {
            listener.onRttScoreSuccess(successModel, rttModelValidResultList);
        }
        checkoutIfScoreFinish();
    }

    public void execute() {
        for (IpDetectModel ipDetectModel : rttModelTaskList) {
            this.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        String ip = ipDetectModel.getIp();
                        int time = socket80SpeedTest.speedTest(ip);
                        IpDetectModel model = new IpDetectModel(ipDetectModel);
                        // The delay is added only after this check, so a failed probe stays ERROR
                        // whatever its delay.
                        if (time == ERROR) {
                            model.setTime(ERROR);
                            onRttScoreFail(model);
                        } else {
                            // A successful probe's stored time includes the model's delay; e.g. 40
                            // ms measured with a delay of 50 is stored as 90.
                            model.setTime(time + ipDetectModel.getDelay());
                            onRttScoreSuccess(model);
                        }
                    } catch (Throwable th) {
                        NLogger nLogger = S.LOG;
                        if (nLogger.showLog()) {
                            nLogger.e("[SerialRttScoreTask]run error : " + th.getMessage());
                        }
                    }
                }
            });
        }
    }

    private void rttSort(List<IpDetectModel> results) {
        Collections.sort(results, new Comparator<IpDetectModel>() {
            @Override
            public int compare(IpDetectModel model1, IpDetectModel model2) {
                // Null and ERROR entries sort after all others; the remaining models go in
                // ascending time order.
                if (model1 == null) {
                    return 1;
                }
                if (model2 == null) {
                    return -1;
                }
                int time1 = model1.getTime();
                int time2 = model2.getTime();
                if (time1 == ERROR) {
                    return 1;
                }
                if (time2 == ERROR) {
                    return -1;
                }
                return time1 - time2;
            }
        });
    }

    public interface RttScoreListener {

        /**
         * 测速结束时会被回调
         */
        void onRttScoreFinish(List<IpDetectModel> ipModelList);

        /**
         * 某个ip测速失败时回调
         */
        void onRttScoreFail(IpDetectModel ipModel);

        /**
         * 某个ip测速成功时回调
         */
        void onRttScoreSuccess(IpDetectModel ipModel, List<IpDetectModel> tempResult);
    }
}
