/*
 * Builds and sends a multipart/form-data POST that uploads a crash zip together with its cfg
 * fields, and deletes the zip once the server answers 200. The caller sets the zip path and the
 * cfg JSON through the setters, then call() checks the network and hands the request to NetProxy.
 * When the connection's output stream is ready, onInterruptHandle writes the cfg fields as text
 * parts and then the zip as a file part. onResponseHandle logs the reply, notifies the callback
 * and cleans up the zip.
 */
package com.netease.androidcrashhandler.net;

import android.text.TextUtils;

import com.netease.androidcrashhandler.config.ConfigCore;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;
import com.netease.androidcrashhandler.wifi4g.WifiCore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送crash包和cfg等文件的Request
 */
public class NetZipRequest extends NetRequest {
	/**
	 * 字符集
	 */
	private static final String CHARSET = "utf-8";
	/**
	 * POST协议格式
	 */
	private String PREFIX = "--", LINE_END = "\r\n";
	private String CONTENT_TYPE = "multipart/form-data"; // 内容类型
	/**
	 * 包的文件名 全路径 需要通过setter设置
	 */
	private String mZipFileName = null;
	/**
	 * 包 cfg等属性文件的数据 需要通过setter设置
	 */
	private JSONObject mCfgFileContent = null;

	/**
	 * 发送crash包和cfg等文件的Request构造函数
	 */
	public NetZipRequest() {
		// Header Map
		HashMap<String, Object> mHeaderMap = new HashMap<String, Object>();
		// Every part delimiter written later is "--" plus this exact boundary, and the body ends
		// with the same string followed by "--". Changing the boundary here without changing it in
		// handleParams and handleFiles would break the body.
		mHeaderMap.put("Content-Type", CONTENT_TYPE + "; boundary=" + "--------------------------THISISFORMBOUNDARY");
		setmHeaderMap(mHeaderMap);
	}

	/**
	 * 获取发送的包的文件名
	 */
	public String getmZipFileName() {
		return mZipFileName;
	}

	/**
	 * 设置发送的包的文件名
	 */
	public void setmZipFileName(String mZipFileName) {
		this.mZipFileName = mZipFileName;
	}

	/**
	 * 获取配置文件的数据
	 */
	public JSONObject getCfgFileContent() {
		return mCfgFileContent;
	}

	/**
	 * 设置配置文件的数据
	 */
	public void setCfgFileContent(JSONObject mCfgFileContent) {
		this.mCfgFileContent = mCfgFileContent;
	}

	/**
	 * 处理参数
	 */
	private boolean handleParams(DataOutputStream netConnectDOS) {
		// An empty or unset cfg writes nothing and returns false, so no md5 field is added either.
		if (mCfgFileContent == null || mCfgFileContent.length() <= 0) {
			return false;
		}
		// The md5 is put into mCfgFileContent before the loop so that it goes out as a "zip_md5"
		// part like any other cfg key.
		setZipFileMd5ToParams();

		StringBuilder mParamsSB = new StringBuilder();
		try {
			if (mCfgFileContent != null && mCfgFileContent.length() > 0) {
				for (Iterator<String> keys = mCfgFileContent.keys(); keys.hasNext();) {
					String key = keys.next();
					String value = mCfgFileContent.getString(key);
					// The server receives elapsed milliseconds rather than the absolute value. For
					// example, crash_time "1000" with the current time 5000 is sent as "4000". A
					// value that is not a number throws NumberFormatException, which the generic
					// catch turns into false.
					if ("crash_time".equals(key)) {
						// crash_time改为距本次上传的时间差
						long crashTime = Long.parseLong(value);
						long time = System.currentTimeMillis() - crashTime;
						String timeString = new StringBuilder().append(time).toString();
						LogUtils.i("trace", "NetZipRequest [handleParams] crashTime=" + crashTime + ", time=" + time);
						value = timeString;
					}

					mParamsSB.append(PREFIX);
					mParamsSB.append("--------------------------THISISFORMBOUNDARY");
					mParamsSB.append(LINE_END);
					mParamsSB.append("Content-Disposition: form-data; name=\"");
					mParamsSB.append(key);
					mParamsSB.append("\"");
					mParamsSB.append(LINE_END + LINE_END);
					mParamsSB.append(value);
					mParamsSB.append(LINE_END);
					LogUtils.i("trace", key + " = " + value);
				}
			}
			LogUtils.i("trace", "paramsSB=" + mParamsSB.toString());
			// All the text parts are written in one go after the loop, so a failing key leaves
			// nothing on the stream.
			netConnectDOS.write(mParamsSB.toString().getBytes(CHARSET));
			netConnectDOS.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 处理文件
	 */
	private boolean handleFiles(DataOutputStream netConnectDOS) {
		LogUtils.i("trace", "NetZipRequest [handleFiles]");
		if (TextUtils.isEmpty(mZipFileName)) {
			return false;
		}
		LogUtils.i("trace", "NetZipRequest [handleFiles] mZipFileName=" + mZipFileName);
		File mZipFile = new File(mZipFileName);
		StringBuilder mFilesSB = new StringBuilder();
		mFilesSB.append(PREFIX);
		mFilesSB.append("--------------------------THISISFORMBOUNDARY");
		mFilesSB.append(LINE_END);
		// The filename attribute carries the full path as set, not just the last name.
		mFilesSB.append("Content-Disposition: form-data; "
				+ "name=\"zipfile\"; " + "filename=" + "\"" + mZipFileName + "\"" + LINE_END);
		// 指定文件类型
		mFilesSB.append("Content-Type:" + "application/octet-stream" + LINE_END);
		mFilesSB.append(LINE_END);
		LogUtils.i("trace", "NetZipRequest [handleFiles] filesSB=" + mFilesSB.toString());

		try {
			netConnectDOS.write(mFilesSB.toString().getBytes(CHARSET));
			// A missing file fails here after the part header has already been written, so the
			// body is left without its closing delimiter.
			InputStream zipFileIS = new FileInputStream(mZipFile);
			try {
				byte[] buffer = new byte[1024];
				int count = -1;
				// The file is copied in chunks of up to 1024 bytes. Only count bytes of each read
				// are written.
				while ((count = zipFileIS.read(buffer)) != -1) {
					netConnectDOS.write(buffer, 0, count);
				}
			} finally {
				zipFileIS.close();
			}
			netConnectDOS.writeBytes(LINE_END);
			// This is the closing delimiter (boundary plus trailing "--"), so this part must be
			// the last thing written to the body.
			netConnectDOS.write((PREFIX + "--------------------------THISISFORMBOUNDARY" + PREFIX + LINE_END)
					.getBytes());
			netConnectDOS.flush();
		} catch (Throwable th) {
			try {
				// Anything that is an Exception is printed and turned into false. Other
				// throwables, such as Errors, propagate out of the method.
				throw th;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	@Override
	public void onResponseHandle(NetResponse mNetResponse) {
		LogUtils.i("trace", "NetZipRequest [onResponseHandle]");
		if (mNetResponse == null) {
			return;
		}
		int code = mNetResponse.getmStatusCode();
		LogUtils.i("trace", "NetZipRequest [onResponseHandle] code=" + code);

		InputStream netInputIS = mNetResponse.getmInputStream();
		try {
			if (netInputIS == null) {
				LogUtils.i("trace", "NetZipRequest [onResponseHandle] response InputStream is null");
			} else {
				// The body is read to the end only so it can be logged. Its content does not
				// affect what happens next.
				InputStreamReader netReaderIS = new InputStreamReader(netInputIS, "utf-8");
				BufferedReader mBufferedReader = new BufferedReader(netReaderIS);
				StringBuilder mStringBuilder = new StringBuilder();
				while (true) {
					String mLineString = mBufferedReader.readLine();
					if (mLineString == null) {
						break;
					}
					mStringBuilder.append(mLineString);
				}
				LogUtils.i("trace", "NetZipRequest [onResponseHandle] 请求内容=" + mStringBuilder.toString());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		NetCallbackImpl mBaseNetCallbackImpl = getmNetCallbackImpl();
		if (null != mBaseNetCallbackImpl) {
			// The callback fires with the same arguments whatever the status code, including
			// failures.
			mBaseNetCallbackImpl.onNetCallback(1, "info");
		}

		// The local zip is removed only on HTTP 200. Any other code keeps it on disk.
		if (code == 200) {// 成功了
			File mZipFile = new File(mZipFileName);
			if (mZipFile.exists()) {
				LogUtils.i("trace", "NetZipRequest [onResponseHandle] 已上传成功，本地删除zip包=" + mZipFileName);
				mZipFile.delete();
			}
		}
	}

	/**
	 * 给cfg一个字段存zip包的md5
	 */
	private void setZipFileMd5ToParams() {
		LogUtils.i("trace", "NetZipRequest [setZipFileMd5ToParams] start");
		if (TextUtils.isEmpty(mZipFileName)) {
			LogUtils.i("trace", "NetZipRequest [setZipFileMd5ToParams] mZipFileName error");
			return;
		}
		if (null == mCfgFileContent || mCfgFileContent.length() <= 0) {
			LogUtils.i("trace", "NetZipRequest [setZipFileMd5ToParams] mCfgFileContent error");
			return;
		}
		File zipFile = new File(mZipFileName);
		String zipFileMd5 = null;
		// A missing file or an empty md5 leaves the cfg unchanged. A second call overwrites the
		// earlier "zip_md5" value.
		if (zipFile.exists()) {
			zipFileMd5 = CUtil.getFileMD5(zipFile);
		}
		LogUtils.i("trace", "NetZipRequest [setZipFileMd5ToParams] zipFileMd5 = " + zipFileMd5);
		if (TextUtils.isEmpty(zipFileMd5)) {
			return;
		}
		try {
			mCfgFileContent.put("zip_md5", zipFileMd5);
		} catch (JSONException e) {
			LogUtils.i("trace", "NetZipRequest [setZipFileMd5ToParams] JSONException = " + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void onInterruptHandle(String mNetRequestString, Object mNetConnectObject) {
		LogUtils.i("trace", "NetZipRequest [onInterruptHandle]");
		// The connection object is expected to be an OutputStream; anything else throws
		// ClassCastException here.
		DataOutputStream netConnectDOS = new DataOutputStream((OutputStream) mNetConnectObject);
		// Parameters must come before the file because handleFiles writes the closing delimiter.
		// Both results are ignored, so the file part is written even if the parameters failed.
		handleParams(netConnectDOS);
		handleFiles(netConnectDOS);
	}

	@Override
	public Integer call() throws Exception {
		LogUtils.i("trace", "NetZipRequest [call]");
		// The upload is skipped when there is no network, or when wifi-only mode is on and the
		// connection is mobile data.
		if (!WifiCore.getInstance().isConnectNet()//没有网络或者
				|| (ConfigCore.getInstance().ismWifiOnly() && WifiCore.getInstance().isConnectedMobile())) {//要求只在wifi环境下上传也一样
			LogUtils.i("trace", "NetZipRequest [call] 无需发起请求");
			return 1;
		}
		NetProxy.getInstance().sendRequest(this);
		// The same value 1 is returned whether the request was skipped or sent, so it says nothing
		// about the outcome.
		return 1;
	}
}
