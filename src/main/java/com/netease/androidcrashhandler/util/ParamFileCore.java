/*
 * Saves key/value string parameters to param.acparamcfg in the app's files directory so that one
 * run's values can be read on the next run. init reads any file left by an earlier run into the
 * original-parameters object, passes it to the crash handler callback, then deletes the file and
 * recreates it empty. add only queues units on a blocking deque. start launches a thread that
 * takes each unit, puts it into the new-parameters object and rewrites the whole file with that
 * object's JSON. init should run before the writer thread writes, because write2file opens the
 * file that init sets.
 */
package com.netease.androidcrashhandler.util;

import android.text.TextUtils;

import com.netease.androidcrashhandler.AndroidCrashHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于保存数据的文件，获取自定义的数据
 * 
 */

public class ParamFileCore {

	private static final String TAG = "ParamFile";
	/**
	 * Holds every accepted pair from this run. It is shared between the writer thread and
	 * getNewParam callers, and each write serializes all of it.
	 */
	private JSONObject mNewParamJson = new JSONObject();
	private File mParamFile = null;
	/**
	 * Unbounded hand-off between add callers and the writer thread; take blocks while the queue is
	 * empty.
	 */
	private BlockingDeque<ParamUnit> mParamQueue = new LinkedBlockingDeque<ParamUnit>();
	private boolean mHasInit = false;
	private boolean mHasStart = false;
	/**
	 * Parameters recovered from the previous run's file. It stays null if no file existed, or if
	 * the file's text was empty or not valid JSON.
	 */
	private JSONObject mOriParamJson = null;

	private static ParamFileCore sParamFile;

	private ParamFileCore() {
	}

	/**
	 * Creates the single instance on first call and returns the same object afterwards.
	 */
	public static ParamFileCore getInstance() {
		if (sParamFile == null) {
			sParamFile = new ParamFileCore();
		}
		return sParamFile;
	}

	/**
	 * 初始化，这里要干几件事
	 * 1、检查param.acparamcfg文件是否存在
	 * 		如果存在，则读取上一次采集到的参数，并删除该文件
	 * 2、如果文件不存在，则创建一个空的param.acparamcfg文件
	 */
	public void init() {
		// Prevents the previous run's file from being read and deleted a second time, which would
		// replace mOriParamJson with this run's values.
		if (mHasInit)
		{
			LogUtils.i("trace", TAG + " [init] already init");
			return;
		}
		LogUtils.i("trace", TAG + " [init] start");
		mHasInit = true;

		String path = AndroidCrashHandler.getInstance().getContext().getFilesDir().getAbsolutePath();
		mParamFile = new File(path+"/param.acparamcfg");
		if(mParamFile.exists()) {
			// file has been create
			LogUtils.i("trace", TAG + " [init] param.acparamcfg exist");
			mOriParamJson = readParamFile();
			AndroidCrashHandler.getInstance().handCommonCallCack("oriParamJson", mOriParamJson);
			LogUtils.i("trace", TAG + " [init] mOriParamJson =" + mOriParamJson);

			// delete original file
			LogUtils.i("trace", TAG + " [init] delete original param.acparamcfg");
			// After the delete, the exists check below fails and a fresh empty file is created, so
			// old values never mix into this run's writes.
			mParamFile.delete();
		}

		if (!mParamFile.exists())
		{
			try {
				LogUtils.i("trace", TAG + " [init] create param.acparamcfg");
				mParamFile.createNewFile();
			} catch (IOException e) {
				LogUtils.w("trace", TAG + " [init] IOException=" + e);
				e.printStackTrace();
			}
		}
		if (mParamFile.exists())
		{
			LogUtils.i("trace", TAG + " [init] param.acparamcfg create success");
		}
	}

	/**
	 * 外部添加参数接口
	 * @param key 添加的参数的key
	 * @param value 值
	 */
	public void add(String key, String value) {
		LogUtils.i("trace", TAG + " [add] param key=" + key + ", value=" + value);
		// Rejects only when both parts are empty. A unit with just one empty part is still queued,
		// and the writer thread later skips it.
		if (TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
			LogUtils.w("trace", TAG + " [add] param error");
			return;
		}
		ParamUnit unit = createParamUnit(key, value);
		mParamQueue.add(unit);
	}

	/**
	 * 参数开始写入
	 */
	public void start() {

		if (mHasStart)
		{
			LogUtils.i("trace", TAG + " [start] already start");	
			return;
		}
		LogUtils.i("trace", TAG + " [start] start");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The loop never exits. An interrupt during take is logged and the thread goes
				// back to waiting.
				mHasStart = true;
				while (true) {
					ParamUnit unit = null;
					try {
						 unit= mParamQueue.take();
						 String key = unit.mKey;
						 String value = unit.mValue;
						 LogUtils.i("trace", TAG + " [start] unit key="+key+", value="+value);
						 // For example, add("level", "") reaches here and is dropped, so neither
						 // the JSON object nor the file changes.
						 if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
							 try {
								 // put replaces an earlier value for the same key. Adding
								 // ("a","1") and then ("a","2") leaves {"a":"2"} in the file.
								 mNewParamJson.put(key, value);
								 write2file(mNewParamJson.toString());
							 } catch (JSONException e) {
								 LogUtils.w("trace", TAG + " [start] JSONException=" + e);
								 e.printStackTrace();
							 }
						 }
						LogUtils.i("trace", TAG + " [start] paramJson=" + mNewParamJson.toString());		
						
					} catch (InterruptedException e) {
						LogUtils.w("trace", TAG + " [start] InterruptedException=" + e);
						e.printStackTrace();
					}
				}
			}
		}).start();
		
	}

	/**
	 * 写入参数到param.acparamcfg
	 * @param value
	 */
	private void write2file(String value) {
			
		// Returns early only when all three conditions hold. In every other case the write is
		// attempted.
		if (TextUtils.isEmpty(value) && mParamFile != null && !mParamFile.exists()) {
			LogUtils.i("trace", TAG + " [write2file] param error");
			return;
		}
			
		BufferedWriter fw = null;
		try {
			// append=false truncates the file, so after each write the file holds the latest
			// complete JSON snapshot rather than a log of writes.
			fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mParamFile, false)));
			fw.write(value);
		} catch (FileNotFoundException e) {
			LogUtils.w("trace", TAG + " [write2file] FileNotFoundException e=" + e);
		} catch (IOException e) {
			LogUtils.w("trace", TAG + " [write2file] IOException e=" + e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					LogUtils.w("trace", TAG + " [write2file] IOException" + e);
				}
			}
		}
	}
	
	/**
	 * Joins all lines without separators and parses the result as one JSON object. Returns null
	 * when mParamFile is unset, the file is missing, or its text is empty or not valid JSON.
	 */
	public JSONObject readParamFile() {
		JSONObject jsonObj = null;
		if (mParamFile == null) {
			LogUtils.w("trace", TAG + " [write2file] mParamFile is null");
			return null;
		}
		if (!mParamFile.exists()) {
			LogUtils.w("trace", TAG + " [write2file] mParamFile is not exists");
			return null;
		}
		BufferedReader reader = null;
		StringBuffer sbf = new StringBuffer();  
        try {
			String tempString;
			LogUtils.w("trace", TAG + " [write2file] mParamFile size =" + mParamFile.length());
			reader = new BufferedReader(new FileReader(mParamFile));
			// Dropping line breaks is harmless for the files write2file produces, because
			// JSONObject.toString emits a single line.
			while ((tempString = reader.readLine()) != null) {
				LogUtils.w("trace", TAG + " [readParamFile] tempString=" + tempString);
				sbf.append(tempString);
			}
			
		}catch (Exception e) {
			LogUtils.w("trace", TAG + " [readParamFile] Exception=" + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtils.w("trace", TAG + " [readParamFile] IOException=" + e);
				}
			}
		}
		LogUtils.i("trace", TAG + " [readParamFile] data.toString()=" + sbf.toString());
		if (!TextUtils.isEmpty(sbf.toString())) {
			try {
				jsonObj = new JSONObject(sbf.toString());
			} catch (JSONException e) {
				LogUtils.w("trace", TAG + " [readParamFile] JSONException=" + e);
			}
		}
		return jsonObj;
	}
	
	public JSONObject getOriParam() {
		if (mOriParamJson != null) {
			return mOriParamJson;
		}else {
			return null;
		}
	}
	
	public JSONObject getNewParam() {
		if (mNewParamJson != null) {
			return mNewParamJson;
		}else {
			return null;
		}
	}
	
	/**
	 * Builds a holder that the writer thread unpacks after take. Nothing is validated here.
	 */
	public ParamUnit createParamUnit(String key, String value) {
		ParamUnit unit = new ParamUnit();
		unit.mKey = key;
		unit.mValue = value;
		return unit;
	}
	
	/**
	 * Non-static inner class, so each unit keeps a reference to its ParamFileCore. Its private
	 * fields are still readable by the outer class.
	 */
	public class ParamUnit {
		private String mKey = null;
		private String mValue = null;
	}
}
