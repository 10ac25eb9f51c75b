/*
 * Carries the HTTPDNS service settings and is created only through the nested Builder, whose
 * fields start at the defaults declared there: a 12000 ms timeout, a 3000 ms wait, 5 retries,
 * every switch off and empty lists. build copies the Builder's fields into a new instance, but the
 * domain lists are passed by reference, so an options object and its Builder, and any two objects
 * built from one Builder, share the same white, hot and black lists. After building, only the hot
 * and white lists can still change, through the instance setters. Regular expressions drive two
 * checks: isDomainNeedFilter for the black list and isDomainNeedMergeLocalDNS for merging with
 * local DNS.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.listener.ISort;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * HttpDns的配置参数
 */
public class DnsOptions {

	// 网络超时时间
	public final static int DEFAULT_TIME_OUT = 12000;
	public static final int DEFAULT_REQUEST_WAIT_TIME = 3000;
	public static final int DEFAULT_REQUEST_RETRY_COUNT = 5;

	private static final int INIT_LIST_SIZE = 8;
	private boolean isUseLazyLoad;
	private boolean isRefreshHotDomainCache;
	private boolean isOpenScope;

	// 未设置自定义过期时间
	private final static long NOT_DEPLOY_TLL = -2L;
	// 不使用自定义过期时间
	public final static long NOT_USE_TTL = -1L;

	/**
	 * Never null: the Builder creates every list up front and its setters only clear and refill
	 * them, so the instance setters below call clear and add without null checks.
	 */
	private List<String> domainWhileList;
	private List<String> domainHotList;

	private IHttpRequest httpRequest;

	private ISort customSort;

	// 自定义请求超时时间
	private int httpTimeOut;
	// 开发者指定过期时间
	private long userDefinedTTL;
	private int requestWaitTime;
	private int requestRetryCount;
	private boolean isOpenMutiRequest;
    private boolean isMergeLocalDNS;
    /**
     * Read only when isMergeLocalDNS is true; null or empty means every domain matches.
     */
    private String regexValue;

	/**
	 * 是否开启二分法排序
	 */
	private boolean openScore;

	private ICustomerSp sp;

	private List<String> domainBlackList;
	/**
	 * Patterns are tried in insertion order by isDomainNeedFilter, each as a full match.
	 */
	private List<String> blackListRegexValueSet;
	private boolean isOpenIpv6Request;

	/**
	 * Because references are assigned, later Builder calls such as addHotNameList also change this
	 * instance's lists.
	 */
	private DnsOptions(Builder builder) {
		isUseLazyLoad = builder.isUseLazyLoad;
		isRefreshHotDomainCache = builder.isRefreshHotDomainCache;
		isOpenScope = builder.isOpenScope;
		userDefinedTTL = builder.userDefinedTTL;
		domainWhileList = builder.domainWhileList;
		domainHotList = builder.domainHotList;
		httpTimeOut = builder.httpTimeOut;
		sp = builder.sp;
		httpRequest = builder.httpRequest;
		requestWaitTime = builder.requestWaitTime;
		requestRetryCount = builder.requestRetryCount;
		isOpenMutiRequest = builder.isOpenMutiRequest;
		openScore = builder.openScore;
		customSort = builder.sort;
        isMergeLocalDNS = builder.isMergeLocalDNS;
        regexValue = builder.regexValue;
		domainBlackList = builder.domainBlackList;
		blackListRegexValueSet = builder.blackListRegexValueSet;
		isOpenIpv6Request = builder.isOpenIpv6Request;
	}

	public List<String> getBlackNameList() {
		return domainBlackList;
	}

	public boolean isOpenIpv6Request() {
		return isOpenIpv6Request;
	}

	/**
	 * A domain is filtered when it is in the black list or fully matches one of the black-list regexes.
	 */
	public boolean isDomainNeedFilter(String domain) {
		// A null or empty domain is never filtered.
		if (TextUtils.isEmpty(domain)) {
			return false;
		}
		// The exact-name black list is checked before any regex.
		if (domainBlackList != null && domainBlackList.contains(domain)) {
			return true;
		}
		if (blackListRegexValueSet != null) {
			for (String regex : blackListRegexValueSet) {
				try {
					// Pattern.matches needs the whole domain to match: with the pattern
					// .*\.example\.com, a.example.com matches but example.com does not.
					if (Pattern.matches(regex, domain)) {
						return true;
					}
				} catch (PatternSyntaxException e) {
					// An invalid pattern is logged and skipped, and the remaining patterns are
					// still tried.
					DNSLog.e("PatternSyntaxException : " + e.toString());
				}
			}
		}
		return false;
	}

	public boolean isUseLazyLoad() {
		return isUseLazyLoad;
	}

	public boolean isRefreshHotDomainCache() {
		return isRefreshHotDomainCache;
	}

	public boolean isOpenScope() {
		return isOpenScope;
	}

	public boolean isOpenScore() {
		return openScore;
	}

	public long getUserDefinedTTL() {
		return userDefinedTTL;
	}

	public List<String> getHotNameList() {
		return domainHotList;
	}

	public List<String> getWhiteNameList() {
		return domainWhileList;
	}

	public int getHttpTimeOut() {
		return httpTimeOut;
	}

	public void setHotNameList(List<String> hotNameList){
		// A null list is ignored; otherwise contents are replaced in the shared list, so the
		// Builder sees the change too.
		if(hotNameList!=null){
			domainHotList.clear();
			domainHotList.addAll(hotNameList);
		}
	}

	public void addHotNameList(String hotNameList){
		// Empty names and names already present are not added.
		if(!TextUtils.isEmpty(hotNameList)&&!domainHotList.contains(hotNameList)){
			domainHotList.add(hotNameList);
		}
	}

	public void setWhiteNameList(List<String> whiteNameList){
		if(whiteNameList!=null){
			domainWhileList.clear();
			domainWhileList.addAll(whiteNameList);
		}
	}

	public void addWhiteNameList(String whiteNameList){
		if(!TextUtils.isEmpty(whiteNameList)&&!domainWhileList.contains(whiteNameList)){
			domainWhileList.add(whiteNameList);
		}
	}

	public IHttpRequest getHttpRequest() {
		return httpRequest;
	}

	public ISort getCustomSort() {
		return customSort;
	}

	public ICustomerSp getSp() {
		return sp;
	}

	public int getRequestWaitTime() {
		return requestWaitTime;
	}

	public int getRequestRetryCount() {
		return requestRetryCount;
	}

	public boolean isOpenMutiRequest() {
		return isOpenMutiRequest;
	}

    public boolean isDomainNeedMergeLocalDNS(String domain){
        boolean needDns = false;
        // Order of decision: switch off gives false, empty regex gives true, otherwise a full
        // match of regexValue; with .*\.example\.com, api.example.com gives true.
        if(!isMergeLocalDNS){
            // 开关是否开启
            return false;
        }else {
            if(TextUtils.isEmpty(regexValue)){
                // 正则为空，表示都需要解析
                needDns = true;
            }else{
                try {
                    needDns = Pattern.matches(regexValue,domain);
                }catch (PatternSyntaxException e){
                    DNSLog.e("PatternSyntaxException : "+e.toString());
                    // An invalid pattern means no merging for this domain instead of an exception
                    // reaching the caller.
                    return false;
                }
            }
        }
        return needDns;
    }

	/**
	 * Each setter returns this so calls can chain; unset fields keep the defaults below, and build
	 * can be called more than once on the same Builder.
	 */
	public static class Builder {
		// 网络超时时间
		private int httpTimeOut = DEFAULT_TIME_OUT;
		// 域名信息是否需要惰性加载
		private boolean isUseLazyLoad = false;
		// 是否开启智能精确调度
		private boolean isOpenScope = false;
		// 强制刷新热点域名
		private boolean isRefreshHotDomainCache = false;
		// 自定义过期时间
		private long userDefinedTTL = NOT_DEPLOY_TLL;
		// 白名单
		private List<String> domainWhileList = new ArrayList<>(INIT_LIST_SIZE);
		// 默认热点域名
		private List<String> domainHotList = new ArrayList<>(INIT_LIST_SIZE);

		/**
		 * sp, httpRequest and sort stay null unless set, and DnsOptions hands them out unchanged.
		 */
		private ICustomerSp sp;
		private IHttpRequest httpRequest;
		private ISort sort;
		private int requestWaitTime = DEFAULT_REQUEST_WAIT_TIME;
		private int requestRetryCount = DEFAULT_REQUEST_RETRY_COUNT;
		private boolean isOpenMutiRequest = false;
		private boolean openScore = false;
        private boolean isMergeLocalDNS = false;
        private String regexValue;
		/**
		 * Both black lists start empty, so isDomainNeedFilter returns false for every domain until
		 * an entry or pattern is added.
		 */
		private List<String> domainBlackList = new ArrayList<>(INIT_LIST_SIZE);
		private List<String> blackListRegexValueSet = new ArrayList<>(INIT_LIST_SIZE);
		private boolean isOpenIpv6Request = false;

		public Builder setBlackNameList(List<String> domainBlackList) {
			if (domainBlackList != null) {
				// A null list is ignored; a non-null one replaces the contents, not the list
				// object, so options already built share the change.
				this.domainBlackList.clear();
				this.domainBlackList.addAll(domainBlackList);
			}
			return this;
		}

		public Builder addBlackListRegex(String regexValue) {
			// Empty and repeated patterns are not added; nothing is compiled here, so a bad
			// pattern is reported only when isDomainNeedFilter runs.
			if (!TextUtils.isEmpty(regexValue) && !blackListRegexValueSet.contains(regexValue)) {
				blackListRegexValueSet.add(regexValue);
			}
			return this;
		}

		public Builder setOpenIpv6Request(boolean isOpenIpv6Request) {
			this.isOpenIpv6Request = isOpenIpv6Request;
			return this;
		}

		public Builder setUseLazyLoad(boolean isUseLazyLoad) {
			this.isUseLazyLoad = isUseLazyLoad;
			return this;
		}

		/**
		 * 强制刷新热点域名的缓存信息
		 *
		 * @param isRefreshHotDomainCache 是否强制刷新
		 * @return Builder
		 */
		public Builder setRefreshHotDomainCache(boolean isRefreshHotDomainCache) {
			this.isRefreshHotDomainCache = isRefreshHotDomainCache;
			return this;
		}

		/**
		 * 设置网络超时时间
		 *
		 * @param httpTimeOut 网络超时时间
		 * @return Builder
		 */
		public Builder setHttpTimeOut(int httpTimeOut) {
			this.httpTimeOut = httpTimeOut;
			return this;
		}

		/**
		 * 是否开启智能精确调度，开启后可以提高应用访问速度。
		 *
		 * @param isOpenScope 是否开启
		 * @return Builder
		 */
		public Builder isOpenScope(boolean isOpenScope) {
			this.isOpenScope = isOpenScope;
			return this;
		}

		/**
		 * 设置自定义过期时间，默认为NOT_DEPLOY_TLL
		 *
		 * @param userDefinedTTL 自定义的过期时间
		 * @return Builder
		 */
		public Builder setUserDefinedTTL(long userDefinedTTL) {
			// Any long is accepted without a range check, including NOT_USE_TTL (-1); never
			// calling this leaves NOT_DEPLOY_TLL (-2).
			this.userDefinedTTL = userDefinedTTL;
			return this;
		}

		/**
		 * 设置解析的主要域名列表
		 *
		 * @param domainHotList 主要域名
		 * @return Builder
		 */
		public Builder setHotNameList(List<String> domainHotList) {
			if (domainHotList != null) {
				this.domainHotList.clear();
				this.domainHotList.addAll(domainHotList);
			}
			return this;
		}

		/**
		 * 增加一个主要域名
		 *
		 * @param domain 添加一个主要的域名
		 * @return Builder
		 */
		public Builder addHotNameList(String domain) {
			if (!TextUtils.isEmpty(domain) && !domainHotList.contains(domain)) {
				this.domainHotList.add(domain);
			}
			return this;
		}

		/**
		 * 设置不被HTTPDNS解析的域名列表
		 *
		 * @param domainWhileList 不被解析的域名列表
		 * @return Builder
		 */
		public Builder setWhiteNameList(List<String> domainWhileList) {
			if (domainWhileList != null) {
				this.domainWhileList.clear();
				this.domainWhileList.addAll(domainWhileList);
			}
			return this;
		}

		/**
		 * 增加一个不被HTTPDNS解析的域名
		 *
		 * @param domain 不被解析的域名
		 * @return Builder
		 */
		public Builder addWhiteNameList(String domain) {
			if (!TextUtils.isEmpty(domain) && !domainWhileList.contains(domain)) {
				this.domainWhileList.add(domain);
			}
			return this;
		}

		/**
		 * SharedPreference的自定义设置,主要用于多进程的模式下
		 *
		 * @param sp sharedPrefercne的包装类
		 * @return Builder
		 */
		public Builder setCustomerSharedPreference(ICustomerSp sp) {
			this.sp = sp;
			return this;
		}

		/**
		 * http 自定义的网络请求
		 *
		 * @param httpRequest 网络请求接口
		 * @return Builder
		 */
		public Builder setHttpRequest(IHttpRequest httpRequest) {
			this.httpRequest = httpRequest;
			return this;
		}

		/**
		 * 请求等待时间
		 *
		 * @param requestWaitTime 等待时间
		 * @return Builder
		 */
		public Builder setRequestWaitTime(int requestWaitTime) {
			this.requestWaitTime = requestWaitTime;
			return this;
		}

		/**
		 * 请求重试次数
		 *
		 * @param requestRetryCount 重试次数
		 * @return Builder
		 */
		public Builder setRequestRetryCount(int requestRetryCount) {
			this.requestRetryCount = requestRetryCount;
			return this;
		}

		/**
		 * 开启服务器多IP请求，开启后可提升解析速度
		 *
		 * @param isOpenMutiRequest 是否开启
		 * @return Builder
		 */
		public Builder setOpenMutiRequest(boolean isOpenMutiRequest) {
			this.isOpenMutiRequest = isOpenMutiRequest;
			return this;
		}

		/**
		 * 是否开启二分法排序
		 *
		 * @param openScore boolean 是否开启
		 * @return Builder
		 */
		public Builder setOpenScore(boolean openScore) {
			this.openScore = openScore;
			return this;
		}

		public Builder setSort(ISort sort) {
			this.sort = sort;
			return this;
		}

        /**
         * 是否用HTTPDNS的数据合并到新的数据集合中，针对应用内的域名
         * @param regexValue 域名的正则表达式
         *                   如果regexValue为空的时候：则处理所有的域名合并
         * @return Builder
         */
        public Builder withMergeLocalDNS(String regexValue) {
            // Merging is switched on whatever regexValue is; null or empty merges every domain,
            // and after this call it stays on for this Builder.
            this.isMergeLocalDNS = true;
            this.regexValue = regexValue;
            return this;
        }

		public DnsOptions build() {
			return new DnsOptions(this);
		}

		/**
		 * 创建一个默认配置信息
		 *
		 * @return the configuration of {@link DnsOptions}
		 */
		public static DnsOptions createSimpler() {
			// Same as build on a fresh Builder, so every field holds its default.
			return new Builder().build();
		}

	}
}
