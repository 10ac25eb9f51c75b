/*
 * Holds one process-wide record of download diagnostics and turns it into JSON report strings.
 * Callers fill the public fields and concurrent maps directly. toString() builds the full report:
 * it reads the total size from DownloadInitInfo, renames host-style map keys into short JSON keys,
 * and derives sizes, times and speeds per file, per link and overall. It also writes mCompleteRate
 * back into the instance. getBaseInfo() emits only the identity and network fields. clear() drops
 * the shared instance, so the next getInstance() starts from default values.
 */
package com.netease.download.reporter;

import android.text.TextUtils;

import com.netease.download.downloader.DownloadInitInfo;
import com.netease.download.util.LogUtil;
import com.netease.ntunisdk.base.ReplacebyPatch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo {
	private static final String TAG = "ReportInfo";
	
    public String mSessionid = null;
	public String mDownloadid = null;
	public String mUdid = null;
	public String mOsName = null;
	public String mOsVer = null;
	public String mUdtVer = null;
	public String mGameCode = null;
	public String mTimeZone = null;
	public String mAreaZone = null;
	public String mNetWork = null;
	public String mNetworkIsp = null;
	public String mCliIp = null;
	public String mCliGateway = null;
	public String mCliDns = null;
	public String mCliDnscheck = null;
	/**
	 * -1 means not measured. Both serializers leave the matching JSON key out while the value is
	 * still -1.
	 */
	public int mLocalGwRtt = -1;
	public int mLocalGwLoss = -1;
	public int mNetworkSignal;
	public int mNetworkSwitch = 0;
	public String mMobileType = null;
	public long mTotalSize = 0;
	public int mLogTest = 0;
	/**
	 * A key containing '.' is reported under a shortened name. "a.b.c" becomes "b", and "x.y-z.w"
	 * splits into [x,y,z,w] and becomes "y_z". A key without a dot is reported as is.
	 */
	public volatile ConcurrentHashMap<String, Long> mDnsTime = new ConcurrentHashMap<String, Long>();
	public int mHttpDns = 0;
	public volatile ConcurrentHashMap<String, Long> mHttpdnsTime = new ConcurrentHashMap<String, Long>();
	/**
	 * Maps a key to the server IPs resolved for it. getChannel() searches these lists first to map
	 * an IP back to its key.
	 */
	public volatile ConcurrentHashMap<String, ArrayList<String>> mSvrIps = new ConcurrentHashMap<String, ArrayList<String>>();
	public volatile ConcurrentHashMap<String, ArrayList<String>> mHttpdnsIps = new ConcurrentHashMap<String, ArrayList<String>>();
	public volatile ArrayList<String> mUpdateSvrIps = new ArrayList<String>();
	
	public int mLvsip = 0;
	public volatile ArrayList<String> mLvsipIps = new ArrayList<String>();
	
	public volatile ConcurrentHashMap<String, Integer> mAbnormalRetnum = new ConcurrentHashMap<String, Integer>();
    public volatile ConcurrentHashMap<String, ArrayList<String>> mRetcodeFiles = new ConcurrentHashMap<String, ArrayList<String>>();
    public volatile ConcurrentHashMap<String, Integer> mErrcodeNum = new ConcurrentHashMap<String, Integer>();
	public volatile ConcurrentHashMap<String, ArrayList<String>> mErrcodeFiles = new ConcurrentHashMap<String, ArrayList<String>>();
	public int mIpRemoved = 0;
	public volatile ConcurrentHashMap<String, ArrayList<String>> mSlowIps = new ConcurrentHashMap<String, ArrayList<String>>();
	public volatile ConcurrentHashMap<String, ArrayList<String>> mErrorIps = new ConcurrentHashMap<String, ArrayList<String>>();
	/**
	 * Keys are '!'-separated and need at least three parts. Part 1 is the file path and the
	 * optional part 3 is the link name. Entries with fewer parts are left out of the size and
	 * speed objects.
	 */
	public volatile ConcurrentHashMap<String, Long> mDlSize = new ConcurrentHashMap<String, Long>();
	public volatile ConcurrentHashMap<String, Long> mDlTime = new ConcurrentHashMap<String, Long>();
	public volatile ConcurrentHashMap<String, Double> mDlSpeed = new ConcurrentHashMap<String, Double>();
	public volatile ConcurrentHashMap<String, Long> mDlSpeedLinkAvg = new ConcurrentHashMap<String, Long>();
	public volatile ConcurrentHashMap<String, Integer> mFileNum = new ConcurrentHashMap<String, Integer>();
	/**
	 * Recomputed by toString() whenever a nonzero total file count is present, so any value set
	 * from outside is overwritten there.
	 */
	public int mCompleteRate = 0;
	public int mStatus = -1;
	public volatile ConcurrentHashMap<String, String> mDetectData = new ConcurrentHashMap<String, String>();
	public String mMacAddr = "";
	public String mAppChannel = "";
	public String mCpuModel = "";
	public String mCpuClockspeed = "";
	public String mImei = "";
	public String mTransid = "";
	public String mUnisdkVer = "";
	public String mUniChannelVer = "";
	
	private static ReportInfo sReportInfo2;
	/**
	 * Creates the instance on first call. After clear(), the next call returns a new instance with
	 * all fields at their initial values.
	 */
	public static ReportInfo getInstance() {
		if(null == sReportInfo2) {
			sReportInfo2 = new ReportInfo();
		}
		return  sReportInfo2;
	}
	private ReportInfo() {
	}

	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put(KeyConst.KEY_SESSIONID, mSessionid);
			json.put(KeyConst.KEY_DOWNLOADID, mDownloadid);
			json.put(KeyConst.KEY_UDID , mUdid);
			json.put(KeyConst.KEY_OS_NAME, mOsName);
			json.put(KeyConst.KEY_OS_VER, mOsVer);
			json.put(KeyConst.KEY_UDT_VER, mUdtVer);
			json.put(KeyConst.KEY_GAMECODE, mGameCode);
			// Only zones written with '+' and ':' are shortened. "GMT+08:00" splits into
			// [GMT,08,00], and "08" parses to 8, giving "+8". An hour part that fails to parse
			// gives "+100". Zones with '-' or without ':' pass through unchanged.
			if (null != mTimeZone && mTimeZone.contains("+") && mTimeZone.contains(":")) {
				String[] splitTimeZone = mTimeZone.split("\\+|\\:");
				if (null != splitTimeZone && splitTimeZone.length > 2) {
					int speedTimeInt = 100;
					try {
						speedTimeInt = Integer.parseInt(splitTimeZone[1]);
					} catch (Exception e) {
					}
					json.put(KeyConst.KEY_TIMEZONE, "+" + speedTimeInt);
				} else {
					json.put(KeyConst.KEY_TIMEZONE, mTimeZone);
				}
			} else {
				json.put(KeyConst.KEY_TIMEZONE, mTimeZone);
			}
			json.put(KeyConst.KEY_AREAZONE, mAreaZone);
			json.put(KeyConst.KEY_NETWORK, mNetWork);
			json.put(KeyConst.KEY_NETWORK_ISP, mNetworkIsp);
			json.put(KeyConst.KEY_NETWORK_SIGNAL, mNetworkSignal);
			json.put(KeyConst.KEY_CLI_IP, mCliIp);
			json.put(KeyConst.KEY_CLI_GATEWAY, mCliGateway);
			json.put(KeyConst.KEY_CLI_DNS, mCliDns);
			
			// Only the exact text "correct" reports 1. Null, empty or any other value reports 0.
			if (!TextUtils.isEmpty(mCliDnscheck) && "correct".equals(mCliDnscheck)) {
				json.put(KeyConst.KEY_CLI_DNSCHECK, 1);
			} else {
				json.put(KeyConst.KEY_CLI_DNSCHECK, 0);
			}
			
			if (-1 != mLocalGwRtt) {
				json.put(KeyConst.KEY_LOCALGW_RTT, mLocalGwRtt);
			}
			
			if (-1 != mLocalGwLoss) {
				json.put(KeyConst.KEY_LOCALGW_LOSS, mLocalGwLoss);
			}
			json.put(KeyConst.KEY_NETWORK_SWITCH, mNetworkSwitch);
			json.put(KeyConst.KEY_MOBILE_TYPE, mMobileType);
			// The total comes from DownloadInitInfo, not mTotalSize; getBaseInfo() reports
			// mTotalSize instead.
			json.put(KeyConst.KEY_TOTAL_SIZE, DownloadInitInfo.getInstances().getAllSize());
			json.put(KeyConst.KEY_STATUS, mStatus);
			json.put(KeyConst.KEY_LOG_TEST, mLogTest);
			JSONObject jsonDnsObject = new JSONObject();
			// tempName is shared by every renaming loop below and is never reset. A dotted key
			// whose split is too short is therefore written under whatever name the previous key
			// left, which may be null.
			String tempName = null;
			for (String key : mDnsTime.keySet()) {
				if (key.contains(".")) {
					String[] splitName = key.split("\\.|\\-");
					if (key.contains("-")) {
						if (null != splitName && splitName.length > 2) {
							tempName = splitName[1] + "_" + splitName[2];
						}
					} else if (null != splitName && splitName.length > 1){
						tempName = splitName[1];
					}
					jsonDnsObject.put(tempName, mDnsTime.get(key));
				} else {
					jsonDnsObject.put(key, mDnsTime.get(key));
				}
			}
			json.put(KeyConst.KEY_DNS_TIME, jsonDnsObject);
			json.put(KeyConst.KEY_HTTPDNS, mHttpDns);
			JSONObject httpDnsTime = new JSONObject();
			for (String key : mHttpdnsTime.keySet()) {
				if (key.contains(".")) {
					String[] splitName = key.split("\\.|\\-");
					if (key.contains("-")) {
						if (null != splitName && splitName.length > 2) {
							tempName = splitName[1] + "_" + splitName[2];
						}
					} else if (null != splitName && splitName.length > 1){
						tempName = splitName[1];
					}
					httpDnsTime.put(tempName, mHttpdnsTime.get(key));
				} else {
					httpDnsTime.put(key, mHttpdnsTime.get(key));
				}
			}
			json.put(KeyConst.KEY_HTTPDNS_TIME, httpDnsTime);
			// Server IP keys drop one more leading part than the DNS keys. "a.b.c.d" becomes
			// "c_svrips", and "a.b.c-d" becomes "c_d_svrips". A key too short to rename is written
			// unchanged.
			for (String key : mSvrIps.keySet()) {
				ArrayList<String> svrIps = mSvrIps.get(key);
				JSONArray jsonSvrIps = new JSONArray();
				for (String ip : svrIps) {
					jsonSvrIps.put(ip);
				}

		        String[] splitName = key.split("\\.|\\-");		
				if (key.contains("-")) {
					if (null != splitName && splitName.length > 3) {
						key = splitName[2] + "_" + splitName[3] + "_" + "svrips";
					}
				} else if (null != splitName && splitName.length > 2) {
					key = splitName[2] + "_" + "svrips";
				}

				json.put(key, jsonSvrIps);
			}
			// Same renaming as the server IPs but prefixed, so "a.b.c.d" becomes "httpdns_c_ips".
			for (String key : mHttpdnsIps.keySet()) {
				ArrayList<String> httpDns = mHttpdnsIps.get(key);
				JSONArray jsonHttpIps = new JSONArray();
				for (String ip : httpDns) {
					jsonHttpIps.put(ip);
				}
				String[] splitName = key.split("\\.|\\-");
				if (key.contains("-")) {
					if (null != splitName && splitName.length > 3) {
						key = "httpdns_" + splitName[2] + "_" + splitName[3] + "_" + "ips";
					}
				} else if (null != splitName && splitName.length > 2) {
					key = "httpdns_" + splitName[2] + "_" + "ips";
				}
				json.put(key, jsonHttpIps);
			}
			
			JSONArray jsonUpdateSvrIps = new JSONArray();
			for (String ip : mUpdateSvrIps) {
				jsonUpdateSvrIps.put(ip);
			}
			json.put(KeyConst.KEY_UPDATE_SVRIPS, jsonUpdateSvrIps);
			json.put(KeyConst.KEY_LVSIP, mLvsip);
			JSONArray jsonLvsIps = new JSONArray();
			for (String ip : mLvsipIps) {
				jsonLvsIps.put(ip);
			}
			json.put(KeyConst.KEY_LVSIP_IPS, jsonLvsIps);
			JSONObject jsonretnum = new JSONObject();
			for (String key : mAbnormalRetnum.keySet()) {
				jsonretnum.put(key, mAbnormalRetnum.get(key));
			}
			json.put(KeyConst.KEY_ABNORMAL_RETNUM, jsonretnum);
			// Keys are "code!file". Files sharing a code are merged into one object named
			// retcode_<code>_files, which is reused across keys via json.has(). Keys without '!'
			// are skipped.
			for (String key : mRetcodeFiles.keySet()) {
				ArrayList<String> retFiles = mRetcodeFiles.get(key);
				JSONArray jsonRetFiles = new JSONArray();
				for (String file : retFiles) {
					jsonRetFiles.put(file);
				}
				String[] splitName = key.split("!");
				if (null != splitName && splitName.length > 1) {
					// '.' in the file name is stored as '!' in the JSON key
					tempName = "retcode_" + splitName[0] + "_files";
					String subKey = splitName[1].replaceAll("\\.", "\\!");
					JSONObject tmpRetFiles;
					if (json.has(tempName)) {
						tmpRetFiles = json.optJSONObject(tempName);
					} else {
						tmpRetFiles = new JSONObject();
					}
					tmpRetFiles.put(subKey, jsonRetFiles);
					json.put(tempName, tmpRetFiles);
				}
			}
			JSONObject errorcodeNum = new JSONObject();
			for (String key : mErrcodeNum.keySet()) {
				errorcodeNum.put(key, mErrcodeNum.get(key));
			}
			json.put(KeyConst.KEY_ERRCODENUM, errorcodeNum);
			// Wrapped separately so an exception while copying these lists stops only the
			// remaining errcode entries. The rest of the report is still built.
			try {
				for (String key : mErrcodeFiles.keySet()) {
					ArrayList<String> errcodeFiles = mErrcodeFiles.get(key);
					// The HashSet removes duplicate file names, but the output order then follows
					// the set, not the order recorded.
					ArrayList<String> errcodeFiles1 = new ArrayList<String>(
							new HashSet<String>(errcodeFiles));
					JSONArray temp = new JSONArray();
					for (String file : errcodeFiles1) {
						temp.put(file);
					}
					json.put("errcode_" + key + "_files", temp);
				}
			}catch (Exception e){
				LogUtil.e(TAG, "ReportInfo Exception =" + e);
			}
			
			json.put(KeyConst.KEY_IP_REMOVED, mIpRemoved);
			// Slow and error IP keys are renamed from parts 1 and 2, like the DNS keys. "a.b-c.d"
			// becomes "b_c_slow_ips".
			for (String key : mSlowIps.keySet()) {
				ArrayList<String> slowIps = mSlowIps.get(key);
				JSONArray jsonSlowIps = new JSONArray();
				for (String ip : slowIps) {
					jsonSlowIps.put(ip);
				}
				String[] splitName = key.split("\\.|\\-");
				if (key.contains("-")) {
					if (null != splitName && splitName.length > 2) {
						tempName = splitName[1] + "_" + splitName[2] + "_" + "slow_ips";
					}
				} else if (null != splitName && splitName.length > 1) {
					tempName = splitName[1] + "_" + "slow_ips";
				}

				json.put(tempName, jsonSlowIps);
			}
			for (String key : mErrorIps.keySet()) {
				ArrayList<String> errorIps = mErrorIps.get(key);
				JSONArray jsonErrIps = new JSONArray();
				for (String ip : errorIps) {
					jsonErrIps.put(ip);
				}
				String[] splitName = key.split("\\.|\\-");
				if (key.contains("-")) {
					if (null != splitName && splitName.length > 2) {
						tempName = splitName[1] + "_" + splitName[2] + "_" + "error_ips";
					}
				} else if (null != splitName && splitName.length > 1) {
					tempName = splitName[1] + "_" + "error_ips";
				}
				json.put(tempName, jsonErrIps);
			}
			// Each entry's size is added to three buckets in the same object: the file path with
			// dots turned into '!', the shortened link name, and "overall". For example, key
			// "x!res.pak!y!cdn.host.com" with 500 adds 500 to "res!pak", "host" and "overall".
			// Sizes are stored as doubles.
			JSONObject jsonDlSize = new JSONObject();
			final ConcurrentHashMap<String, Long> dlSize = mDlSize;
			final ConcurrentHashMap<String, Long> dlTime = mDlTime;
			
			for (String key : dlSize.keySet()) {
				String[] splits = key.split("!");
				if (null != splits && splits.length > 2) {
					double tempSize = 0;
					String relKey = splits[1];
					String upRelKey = relKey.replaceAll("\\.", "\\!");
					if (jsonDlSize.has(upRelKey)) {
						tempSize = jsonDlSize.getDouble(upRelKey) + dlSize.get(key);
					} else {
						tempSize = dlSize.get(key);
					}
					jsonDlSize.put(upRelKey, tempSize);
					// Without a fourth part the link bucket is "unknow". That name has no dot, so
					// it is kept as is.
					String linkName = "unknow";
					if ((splits.length > 3)) {
						linkName = splits[3];
					}
					if (!TextUtils.isEmpty(linkName)) {
						String[] tempLinkName = linkName.split("\\.|\\-");
						if (linkName.contains("-")) {
							if (null != tempLinkName && tempLinkName.length > 2) {
								linkName = tempLinkName[1] + "_" + tempLinkName[2];
							}
						} else if (null != tempLinkName && tempLinkName.length > 1) {
							linkName = tempLinkName[1];
						}
						double tempLinkSize = 0;
						// The link bucket adds only this entry's size.
						if (jsonDlSize.has(linkName)) {
							tempLinkSize = jsonDlSize.getDouble(linkName)
									+ dlSize.get(key);
						} else {
							tempLinkSize = dlSize.get(key);
						}
						jsonDlSize.put(linkName, tempLinkSize);
					}

					double totalSize = 0;
					String totalKey = "overall";
					if (jsonDlSize.has(totalKey)) {
						totalSize = jsonDlSize.getDouble(totalKey) + dlSize.get(key);
					} else {
						totalSize = dlSize.get(key);
					}
					jsonDlSize.put(totalKey, totalSize);
				}
			}
			json.put(KeyConst.KEY_DL_SIZE, jsonDlSize);
			
			JSONObject jsonDlTime = new JSONObject();
			// Times are reported only when some size was recorded. '!' keys are summed per file
			// under the same '!'-escaped path used for sizes, so sizes and times can be matched by
			// key. Dotted keys are renamed like the DNS keys and overwrite rather than add.
			if (!dlSize.isEmpty()) {
				String[] splits;
				for (String key : dlTime.keySet()) {
					if (key.contains("!")) {
						splits = key.split("!");
						if (null != splits && splits.length > 2) {
							long tempTime = 0;
							String relKey = splits[1].replaceAll("\\.", "\\!");
							if (jsonDlTime.has(relKey)) {
								tempTime = jsonDlTime.getLong(relKey);
							}
							tempTime += dlTime.get(key);
							jsonDlTime.put(relKey, tempTime);
						}
					} else if (key.contains(".")) {
						String[] splitName = key.split("\\.|\\-");
						if (key.contains("-")) {
							if (null != splitName && splitName.length > 2) {
								tempName = splitName[1] + "_" + splitName[2];
							}
						} else if (null != splitName && splitName.length > 1) {
							tempName = splitName[1];
						}
						jsonDlTime.put(tempName, dlTime.get(key));
					} else {
						jsonDlTime.put(key, dlTime.get(key));
					}
				}
			}

			json.put(KeyConst.KEY_DL_TIME, jsonDlTime);
			JSONObject jsonDlSpeed = new JSONObject();
			// Speed for each size bucket is size divided by the time under the same key, truncated
			// to int. A bucket with no time divides by 1, so it reports its size. A stored time of
			// 0 gives an infinite quotient, which the cast turns into Integer.MAX_VALUE. Example:
			// 5000 over 4 gives 1250.
			Iterator<String> iterator = jsonDlSize.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				double dlSizeTemp = jsonDlSize.getDouble(key);
				long dlTimeTemp = 0;
				if (jsonDlTime.has(key)) {
					dlTimeTemp = jsonDlTime.getLong(key);
				} else {
					dlTimeTemp = 1;
				}
				jsonDlSpeed.put(key, (int)(dlSizeTemp / dlTimeTemp));
			}
			
			json.put(KeyConst.KEY_DL_SPEED, jsonDlSpeed);
			
			// Computed exactly like the speed object above, from the same size and time buckets.
			JSONObject jsonSpeedLinkAvg = new JSONObject();
			Iterator<String> iterator2 = jsonDlSize.keys();
			while (iterator2.hasNext()) {
				String key = iterator2.next();
				double dlSizeTemp = jsonDlSize.getDouble(key);
				long dlTimeTemp = 0;
				if (jsonDlTime.has(key)) {
					dlTimeTemp = jsonDlTime.getLong(key);
				} else {
					dlTimeTemp = 1;
				}

				int value = (int) (dlSizeTemp / dlTimeTemp);
				jsonSpeedLinkAvg.put(key, value);
			}
			json.put(KeyConst.KEY_DL_SPEED_LINK_AVG, jsonSpeedLinkAvg);
			
			JSONObject jsonFileNum = new JSONObject();
			for (String key : mFileNum.keySet()) {
				jsonFileNum.put(key, mFileNum.get(key));
			}
			// A missing total or validate count counts as 0. The transfer count is total minus
			// validate; with total 10 and validate 4, it is 6.
			int totalNum = 0;
			if (null != mFileNum.get(KeyConst.KEY_TOTAL)) {
				totalNum = mFileNum.get(KeyConst.KEY_TOTAL);
			}
			int validateNum = 0;
			if (null != mFileNum.get(KeyConst.KEY_VALIDATE)) {
				validateNum = mFileNum.get(KeyConst.KEY_VALIDATE);
			}
			jsonFileNum.put(KeyConst.KEY_TRANSFER, totalNum - validateNum);
			
			json.put(KeyConst.KEY_FILENUM, jsonFileNum);
			int finishNum = 0;
			if (null != mFileNum.get(KeyConst.KEY_FINISH)) {
				finishNum = mFileNum.get(KeyConst.KEY_FINISH);
			}
			// Integer percentage. Finish 3 of total 8 gives 300 / 8 = 37. With no total count the
			// rate is neither updated nor reported.
			if (0 != totalNum) {
				mCompleteRate = finishNum * 100 / totalNum;
				json.put(KeyConst.KEY_COMPLETE_RATE, mCompleteRate);
			}
			
			JSONObject jsonDetectData = new JSONObject();
			// The push time is added before the detect entries, so a detect entry under the same
			// key replaces it.
			jsonDetectData.put(KeyConst.KEY_PUSH_TIME, System.currentTimeMillis());
			for (String key : mDetectData.keySet()) {
				jsonDetectData.put(key, mDetectData.get(key));
			}
			json.put(KeyConst.KEY_DETECT_DATA, jsonDetectData);
			
			json.put(KeyConst.KEY_MAC_ADDR, mMacAddr);
			json.put(KeyConst.KEY_APP_CHANNEL, mAppChannel);
			json.put(KeyConst.KEY_CPU_MODEL, mCpuModel);
			json.put(KeyConst.KEY_CPU_CLOCK_SPEED, mCpuClockspeed);
			json.put(KeyConst.KEY_IMEI, mImei);
			json.put(KeyConst.KEY_TRANSID, mTransid);
			json.put(KeyConst.KEY_UNISDK_VER, mUnisdkVer);
			json.put(KeyConst.KEY_UNI_CHANNEL_VER, mUniChannelVer);
		} catch (JSONException e) {
			LogUtil.e(TAG, "日志上传模块---上传日志，异常=" + e);
			e.printStackTrace();
		}
		// Removes every backslash from the JSON text. This turns escaped "\/" into "/", but also
		// strips any backslash or escape sequence inside field values.
		return json.toString().replaceAll("\\\\", "");
	}
	
	/**
	 * Reduced report with the same identity, timezone and gateway handling as toString(). It
	 * differs in these ways: it has no DNS, IP or speed maps and no network switch, it uses
	 * mTotalSize, and its status is always -1.
	 */
	public String getBaseInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put(KeyConst.KEY_SESSIONID, mSessionid);
			json.put(KeyConst.KEY_DOWNLOADID, mDownloadid);
			json.put(KeyConst.KEY_UDID , mUdid);
			json.put(KeyConst.KEY_OS_NAME, mOsName);
			json.put(KeyConst.KEY_OS_VER, mOsVer);
			json.put(KeyConst.KEY_UDT_VER, mUdtVer);
			json.put(KeyConst.KEY_GAMECODE, mGameCode);
			if (null != mTimeZone && mTimeZone.contains("+") && mTimeZone.contains(":")) {
				String[] splitTimeZone = mTimeZone.split("\\+|\\:");
				if (null != splitTimeZone && splitTimeZone.length > 2) {
					int speedTimeInt = 100;
					try {
						speedTimeInt = Integer.parseInt(splitTimeZone[1]);
					} catch (Exception e) {
					}
					json.put(KeyConst.KEY_TIMEZONE, "+" + speedTimeInt);
				} else {
					json.put(KeyConst.KEY_TIMEZONE, mTimeZone);
				}
			} else {
				json.put(KeyConst.KEY_TIMEZONE, mTimeZone);
			}
			// Backslashes are stripped from the area zone before it goes in. The final replaceAll
			// removes any that remain anyway.
			json.put(KeyConst.KEY_AREAZONE, null != mAreaZone ? mAreaZone.replaceAll("\\\\", "") : mAreaZone);
			json.put(KeyConst.KEY_NETWORK, mNetWork);
			json.put(KeyConst.KEY_NETWORK_ISP, mNetworkIsp);
			json.put(KeyConst.KEY_NETWORK_SIGNAL, mNetworkSignal);
			json.put(KeyConst.KEY_CLI_IP, mCliIp);
			json.put(KeyConst.KEY_CLI_GATEWAY, mCliGateway);
			json.put(KeyConst.KEY_CLI_DNS, mCliDns);			
			if (!TextUtils.isEmpty(mCliDnscheck) && "correct".equals(mCliDnscheck)) {
				json.put(KeyConst.KEY_CLI_DNSCHECK, 1);
			} else {
				json.put(KeyConst.KEY_CLI_DNSCHECK, 0);
			}
			if (-1 != mLocalGwRtt) {
				json.put(KeyConst.KEY_LOCALGW_RTT, mLocalGwRtt);
			}
			
			if (-1 != mLocalGwLoss) {
				json.put(KeyConst.KEY_LOCALGW_LOSS, mLocalGwLoss);
			}
			
			json.put(KeyConst.KEY_MOBILE_TYPE, mMobileType);
			json.put(KeyConst.KEY_TOTAL_SIZE, mTotalSize);
			json.put(KeyConst.KEY_STATUS, -1);
			json.put(KeyConst.KEY_LOG_TEST, mLogTest);

			json.put(KeyConst.KEY_MAC_ADDR, mMacAddr);
			json.put(KeyConst.KEY_APP_CHANNEL, mAppChannel);
			json.put(KeyConst.KEY_CPU_MODEL, mCpuModel);
			json.put(KeyConst.KEY_CPU_CLOCK_SPEED, mCpuClockspeed);
			json.put(KeyConst.KEY_IMEI, mImei);
			json.put(KeyConst.KEY_TRANSID, mTransid);
			json.put(KeyConst.KEY_UNISDK_VER, mUnisdkVer);
			json.put(KeyConst.KEY_UNI_CHANNEL_VER, mUniChannelVer);		
		} catch (JSONException e) {
			LogUtil.e(TAG, "日志上传模块---上传日志，异常=" + e);
			e.printStackTrace();
		}
		return json.toString().replaceAll("\\\\", "");
	}
	
	/**
	 * Returns the key whose IP list contains the given address, searching server IPs first and
	 * HTTP DNS IPs only if none matched. The loops do not stop at a match, so when several keys
	 * list the IP, the last one iterated wins. Returns null when no list contains it.
	 */
	public String getChannel(String ip) {
		String channel = null;
		if (null != mSvrIps) {
			for (String key : mSvrIps.keySet()) {
				ArrayList<String> svrIps = mSvrIps.get(key);
				for (String ip1 : svrIps) {
					if (ip1.equals(ip)) {
						channel = key;
					}
				}
			}
		}
		if (null == channel) {
			if (null != mHttpdnsIps) {
				for (String key : mHttpdnsIps.keySet()) {
					ArrayList<String> httpDns = mHttpdnsIps.get(key);
					for (String ip1 : httpDns) {
						if (ip1.equals(ip)) {
							channel = key;
						}
					}
				}
			}
		}
		return channel;
	}
    /**
     * Pairs a URL with the JSON array of IPs tried for it. toString() calls mIp.toString(), so mIp
     * must be non-null.
     */
    public static class FaildFileInfoUnit {
		public String mUrl;
		public JSONArray mIp;
		
		public FaildFileInfoUnit(String url, JSONArray ip) {
			mUrl = url;
			mIp = ip;
		}
		
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("Url=").append(mUrl).append(", Ip=").append(mIp.toString());
			return sb.toString();
		}
	}
    
    /**
     * Only the static reference is dropped. Code still holding the old instance keeps its data,
     * while getInstance() will build a fresh one.
     */
    public void clear() {
    	if (null != sReportInfo2) {
    		sReportInfo2 = null;
    	}
    }
    /**
     * Logs the class name of ReplacebyPatch under the tag "patch".
     */
    private void supportPatch(){
		LogUtil.v("patch",ReplacebyPatch.class.toString());
	}
}
