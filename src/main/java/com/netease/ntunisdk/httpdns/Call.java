/*
 * Resolves one task's domain within a deadline. call() arms a timer and, when the task's
 * httpDnsOnly is the string "false", also starts a system DNS lookup on its own thread. It sends
 * an HTTP DNS GET to the first server address listed for the current area in the any-cast config,
 * moving to the next address after each non-200 reply. Each finished lookup reports a partial code
 * to the synchronized onCallBack, which sums them and, once every expected lookup has reported,
 * turns the sum into the final code. onResult hands that code, this Call and the shared Result to
 * the task's callback, and the timer calls it instead if no callback has happened by the deadline.
 */
package com.netease.ntunisdk.httpdns;

import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.anycast.AnyCastProxy;
import com.netease.ntunisdk.httpdns.net.NetHttpdnsResquest;
import com.netease.ntunisdk.httpdns.net.NetProxy;
import com.netease.ntunisdk.httpdns.net.NetRequest;
import com.netease.ntunisdk.httpdns.net.NetResponseHandler;
import com.netease.ntunisdk.httpdns.utils.LogUtil;
import com.netease.ntunisdk.httpdns.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call 执行者
 */
public class Call implements Callable<Integer> {

    public static final String TAG = "Call";

    private Task mParentTask = null;

    /**
     * Shared by the DNS thread, the HTTP DNS handler and onResult, and the same object is passed
     * to the task callback, so the domain, the DNS addresses and the HTTP DNS reply all collect
     * here.
     */
    private Result mResult = new Result();

    /**
     * mHasFinishCount counts the lookups reported to onCallBack. mHttpdnsCode first holds the
     * running sum of their partial codes (10, 100, 1000 or 10000), one digit per outcome, and
     * later holds the final code.
     */
    private int mHasFinishCount = 0;
    private int mHttpdnsCode = 0;

    /**
     * mIsTimeout is set by the timer task, mIsCallBack records that onResult has run so the timer
     * skips its callback, and mFinish marks that every expected lookup reported.
     */
    private boolean mIsTimeout = false;
    private boolean mIsCallBack = false;
    private boolean mFinish = false;

    /**
     * Armed in call() and cancelled in onResult after the callback.
     */
    private Timer mTimer = null;


    /**
     * Returns 0 once the lookups have started, not once they finish, because results arrive later
     * through onCallBack. Returns 1 if setup throws, for example with no parent task, or on a
     * second call on the same instance, since a TimerTask can be scheduled only once.
     */
    @Override
    public Integer call() throws Exception {
        try {

            LogUtil.i(TAG, "Call [call] 执行任务");

            // The task timeout is in seconds and is scheduled in milliseconds: a timeout of 5
            // fires mTask after 5000 ms.
            LogUtil.i(TAG, "Call [call] timeout = "+ mParentTask.getmTimeout());

            /**
             * 设置定时器
             */
            mTimer = new Timer();
            // 根据获取到的超时时间设置定时器
            mTimer.schedule(mTask, mParentTask.getmTimeout() * 1000);

            LogUtil.i(TAG, "线程id="+Thread.currentThread().getId()+", 所属taskId="+ mParentTask.getmTaskId());
            LogUtil.i(TAG, "Call [call] mParentTask="+ mParentTask.toString());

            // 将域名添加到返回结果内返回给接入方
            mResult.addDomain(mParentTask.getmDoamin());

            /**
             * 执行dns解析
             */
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string "false" starts a DNS lookup. Any other value,
                    // including null or empty, lets the HTTP DNS lookup alone decide the result,
                    // and this thread then ends without reporting.
                    String httpDnsOnly = mParentTask.getmHttpDnsOnly();
                    LogUtil.i(TAG, "Call [call] httpDnsOnly="+ httpDnsOnly);

                    JSONObject dnsResultJson = new JSONObject();
                    // 如果 httpDnsOnly=false 同时执行dns解析
                    if (!TextUtils.isEmpty(httpDnsOnly) && httpDnsOnly.equals("false")) {
                        LogUtil.i(TAG, "Call [call] 执行dns解析 start");

                        // 执行dns解析
                        ArrayList<String> dnsIpsList = Utils.dns(mParentTask.getmDoamin());

                        // addrs is written only when at least one address came back, so a null or
                        // empty list leaves dnsResultJson empty and reports 10000 below.
                        JSONArray ips = new JSONArray();
                        if (dnsIpsList != null && dnsIpsList.size() > 0) {
                            LogUtil.i(TAG, "Call [call] 执行dns解析 dnsIpsList="+ dnsIpsList.toString());
                            for (int i = 0; i < dnsIpsList.size(); i++) {
                                ips.put(dnsIpsList.get(i));
                            }
                        }
                        if (ips.length() > 0) {
                            try {
                                dnsResultJson.put("addrs", ips);
                            } catch (JSONException e) {
                                LogUtil.i(TAG, "Call [call] 执行dns解析 JSONException="+ e.toString());
                                e.printStackTrace();
                            }
                        }
                        // 获取dns结果
                        mResult.addDnsIps(dnsResultJson);
                        // The domain, task id and this Call are recorded on the Result only in
                        // this branch.
                        mResult.setmDomain(mParentTask.getmDoamin());
                        mResult.setmTaskId(mParentTask.getmTaskId());
                        mResult.setmCall(Call.this);

                        // 1000 dns请求成功
                        // 10000 dns请求失败
                        if (dnsResultJson.has("addrs")) {
                            onCallBack(1000);
                        } else {
                            onCallBack(10000);
                        }
                    }
                }
            });
            thread.setName("dnsThread");
            thread.start();
            LogUtil.i(TAG, "Call [call] httpdnsThread start");

            /**
             * 执行httpdns解析 httpdnsIps 为httpdns响应ip
             */
            httpdnsIps = new ArrayList<String>();

            // 获取配置信息
            LogUtil.i(TAG, "Call [call] use configContent");
            // The config is a JSON object whose mainland and oversea arrays list HTTP DNS server
            // addresses. Area "0" picks mainland and any other non-empty area picks oversea. An
            // empty area, an empty config or a parse error leaves the list empty.
            String configContent = AnyCastProxy.getInstance().getConfigContent();
            if (!TextUtils.isEmpty(configContent)) {
                try {
                    JSONObject configJson = new JSONObject(configContent);
                    LogUtil.i(TAG, "Call [call] configJson="+ configJson.toString() +", HttpDNSProxy.getInstance().getmArea()="+ HttpDNSProxy.getInstance().getmArea());
                    // 0:国内 其他：海外
                    if (!TextUtils.isEmpty(HttpDNSProxy.getInstance().getmArea())) {
                        if ("0".equals(HttpDNSProxy.getInstance().getmArea())) {
                            // 国内httpdns域名
                            if (configJson.has("mainland")) {
                               JSONArray jsonArray = configJson.optJSONArray("mainland");
                               if (jsonArray != null && jsonArray.length() > 0) {
                                   for (int i = 0; i < jsonArray.length(); i++) {
                                       httpdnsIps.add(jsonArray.optString(i));
                                   }
                               }
                            }
                        } else {
                            // 国外httpdns域名
                            if (configJson.has("oversea")) {
                                JSONArray jsonArray = configJson.optJSONArray("oversea");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        httpdnsIps.add(jsonArray.optString(i));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.i(TAG, "Call [call] Exception="+ e);
                }
            }

            // With no server address the HTTP DNS side reports failure (100) at once; if a DNS
            // lookup is also running, the final code still waits for it.
            if (httpdnsIps == null || httpdnsIps.size() <= 0) {
                // 设置结果信息，并及时返回
                LogUtil.i(TAG, "Call [call] ip错误");
                onCallBack(100);
            }

            LogUtil.i(TAG, "Call [call] httpdnsIps="+ httpdnsIps.toString());

            // 执行
            if (httpdnsIps != null && httpdnsIps.size() > 0) {
                LogUtil.i(TAG, "Call [call] 执行httpdns解析 start");
                // Only the first address is tried here; the handler removes it and tries the next
                // one on failure.
                execHttpdns(httpdnsIps.get(0));
                LogUtil.i(TAG, "Call [call] 执行httpdns解析 end");
            }

        } catch (Exception e) {
            LogUtil.i(TAG, "Call [call] Exception="+ e.toString());
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    /**
     * 指定httpdns IP并执行httpdns 解析
     * @param ip
     */
    private void execHttpdns(String ip) {
        // In this case nothing is reported, so onCallBack gets one report fewer from this lookup.
        if (TextUtils.isEmpty(ip) || mParentTask == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "Call [execHttpdns] 执行httpdns解析");

                // The request goes straight to the server address over HTTPS. host names the
                // service for the area and defaults to the mainland name when area is empty.
                String ipUrl = "https://"+ ip +"/v2/";
                String host = "httpdns.nie.netease.com";

                HashMap<String, Object> header = new HashMap<String,Object>();
                header.put("AUTH-TOKEN", mParentTask.getmToken());
                header.put("AUTH-PROJECT", mParentTask.getmProjectCode());

                // 0:国内 其他：海外
                String area = HttpDNSProxy.getInstance().getmArea();
                if (!TextUtils.isEmpty(area)) {
                    if ("0".equals(area)) {
                        host = "httpdns.nie.netease.com";
                    } else {
                        host = "httpdns.nie.easebar.com";
                    }
                    LogUtil.i(TAG, "Call [execHttpdns] 执行httpdns解析 host="+ host);
                }

                NetRequest request = new NetHttpdnsResquest(ipUrl, host, "GET", header, null);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("domain", mParentTask.getmDoamin());
                request.setmParams(params);

                // The connect and read timeouts each get the whole task timeout, converted from
                // seconds to milliseconds.
                int timeout = mParentTask.getmTimeout() * 1000;
                request.setmConnectTimeOut(timeout);
                request.setmReadTimeOut(timeout);

                LogUtil.i(TAG, "Call [execHttpdns] request="+ request.toString());
                // Replies, including failures, come back through handler.
                request.setmNetResponseHandler(handler);

                NetProxy.getInstance().sendRequest(request);
            }
        });
        thread.setName("httpdnsThread");
        thread.start();

    }

    /**
     * Turns a reply into a partial code. A 200 whose JSON body lacks status is success (10). A 200
     * with an empty body, a body that does not parse or a body with a status field is failure
     * (100), and a parsed body, minus domain, is still stored. Any other code drops the address
     * just tried and retries with the next one, reporting 100 only once the list is empty.
     */
    NetResponseHandler handler = new NetResponseHandler() {
        @Override
        public void onHandle(int code, String info) {
            LogUtil.i(TAG, "Call [handler] [onHandle] code="+ code + ", info="+ info);
            int statusCode = 100;
            if (200 == code) {
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject remoteResult = new JSONObject(info);
                        // 去除域名字段
                        if (remoteResult.has("domain")) {
                            remoteResult.remove("domain");
                        }

                        // 响应中不含 status 时视为httpdns成功
                        if (!remoteResult.has("status")) {
                            statusCode = 10;
                        }

                        LogUtil.i(TAG, "Call [handler] [onHandle] result="+ remoteResult);
                        LogUtil.i(TAG, "Call [handler] [onHandle] successed");
                        // onCallBack later reads the status field from this stored object.
                        mResult.addHttpDnsIps(remoteResult);

                    } catch (JSONException e) {
                        LogUtil.i(TAG, "Call [handler] [onHandle] JSONException="+ e);
                    }
                }
                // 设置结果信息，并及时返回
                onCallBack(statusCode);
            } else {
                // 请求失败，重试下一个请求ip
                httpdnsIps.remove(0);
                if (httpdnsIps != null && httpdnsIps.size() > 0) {
                    execHttpdns(httpdnsIps.get(0));
                } else {
                    LogUtil.i(TAG, "Call [handler] [onHandle] failure");
                    // 设置结果信息，并及时返回
                    onCallBack(100);
                }
            }
        }
    };

    /**
     * Server addresses still to try, with the current one at the head. Filled in call() and
     * shortened by the handler on each non-200 reply.
     */
    private ArrayList<String> httpdnsIps;

    public Task getmParentTask() {
        return mParentTask;
    }

    public void setmParentTask(Task mParentTask) {
        this.mParentTask = mParentTask;
    }

    /**
     * 回调结果
     * @param code
     */
    public synchronized void onCallBack(int code) {
        // Synchronized so that the DNS thread, the handler thread and the timer task, which locks
        // on this Call, never update the count and the sum at the same time.
        LogUtil.i(TAG, "Call [onCallBack]  start");
        if (mParentTask == null) {
            return;
        }

        mHasFinishCount += 1;
        // 需要结束的任务数量
        int needFinishCount = 1;

        String httpDnsOnly = mParentTask.getmHttpDnsOnly();
        LogUtil.i(TAG, "Call [onCallBack] httpDnsOnly="+ httpDnsOnly);

        // 如果 httpDnsOnly=false 同时执行了dns解析
        if (!TextUtils.isEmpty(httpDnsOnly) && httpDnsOnly.equals("false")) {
            //需要完成httpdns及dns两个请求
            needFinishCount = 2;
        }

        // Partial codes sit in separate digits, so the sum names the pair: HTTP DNS success with
        // DNS success gives 10 + 1000 = 1010.
        mHttpdnsCode += code;

        LogUtil.i(TAG, "Call [onCallBack]  mHasFinishCount="+ mHasFinishCount +", needFinishCount="+ needFinishCount);

        if (needFinishCount == mHasFinishCount) {
            /**
             * 请求结束
             */

            // 服务端httpdns响应状态码
            int httpdnsResultCode = 0;
            // The server status is read only from a stored reply that contains one, and it is
            // added to the failure codes below.
            JSONObject resultJson = mResult.getResult();
            if (resultJson.has("httpdnsips")) {
                JSONObject httpdnsips = resultJson.optJSONObject("httpdnsips");
                if (httpdnsips != null) {
                    if (httpdnsips.has("status")) {
                        LogUtil.i(TAG, "Call [onCallBack]  httpdnsips=" + httpdnsips.toString());
                        // 获取服务端httpdns响应状态码
                        httpdnsResultCode = httpdnsips.optInt("status");
                    }
                }
            }

            /*
             *   累加的单项结果：
             *     10    httpdns成功
             *     100   httpdns失败
             *     1000  dns成功
             *     10000 dns失败
             *   转换后的结果码：
             *     0 成功
             *     1 httpdns失败，dns失败
             *     2 httpdns失败，dns成功
             *     3 httpdns成功，dns失败
             *   httpdns失败且服务端返回的 status 不为0时，结果码为 code * 10000 + status
             */
            LogUtil.i(TAG, "Call [onCallBack] mHttpdnsCode="+ mHttpdnsCode);

            if (!TextUtils.isEmpty(httpDnsOnly) && httpDnsOnly.equals("false")) {

                // Example: an HTTP DNS reply with status 5 (partial 100) plus a DNS success (1000)
                // sums to 1100, maps to 2 and becomes 2 * 10000 + 5 = 20005. Any sum not listed is
                // passed on unchanged.
                if (1010 == mHttpdnsCode) {
                    mHttpdnsCode = 0;
                } else if (10100 == mHttpdnsCode) {
                    mHttpdnsCode = 1;
                    if (httpdnsResultCode != 0) {
                        mHttpdnsCode = mHttpdnsCode * 10000 + httpdnsResultCode;
                    }
                } else if (10010 == mHttpdnsCode) {
                    mHttpdnsCode = 3;
                } else if (1100 == mHttpdnsCode) {
                    mHttpdnsCode = 2;
                    if (httpdnsResultCode != 0) {
                        mHttpdnsCode = mHttpdnsCode * 10000 + httpdnsResultCode;
                    }
                }
            } else {
                if (10 == mHttpdnsCode) {
                    mHttpdnsCode = 0;
                } else if (100 == mHttpdnsCode) {
                    mHttpdnsCode = 1;
                    if (httpdnsResultCode != 0) {
                        mHttpdnsCode = mHttpdnsCode * 10000 + httpdnsResultCode;
                    }
                }
            }

            // Lets a timed-out onResult tell a completed sum from a partial one.
            mFinish = true;

            LogUtil.i(TAG, "Call [onCallBack]  回调给接入方 mIsTimeout="+ mIsTimeout);

            // 回调结果
            mResult.setmCode(mHttpdnsCode);
            // 未超时执行回调,超时后任务解析结束不执行回调
            if (!mIsTimeout) {
                onResult();
            }
        }

    }

    /**
     * 执行回调
     */
    public void onResult() {
        // In this code it is called while the Call lock is held, either from onCallBack or from
        // the timer task.
        if (mParentTask != null) {
            LogUtil.i(TAG, "Call [onResult] onResult mHttpdnsCode="+ mHttpdnsCode);
            // On timeout a lone partial code is mapped: 10 or 10000 to 3, and 100 or 1000 to 2.
            // Any other sum becomes 1 unless every lookup had already reported.
            if (mIsTimeout) {
                if (10 == mHttpdnsCode) {
                    mHttpdnsCode = 3;
                } else if (100 == mHttpdnsCode) {
                    mHttpdnsCode = 2;
                } else if (1000 == mHttpdnsCode) {
                    mHttpdnsCode = 2;
                } else if (10000 == mHttpdnsCode) {
                    mHttpdnsCode = 3;
                }  else {
                    if (!mFinish) {
                        mHttpdnsCode = 1;
                    }
                }
            }
            LogUtil.i(TAG, "Call [onResult] onResult mHttpdnsCode="+ mHttpdnsCode +", mResult="+ mResult);
            mIsCallBack = true;

            // The callback receives the code, this Call and the shared Result.
            mParentTask.getmTaskCallback().onResult(mHttpdnsCode, Call.this, mResult);

            // After a normal callback this keeps mTask from firing; in both cases it ends the
            // timer's thread.
            if (mTimer != null) {
                mTimer.cancel();
            }

            // The count and sum are reset, so reports that arrive after a timeout count again from
            // zero, and they are not delivered again.
            mHasFinishCount = 0;
            mHttpdnsCode = 0;
        }
    }

    @Override
    public String toString() {
        if (mParentTask == null) {
            return "";
        }
        return "mDomain:" + mParentTask.getmDoamin();
    }

    /**
     * 任务超时执行回调
     */
    TimerTask mTask = new TimerTask() {
        // Fires once at the task deadline. While holding the Call lock, it delivers whatever has
        // been gathered unless onResult has already run.
        @Override
        public void run() {
            LogUtil.i(TAG, "Call [mTask] start");
            synchronized (Call.this) {
                // 任务未回调
                if(!mIsCallBack) {
                    LogUtil.i(TAG, "Call [mTask] 任务超时，回调");
                    mIsTimeout = true;
                    onResult();
                } else {
                    LogUtil.i(TAG, "Call [mTask] 任务未超时");
                }
            }
        }
    };
}
