/*
 * Keeps the HTTP DNS server addresses that a singleton hands out as request URLs. Default lists,
 * one per IP family, are seeded at construction from the REQUEST_URL_IPV4 and REQUEST_URL_IPV6
 * constants, and no method here clears them. Domain lists start empty and are filled by
 * saveDnsServer from a server response, which arrives directly or is loaded from the database by
 * updateServerCacheFromDataBase. Getters pick a random entry from the chosen list: default lookups
 * fall back to the first constant on port 443, while domain lookups return null. saveDnsServer
 * also records the refresh time, IP stack type and preferred family that the other getters report.
 */
package com.netease.httpdns.cache;

import android.text.TextUtils;

import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.module.IpStackType;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.provider.dal.manager.DNSServerManager;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.NetworkUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ServerCacheManager implements DNSRequestUrl {

	private static final String TAG = "[" + ServerCacheManager.class.getSimpleName() + "]";

	private static final String SERVER_PREFER_IPV4 = "ipv4";
	private static final String SERVER_PREFER_IPV6 = "ipv6";

	/**
	 * Static time of the last successful save, in epoch milliseconds; it is -1 until then, so a
	 * stored record with any non-negative creation time passes the created-after check in
	 * updateServerCacheFromDataBase.
	 */
	private static long cacheRefreshTime = -1;

	private static final int INIT_LIST_SIZE = 8;

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, the oldest a stored record may be and still be loaded.
	 */
	private static final long MAX_CACHE_TIME = 30 * 60 * 1000L;

	private IpStackType currentIpStackType;
	/**
	 * Holds SERVER_PREFER_IPV4, SERVER_PREFER_IPV6 or whatever saveDnsServer read from the
	 * response, which may be null; isIpv4Prefer and isIpv6Prefer compare against it.
	 */
	private String requestPrefer;

	private final List<ServerAddress> defaultAddressesIpv4;
	private final List<ServerAddress> defaultAddressesIpv6;
	private final List<ServerAddress> domainAddressesIpv4;
	private final List<ServerAddress> domainAddressesIpv6;

	private ServerCacheManager() {
		currentIpStackType = IpStackType.NETWORK_UNKNOWN;
		requestPrefer = SERVER_PREFER_IPV4;
		defaultAddressesIpv4 = new ArrayList<>(INIT_LIST_SIZE);
		defaultAddressesIpv6 = new ArrayList<>(INIT_LIST_SIZE);
		domainAddressesIpv4 = new ArrayList<>(INIT_LIST_SIZE);
		domainAddressesIpv6 = new ArrayList<>(INIT_LIST_SIZE);

		initIpv4Address();
		initIpv6Address();
	}

	public static ServerCacheManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Picks a random default IPv4 server; an empty list or a null entry falls back to the first
	 * constant with port 443 appended.
	 */
	private String getIpv4DefaultRequestUrl() {
		int size = defaultAddressesIpv4.size();
		String url;
		if (size == 0) {
			url = REQUEST_URL_IPV4[0] + ":443";
		} else {
			int index = randomUrlIndex(size);
			ServerAddress serverAddress = defaultAddressesIpv4.get(index);
			if (serverAddress == null) {
				url = REQUEST_URL_IPV4[0] + ":443";
			} else {
				url = serverAddress.getRequestUrl(false);
			}
		}
		return url;
	}

	/**
	 * Same random pick as the request URL, but returns the address without a port, falling back to
	 * the bare first constant.
	 */
	private String getIpv4SurveyUrl() {
		int size = defaultAddressesIpv4.size();
		String url;
		if (size == 0) {
			url = REQUEST_URL_IPV4[0];
		} else {
			int index = randomUrlIndex(size);
			ServerAddress serverAddress = defaultAddressesIpv4.get(index);
			if (serverAddress == null) {
				url = REQUEST_URL_IPV4[0];
			} else {
				url = serverAddress.getUrl();
			}
		}
		return url;
	}

	private String getIpv6DefaultRequestUrl() {
		int size = defaultAddressesIpv6.size();
		String url;
		if (size == 0) {
			// The IPv6 literal is bracketed so the port suffix is not read as part of the address.
			url = "[" + REQUEST_URL_IPV6[0] + "]:443";
		} else {
			int index = randomUrlIndex(size);
			ServerAddress serverAddress = defaultAddressesIpv6.get(index);
			if (serverAddress == null) {
				url = "[" + REQUEST_URL_IPV6[0] + "]:443";
			} else {
				url = serverAddress.getRequestUrl(true);
			}
		}
		return url;
	}

	private String getIpv6SurveyUrl() {
		int size = defaultAddressesIpv6.size();
		String url;
		if (size == 0) {
			url = REQUEST_URL_IPV6[0];
		} else {
			int index = randomUrlIndex(size);
			ServerAddress serverAddress = defaultAddressesIpv6.get(index);
			if (serverAddress == null) {
				url = REQUEST_URL_IPV6[0];
			} else {
				url = serverAddress.getUrl();
			}
		}
		return url;
	}

	private void initIpv4Address() {
		int num = REQUEST_URL_IPV4.length;
		for (int i = 0; i < num; i++) {
			defaultAddressesIpv4.add(new ServerAddress(REQUEST_URL_IPV4[i], "443"));
		}
	}

	private void initIpv6Address() {
		int num = REQUEST_URL_IPV6.length;
		for (int i = 0; i < num; i++) {
			defaultAddressesIpv6.add(new ServerAddress(REQUEST_URL_IPV6[i], "443"));
		}
	}

	/**
	 * Returns a value in [0, size); nextInt throws for size 0, so every caller checks the size
	 * first.
	 */
	private synchronized int randomUrlIndex(int size) {
		return new Random().nextInt(size);
	}

	/**
	 * Only the response-derived domain lists are cleared; the default lists stay, so
	 * getDefaultRequestUrl and getSurveyUrl still return addresses while getRequestUrl returns
	 * null.
	 */
	public synchronized void clearAllServerAddress() {
		clearIpv4ServerAddress();
		clearIpv6ServerAddress();
	}

	public synchronized void clearIpv4ServerAddress() {
		domainAddressesIpv4.clear();
	}

	public synchronized void clearIpv6ServerAddress() {
		domainAddressesIpv6.clear();
	}

	/**
	 * 随机返回一个默认服务器的请求地址
	 * @param isIpv6 请求地址是否使用Ipv6
	 * @return 返回随机的一个请求url
	 */
	public synchronized String getDefaultRequestUrl(final boolean isIpv6) {
		String defaultRequestUrl = (isIpv6) ? getIpv6DefaultRequestUrl() : getIpv4DefaultRequestUrl();
		return defaultRequestUrl;
	}

	public synchronized List<ServerAddress> getDomainAddressesIpv4() {
		return new ArrayList<>(domainAddressesIpv4);
	}

	public synchronized List<ServerAddress> getDomainAddressesIpv6() {
		return new ArrayList<>(domainAddressesIpv6);
	}

	/**
	 * Random pick from the response-derived list for the family; returns null when that list is
	 * empty or the pick is a null entry, leaving any fallback to the caller.
	 */
	public synchronized String getRequestUrl(boolean isIpv6) {
		List<ServerAddress> serverAddresses = (isIpv6) ? domainAddressesIpv6 : domainAddressesIpv4;
		final int size = serverAddresses.size();
		if (size == 0) {
			return null;
		} else {
			int index = randomUrlIndex(size);
			ServerAddress serverAddress = serverAddresses.get(index);
			if (serverAddress == null) {
				return null;
			}
			return serverAddress.getRequestUrl(isIpv6);
		}
	}

	public synchronized String getSurveyUrl(boolean isIpv6) {
		return isIpv6 ? getIpv6SurveyUrl() : getIpv4SurveyUrl();
	}

	/**
	 * A null or empty list is ignored, so a response lacking this family keeps the previous
	 * addresses instead of wiping them.
	 */
	public synchronized void refreshIpv4ServerAddresses(List<ServerAddress> serverAddresses) {
		if (serverAddresses == null || serverAddresses.isEmpty()) {
			return;
		}
		domainAddressesIpv4.clear();
		domainAddressesIpv4.addAll(serverAddresses);
	}

	public synchronized void refreshIpv6ServerAddresses(List<ServerAddress> serverAddresses) {
		if (serverAddresses == null || serverAddresses.isEmpty()) {
			return;
		}
		domainAddressesIpv6.clear();
		domainAddressesIpv6.addAll(serverAddresses);
	}

	/**
	 * Resets only the preference and the stack type; the address lists and the refresh time are
	 * kept.
	 */
	public void resetAllStatusCache() {
		requestPrefer = SERVER_PREFER_IPV4;
		currentIpStackType = IpStackType.NETWORK_UNKNOWN;
	}

	/**
	 * 保存DnsServer
	 *
	 * @param dnsServer 解析结果
	 */
	public synchronized boolean saveDnsServer(DNSServer dnsServer) {
		if (dnsServer == null) {
			return false;
		}

		try {
			IpStackType ipStackType = dnsServer.getIpStackType();
			// The parsed map is keyed by stack type; the record's own stack type decides which
			// lists are replaced, e.g. NETWORK_IPV4_AND_IPV6 refreshes both while NETWORK_UNKNOWN
			// refreshes none.
			Map<IpStackType, List<ServerAddress>> serverAddressesFromResponse =
					ServerAddress.getServerAddressesFromResponse(dnsServer.getContentJson());
			if (serverAddressesFromResponse == null || serverAddressesFromResponse.isEmpty()) {
				return false;
			}
			switch (ipStackType) {
				case NETWORK_IPV4:
					refreshIpv4ServerAddresses(serverAddressesFromResponse.get(IpStackType.NETWORK_IPV4));
					break;
				case NETWORK_IPV6:
					refreshIpv6ServerAddresses(serverAddressesFromResponse.get(IpStackType.NETWORK_IPV6));
					break;
				case NETWORK_IPV4_AND_IPV6:
					refreshIpv4ServerAddresses(serverAddressesFromResponse.get(IpStackType.NETWORK_IPV4));
					refreshIpv6ServerAddresses(serverAddressesFromResponse.get(IpStackType.NETWORK_IPV6));
					break;
				case NETWORK_UNKNOWN:
				default:
					break;
			}
			// Refresh time and stack type are recorded even when the switch replaced nothing, such
			// as for NETWORK_UNKNOWN or when the matching lists were empty.
			refreshCacheTime();
			setCurrentIpStackType(ipStackType);

			// The preference comes from the first entry under the combined key; when that list is
			// missing or its first entry is null, prefer stays null, so isIpv4Prefer and
			// isIpv6Prefer both return false.
			List<ServerAddress> serverAddresses = serverAddressesFromResponse.get(IpStackType.NETWORK_IPV4_AND_IPV6);
			String prefer = null;
			if (!CollectionUtil.isEmpty(serverAddresses) && serverAddresses.get(0) != null) {
				prefer = serverAddresses.get(0).getPrefer();
			}
			setRequestPrefer(prefer);
			return true;
		} catch (Throwable t) {
			S.LOG.e(TAG + "saveDnsServer, error: ", t);
		}
		return false;
	}

	/**
	 * Loads the stored record for the current network type and applies it only if it was created
	 * at or after the last refresh and is at most MAX_CACHE_TIME old; e.g. with the last refresh
	 * at T, a record created at T+1 min is applied when read at T+20 min but skipped as old when
	 * read at T+32 min.
	 */
	public void updateServerCacheFromDataBase() {
		DNSServer dnsServer = DNSServerManager.getInstance().query(NetworkUtil.getNetworkType());
		if (dnsServer == null) {
			if (S.LOG.showLog()) {
				S.LOG.i(TAG + "updateServerCacheFromDataBase, dnsServer is empty.");
			}
			return;
		}
		long currentTime = System.currentTimeMillis();
		long createdTime = dnsServer.getCreatedAt();
		// 只使用在上次刷新之后创建、且未超过最大缓存时间的记录
		if (createdTime >= getCacheRefreshTime() && createdTime + MAX_CACHE_TIME >= currentTime) {
			if (S.LOG.showLog()) {
				S.LOG.i(TAG + "updateServerCacheFromDataBase");
			}
			// saveDnsServer moves cacheRefreshTime to now, so a record created before this call
			// fails the first check on a later load.
			saveDnsServer(dnsServer);
			HttpDnsRequestManager.getInstance().serverRequestSuccess();
		} else {
			if (S.LOG.showLog()) {
				S.LOG.i(TAG + "updateServerCacheFromDataBase, dnsServer is old.");
			}
		}
	}

	public synchronized String getRequestUrl(boolean isIpv6, List<String> excludeRequestUrls) {
		// 如果有需要排除的url，只在不需要排除的服务器地址中随机选取
		if (excludeRequestUrls == null || excludeRequestUrls.isEmpty()) {
			return getRequestUrl(isIpv6);
		}

		List<ServerAddress> serverAddresses = (isIpv6) ? domainAddressesIpv6 : domainAddressesIpv4;
		final int size = serverAddresses.size();
		if (size == 0) {
			return null;
		}

		// Keeps the addresses whose request URL string is not in the exclusion list; e.g. with
		// addresses A, B and C and A's URL excluded, B and C remain and one of them is chosen at
		// random.
		List<ServerAddress> temp = new ArrayList<>();
		for (ServerAddress serverAddress : serverAddresses) {
			if (!excludeRequestUrls.contains(serverAddress.getRequestUrl(isIpv6))) {
				temp.add(serverAddress);
			}
		}

		// When every address is excluded the result is null, not a default URL.
		if (temp.size() == 0) {
			return null;
		}

		// 随机打乱，然后取打乱后的第一个
		Collections.shuffle(temp);
		ServerAddress serverAddress = temp.get(0);
		if (serverAddress == null) {
			return null;
		} else {
			return serverAddress.getRequestUrl(isIpv6);
		}
	}

	public long getCacheRefreshTime() {
		return cacheRefreshTime;
	}

	public IpStackType getCurrentIpStackType() {
		return currentIpStackType;
	}

	public String getRequestPrefer() {
		return requestPrefer;
	}

	public boolean isIpv4Prefer() {
		return TextUtils.equals(requestPrefer, SERVER_PREFER_IPV4);
	}

	public boolean isIpv6Prefer() {
		return TextUtils.equals(requestPrefer, SERVER_PREFER_IPV6);
	}

	public void refreshCacheTime() {
		cacheRefreshTime = System.currentTimeMillis();
	}

	public void setCurrentIpStackType(IpStackType ipStackType) {
		this.currentIpStackType = ipStackType;
	}

	public void setRequestPrefer(String requestPrefer) {
		this.requestPrefer = requestPrefer;
	}

	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * creates INSTANCE exactly once.
	 */
	public static class Holder {
		private static final ServerCacheManager INSTANCE = new ServerCacheManager();
	}
}
