/*
 * Decides, one failed attempt at a time, whether an HTTP request should be retried, and at a set
 * failure count rewrites its URL to point at a backup host. canRetry sorts each exception into a
 * category, counts failures per category in mRetryTimes and reads that category's limits from the
 * static RETRY_CONFIGS table. To stop, it throws the private RetryToLimitException, which it
 * catches itself to return false and clear mRetryResult. Counters, the first seen host and the
 * reasons persist across calls, so one instance follows one request's retries, and toString
 * reports on them afterwards.
 */
package com.netease.loginapi.http;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.Commons;
import com.netease.urs.android.http.HttpRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

public class HttpRetryHelper implements Reserved, Cloneable {

    /**
     * Category keys for RETRY_CONFIGS and mRetryTimes; OTHER has no entry, so any exception filed
     * under it ends retrying at once.
     */
    static final String SSL_ERROR = "SSL";
    static final String SO_TIMEOUT = "TIMEOUT";
    static final String UNKNOWN_HOST_EXCEPTION = "UNKNOWN_HOST_EXCEPTION";
    static final String IO_EXCEPTION = "IO_EXCEPTION";
    static final String UNKNOWNHOST = "UNKNOWNHOST";
    static final String OTHER = "OTHER";

    /**
     * Static and shared by every instance; each constructor puts the same four entries again,
     * replacing the earlier ones.
     */
    static final HashMap<String, RetryConfig> RETRY_CONFIGS = new HashMap<String, RetryConfig>();

    /**
     * Failures counted so far per category key, used to decide when to switch host and when to
     * stop.
     */
    private HashMap<String, Integer> mRetryTimes = new HashMap<String, Integer>();;
    private boolean mRetryResult = true;// 接口请求失败后是否决定放弃请求成功
    private String mSwitchReason;
    private String mLastRetryReason;
    /**
     * Counts only the retries canRetry allowed, across all categories; toString reports it.
     */
    private int mTotalRetryTimes;

    /**
     * Taken from the request's URL on the first canRetry call and kept, so later checks against
     * mReplaceableHosts still see the original host after the URL has been rewritten.
     */
    private String mRawHost;// 最原始的请求域名
    // 备份IP或域名，重试时用于替换请求的主机
    private String mSecondaryHost;
    private String[] mReplaceableHosts;


    /**
     * @param backupHost      备用网络地址，可能为IP或域名
     * @param replaceableHosts 可用备用网地址列表，这些地址将被替换为备用地址主机
     */
    public HttpRetryHelper(String backupHost, String[] replaceableHosts) {
        // Each entry is (failure count at which to switch host, retries after that): SSL retries
        // three times on the original host, then switches and allows three more, six in all;
        // timeouts and I/O failures switch on the first failure and allow one retry. Unknown-host
        // failures reuse the IO_EXCEPTION description.
        RETRY_CONFIGS.put(SSL_ERROR, new RetryConfig(3, 3, SSL_ERROR));
        RETRY_CONFIGS.put(SO_TIMEOUT, new RetryConfig(0, 1, SO_TIMEOUT));
        RETRY_CONFIGS.put(UNKNOWN_HOST_EXCEPTION, new RetryConfig(0, 1, IO_EXCEPTION));
        RETRY_CONFIGS.put(IO_EXCEPTION, new RetryConfig(0, 1, IO_EXCEPTION));
        mSecondaryHost = backupHost;
        mReplaceableHosts = replaceableHosts;
    }

    static void print(String format, Object... params) {
        System.out.println(String.format(format, params));
    }

    private static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    private static <T> boolean inArray(T what, T[] where) {
        return Commons.inArray(what, where);
    }

    /**
     * 是否可以重试
     *
     * @param req       请求
     * @param exception 在解析请求的时候出现的异常
     * @return 可以返回true
     */
    public boolean canRetry(HttpRequest req, Exception exception) {
        // Returns before the try block, so a null request changes no counter, result or reason.
        if (req == null)
            return false;

        // bgpHost starts as the backup host from the constructor; only the unknown-host branch
        // replaces it.
        String msg = null, bgpHost = mSecondaryHost;
        RetryConfig retryConfig = null;
        try {
            if (isEmpty(mRawHost))
                mRawHost = req.getURL() != null ? req.getURL().getHost() : UNKNOWNHOST;
            msg = null;
            // Order matters: the SSL, timeout, unknown-host and connect exceptions are all
            // IOException subclasses, so they must be tested before the general IOException
            // branch.
            if (exception instanceof SSLHandshakeException || exception instanceof SSLProtocolException) {
                msg = SSL_ERROR;
            } else if (exception instanceof SocketTimeoutException) {
                msg = SO_TIMEOUT;
            } else if ((exception instanceof UnknownHostException) || (exception instanceof ConnectException)) {
                msg = UNKNOWN_HOST_EXCEPTION;
                if (isEmpty(mRawHost))
                    mRawHost = req.getURL() != null ? req.getURL().getHost() : UNKNOWNHOST;
                String newIp = null;
                if (!isEmpty(msg)) {
                    newIp = UrsSdkDnsCache.getIp(mRawHost);// 获取域名对应ip
                    if (!isEmpty(newIp)) {
                        if (UrsSdkDnsCache.isURSRequest(mRawHost)) {
                            // 更换的IP仅限URS域名
                            req.addHeader("host", mRawHost);
                        }
                    } else {
                        newIp = UrsSdkDnsCache.DEFAULT_IP;
                        req.addHeader("host", "sdk.reg.example");
                    }
                    // 用解析到的IP作为替换主机
                    bgpHost = newIp;
                }
            } else if (exception instanceof IOException) {
                msg = IO_EXCEPTION;
            } else {
                // A category such as OTHER[IllegalStateException] has no config, so the lookup
                // below returns null.
                msg = OTHER + "[" + exception.getClass().getSimpleName() + "]";
            }
            retryConfig = RETRY_CONFIGS.get(msg);
            // Unknown categories stop here; the throw also keeps the null config from being
            // dereferenced below.
            if (retryConfig == null) {
                onRetryToLimit();
            }
            // 增加重试次数统计
            int retryTimes = getRetryTimes(msg);
            // Example for SSL with switch count 3: the fourth SSL failure sees retryTimes 3, so
            // the URL is rewritten to bgpHost; if the raw host fails the inArray check or the
            // rewrite fails, retrying stops instead.
            if (retryConfig.invokeSwitchTimes >= 0 && retryTimes == retryConfig.invokeSwitchTimes) {// 主动尝试替换主机
                if (inArray(mRawHost, mReplaceableHosts) && replaceHost(req, bgpHost)) {
                    mSwitchReason = retryConfig.getDescription(exception);
                } else {
                    onRetryToLimit();
                }
            }
            // retryTimes counts earlier allowed retries, so with maxTimes 6 the seventh failure of
            // a category is refused, and with maxTimes 1 the second one is.
            if (retryTimes >= retryConfig.maxTimes) {
                print("重试次数已到达上限:url[%s], error[%s], 重试次数[%s]", req.getURL().getHost(), msg, retryTimes);
                onRetryToLimit();
            }
            // Stored only after both checks pass, so a refused attempt does not raise the count.
            mRetryTimes.put(msg, ++retryTimes);
            print("执行重试:url[%s], error[%s], 重试次数[%s]", req.getURL().getHost(), msg, retryTimes);
            ++mTotalRetryTimes;
            return true;
        } catch (RetryToLimitException e) {
            mRetryResult = false;
            return false;
        } finally {
            // Runs on every outcome, including a stop: the reason is the config description plus
            // the exception's simple class name, such as SSL[SSLHandshakeException], or the bare
            // category string when there is no config.
            mLastRetryReason = retryConfig != null ? retryConfig.getDescription(exception) : msg;
        }
    }

    /**
     * Starts true and turns false once canRetry refuses; setResult can overwrite it either way.
     */
    public boolean getRetryResult() {
        return mRetryResult;
    }

    private void onRetryToLimit() throws RetryToLimitException {
        throw new RetryToLimitException();
    }

    /**
     * Stores 0 on a category's first use so the map always holds an entry for it.
     */
    private int getRetryTimes(String exception) {
        Integer times = mRetryTimes.get(exception);
        if (times == null) {
            times = 0;
            mRetryTimes.put(exception, 0);
        }
        return times;
    }

    /**
     * 替换请求链接的主机名
     *
     * @param req     请求
     * @param newHost 新的host值
     * @return 替换成功返回true
     */
    private boolean replaceHost(HttpRequest req, String newHost) {
        // Builds a new URL with the same protocol, port and file (path plus query), swapping only
        // the host; an empty host or a MalformedURLException leaves the request untouched and
        // returns false.
        URL url = req.getURL();
        url.getHost();
        if (!isEmpty(newHost)) {
            try {
                req.setURL(new URL(url.getProtocol(), newHost, url.getPort(), url.getFile()));
                return true;
            } catch (MalformedURLException e) {
            }
        }
        return false;
    }

    public void setResult(boolean result) {
        mRetryResult = result;
    }

    @Override
    public String toString() {

        // Returns an empty string until canRetry has recorded a reason.
        if (mLastRetryReason == null || mTotalRetryTimes < 0)
            return "";
        StringBuilder builder = new StringBuilder();
        String rawIp = null, secondaryIp = null;
        // Hosts are resolved through Commons.getHostIP with a 200L argument, the backup host only
        // after a switch; any exception is swallowed, leaving the IP null, and it is then printed
        // as "null".
        try {
            if (!isEmpty(mRawHost) && !UNKNOWNHOST.equals(mRawHost))
                rawIp = Commons.getHostIP(mRawHost, 200L);
            if (!isEmpty(mSwitchReason))
                secondaryIp = Commons.getHostIP(mSecondaryHost, 200L);
        } catch (Exception e) {
        }
        builder.append("host:").append(mRawHost).append("(").append(rawIp).append(")");
        if (!isEmpty(mSwitchReason))
            builder.append(" bgphost:").append(mSecondaryHost).append("(").append(secondaryIp).append(")");
        // One summary line: host, backup host when switched, SDK version, result, total retries
        // and the switch and retry reasons.
        return builder.append(" sdkversion:").append("2.4.7.3")
        .append(" result:").append(mRetryResult ? "SUCCESS" : "FAIL")
        .append(" retrycount:").append(mTotalRetryTimes)
        .append(" switchreason:").append(mSwitchReason == null ? "NO SWITCH" : mSwitchReason)
        .append(" retryreason:").append(mLastRetryReason == null ? "NO RETRY" : mLastRetryReason)
                .toString();
    }

    @Override
    public HttpRetryHelper clone() {
        // Copies only the two host settings; counters, reasons and result start fresh, so a clone
        // can follow a new request.
        return new HttpRetryHelper(mSecondaryHost, mReplaceableHosts);
    }

    /**
     * maxTimes is the sum of the two counts, e.g. (3,3) gives 6; a negative invokeSwitchTimes
     * fails the >= 0 check in canRetry, so no host switch happens.
     */
    private static class RetryConfig implements Reserved {
        public int invokeSwitchTimes;
        public int bgpRetryTimes;
        public int maxTimes;
        public String description;

        RetryConfig(int replaceRetryTimes, int bgpRetryTimes, String desc) {
            this.invokeSwitchTimes = replaceRetryTimes;
            this.bgpRetryTimes = bgpRetryTimes;
            this.maxTimes = replaceRetryTimes + bgpRetryTimes;
            this.description = desc == null ? "" : desc;
        }

        public String getDescription(Exception e) {
            return e == null ? description : String.format(
                    "%s[%s]", description, e.getClass().getSimpleName());
        }
    }

    /**
     * Thrown only by onRetryToLimit and caught in canRetry, where it becomes a false result.
     */
    private class RetryToLimitException extends Exception implements Reserved {
    }

}
