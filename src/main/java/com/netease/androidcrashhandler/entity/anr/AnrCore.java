/*
 * Finds an ANR trace file under /data/anr, extracts the section written for this app's process,
 * and saves it for upload unless the same text was saved before. start drives the flow:
 * getAnrFileFromAnrDir picks the file name, getANRContent extracts the section using InitProxy's
 * package name, needUpload compares an MD5 of that section with the stored tag and records the new
 * one, and writeToLocalFile writes the text. The stored tag lives in two places: a JSON file under
 * the app's external files dir, keyed by package name, and one shared-preferences key. init must
 * supply a Context first, because without it the tag is neither read nor stored and every section
 * counts as new.
 */
package com.netease.androidcrashhandler.entity.anr;

import android.content.Context;
import android.text.TextUtils;

import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * @ClassName: AnrCore
 * @Description: anr 业务
 *
 */
public class AnrCore {
    private static final String TAG = "AnrCore";
    
    private static AnrCore sAnrCore = null;
    
    /** 系统ANR文件夹绝对路径 */
    private String mAnrFileDirPath = "/data/anr";
    
    /** 默认的anr文件名称 */
    private String mDefautAnrFileName = "traces.txt";
    
    /** crash hunter的anr文件名称 */
    private String mAnrFileName = "crashhunter.anr";
    
    /** 系统中真实的anr文件名称 */
    private String mSystemAnrFileName = null;
    
    /**
     * Set by init; while it is null, getAnrUploadTag returns an empty string and
     * storageAnrUploadTag stores nothing.
     */
    private Context mContext = null;
    
    private AnrCore() {
        
    }
    
    /**
     * Creates the single instance on the first call and returns that same instance after that.
     */
    public static AnrCore getInstance() {
        if (null == sAnrCore) {
            sAnrCore = new AnrCore();
        }
        return sAnrCore;
    }
    
    public void init(Context iContext) {
        mContext = iContext;
    }
    
    /**
     * @Title: start
     * @Description: 采集anr日志并按需写入本地
     * @return void
     */
    public void start() {
        String tag = "AnrCore [start]";
        LogUtils.i("trace", tag + " start");
        // The name can be the default traces.txt even when no such file exists; getANRContent then
        // fails to open it and returns null, which ends start here.
        String tAnrFileName = this.getAnrFileFromAnrDir();
        mSystemAnrFileName = tAnrFileName;
        if (TextUtils.isEmpty(mSystemAnrFileName)) {
            LogUtils.i("trace", tag + " mSystemAnrFileName error");
            return;
        }
        // getANRContent opens mSystemAnrFileName directly, so the bare name must become an
        // absolute path first, e.g. traces.txt becomes /data/anr/traces.txt.
        mSystemAnrFileName = mAnrFileDirPath + "/" + mSystemAnrFileName;
        LogUtils.i("trace", tag + " mSystemAnrFileName=" + mSystemAnrFileName);
        
        String anrContent = getANRContent();
        if (TextUtils.isEmpty(anrContent)) {
            LogUtils.i("trace", tag + " anrContent error");
            return;
        }
        // needUpload also stores the new MD5 when it returns true, so it must run once per
        // section, before the write; a second call with the same text returns false.
        boolean needUpload = needUpload(anrContent);
        LogUtils.i("trace", tag + " needUpload=" + needUpload);
        if (needUpload) {
            LogUtils.i("trace", tag + " call writeToLocalFile");
            writeToLocalFile(anrContent);
        }
    }
    
    /**
     * @Title: getAnrFileFromAnrDir
     * @Description: 获取/data/anr文件名称
     * @return String
     */
    public String getAnrFileFromAnrDir() {
        String tag = "AnrCore [getAnrFileFromAnrDir]";
        LogUtils.i("trace", tag + " start");
        // Stays traces.txt when the directory is missing, is not a directory, or
        // CUtil.orderFileByDate returns null or an empty array; otherwise the first entry of that
        // array is taken.
        String tFileName = mDefautAnrFileName;
        File tAnrFileDir = new File(mAnrFileDirPath);
        if (tAnrFileDir.exists()) {
            LogUtils.i("trace", tag + " anr dir exist");
            if (tAnrFileDir.isDirectory()) {
                LogUtils.i("trace", tag + " anr dir is directory");
                if (tAnrFileDir.exists() && tAnrFileDir.isDirectory()) {
                    File[] tFileArr = CUtil.orderFileByDate(mAnrFileDirPath);
                    if (tFileArr != null && tFileArr.length > 0) {
                        tFileName = tFileArr[0].getName();
                    }
                }
                LogUtils.i("trace", tag + " final file name = " + tFileName);
            }
            else {
                LogUtils.i("trace", tag + " anr dir is not directory");
            }
        }
        else {
            LogUtils.i("trace", tag + " anr dir not exist");
        }
        return tFileName;
    }
    
    /**
     * @Title: getANRContent
     * @Description: 获取anr的详细日志
     * @return String
     */
    public String getANRContent() {
        
        String tag = "AnrCore [getANRContent]";
        LogUtils.i("trace", tag + " start");
        String anrContent = null;
        // Both the package name to match and the path that start builds are needed; without
        // either, nothing is opened and null is returned.
        if (TextUtils.isEmpty(InitProxy.getInstance().mPacakageName)
                || TextUtils.isEmpty(mSystemAnrFileName)) {
            return null;
        }
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            try {
                File tFile = new File(mSystemAnrFileName);
                inputStream = new FileInputStream(tFile);
                br = new BufferedReader(new InputStreamReader(inputStream));
                
                String line;
                // Skips leading null reads and gives up after 100 calls; at end of file every
                // readLine returns null, so an empty file leaves line null and the scan below
                // finds nothing.
                int tIntNullTime = 0; // 为null后的次数，为100则表示文件内容读完了
                do {
                    line = br.readLine();
                } while (line == null && ++tIntNullTime != 100);
                boolean ANRMatch = false;
                String ANRLine = null;
                // Looks for a line containing "-----" and checks the line after it, which holds
                // the process name, where the package must appear as a whole space-separated
                // token. For package com.a.b, "Cmd line: com.a.b" matches and "Cmd line:
                // com.a.b.remote" is rejected by the "." check. "Cmd line: com.a.b:push" passes
                // the contains checks but has no token equal to com.a.b, so it is skipped.
                do {
                    if (line != null && line.contains("-----")) {
                        String anrLine = br.readLine();
                        if (anrLine != null
                                && anrLine.contains(InitProxy.getInstance().mPacakageName)
                                && !anrLine.contains(InitProxy.getInstance().mPacakageName + ".")
                                && !anrLine.contains("." + InitProxy.getInstance().mPacakageName)) {
                            LogUtils.e("trace", "line = " + anrLine + ", bundleID=" + InitProxy.getInstance().mPacakageName);
                            String[] processRecordString = anrLine.split(" ");
                            for (String string : processRecordString) {
                                if (string.equals(InitProxy.getInstance().mPacakageName)) {
                                    ANRMatch = true;
                                    break;
                                }
                            }
                        }
                        // 记录分隔行，当前行移到进程行
                        ANRLine = line;
                        line = anrLine;
                    }
                    // On a match, line holds the process line, ANRLine holds the separator before
                    // it, and the reader sits just after the process line.
                    if (ANRMatch) {
                        break;
                    }
                    // Without a match, the checked process line is passed over and scanning
                    // resumes at the line after it.
                    line = br.readLine();
                } while (line != null);
                LogUtils.i("trace", tag + " ANRMatch=" + ANRMatch);
                if (ANRMatch) {
                    StringBuilder stack = new StringBuilder();
                    StringBuilder stackReasult = new StringBuilder();
                    
                    ANRLine.split(" ");
                    
                    stackReasult.append(ANRLine);
                    boolean hasStackLog = false;
                    boolean isInterrupted = false;
                    // Copies the matched section, starting with the separator and then each line
                    // up to the next line containing "-----" or end of file. The "at" substring
                    // test only sets the stack flags; both branches read the next line and stop on
                    // the same condition, so the copied text does not depend on them.
                    do {
                        stackReasult = stackReasult.append(CRLF).append(line);
                        if (hasStackLog && isInterrupted) {
                            line = br.readLine();
                            if (line == null || line.contains("-----"))
                                break;
                        }
                        else {
                            if (line.contains("at")) {
                                stack.append(line);
                                hasStackLog = true;
                            }
                            else if (hasStackLog) {
                                isInterrupted = true;
                            }
                            line = br.readLine();
                            if (line == null || line.contains("-----"))
                                break;
                        }
                    } while (line != null);
                    // The "-----" line that ended the loop, if any, is appended as well.
                    if (line != null)
                        stackReasult = stackReasult.append(CRLF).append(line);
                    anrContent = stackReasult.toString();
                }
            }
            finally {
                // The reader is closed before the stream it wraps. A failure while closing is
                // caught below, and a section already built is still returned.
                if (br != null)
                    br.close();
                if (inputStream != null)
                    inputStream.close();
            }
        }
        catch (Exception e) {
            // Any failure to open or read, such as a missing file, is logged and leaves anrContent
            // null, which start treats as nothing to report.
            e.printStackTrace();
            LogUtils.i("trace", tag + " Exception=" + e.toString());
        }
        return anrContent;
    }
    
    /**
     * @Title: needUpload
     * @Description: 判断是否需要上传
     * @return boolean
     */
    public boolean needUpload(String iAnrContent) {
        String tag = "AnrCore [hasUpload]";
        LogUtils.i("trace", tag + " start");
        boolean result = true;
        if (TextUtils.isEmpty(iAnrContent)) {
            LogUtils.i("trace", tag + " prarm error");
            return false;
        }
        String tHistoryMd5ID = "";
        // The MD5 of the whole section identifies an ANR. If start runs twice on an unchanged
        // trace file, the second MD5 equals the stored tag and the section is not written again.
        String tCurrentMd5 = CUtil.str2MD5(iAnrContent);
        tHistoryMd5ID = getAnrUploadTag(InitProxy.getInstance().mPacakageName);
        
        LogUtils.i("trace", tag + " currentMd5=" + tCurrentMd5
                + ", historyMd5=" + tHistoryMd5ID);
        
        if (tCurrentMd5.equals(tHistoryMd5ID)) {
            result = false;
        }
        else {
            result = true;
            String tPackageName = InitProxy.getInstance().mPacakageName;
            // The tag is stored here, before start writes the section, so from now on needUpload
            // on the same text returns false.
            storageAnrUploadTag(tCurrentMd5, tPackageName);
        }
        LogUtils.i("trace", tag + " anr need upload=" + result);
        return result;
    }
    
    /**
     * @Title: writeToLocalFile
     * @Description: 写入到指定的文件中
     * @return void
     */
    public void writeToLocalFile(String iAnrContent) {
        String tag = "AnrCore [writeToLocalFile]";
        LogUtils.i("trace", tag + " start");
        // Every saved section goes to InitProxy's sUploadFilePath under the one fixed name
        // crashhunter.anr.
        CUtil.str2File(iAnrContent,
                InitProxy.getInstance().sUploadFilePath,
                mAnrFileName);
    }
    
    /** 换行 */
    static final String CRLF = System.getProperty("line.separator");

    
    /**
     * @Title: getAnrUploadTag
     * @Description: 获取本地保存的anr的tag值
     * @return String
     */
    public String getAnrUploadTag(String packageName) {
        String tag = "AnrCore [getAnrUploadTag]";
        // Returns "" without touching storage when init has not run or the package is empty;
        // needUpload then sees no match and treats the section as new.
        if (null == mContext || TextUtils.isEmpty(packageName)) {
            LogUtils.w("trace", tag + " param error");
            return "";
        }
        LogUtils.i("trace", tag + " packageName =" + packageName);
        String info = "";
        try {
            File f = mContext.getExternalFilesDir(null);
            if (null != f && f.exists()) {
                // The compass file holds one JSON object that maps each package name to the last
                // MD5 stored for it.
                File mFile = new File(f.getAbsolutePath() + "/crashhunter_/crashHunter_compass.txt");
                if (mFile.exists()) {
                    LogUtils.i("trace", tag + " crashHunter_compass path =" + mFile.getAbsolutePath());
                    info = CUtil.file2Str(f.getAbsolutePath() + "/crashhunter_", "crashHunter_compass.txt");
                    LogUtils.i("trace", tag + " info =" + info);
                    JSONObject info_json = new JSONObject();
                    // An empty or unparsable file leaves an empty JSON object, so the lookup below
                    // finds no key and info becomes empty, which leads to the preferences
                    // fallback.
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            info_json = new JSONObject(info);
                        }
                        catch (Exception e) {
                            LogUtils.w("trace", tag + " Exception2 =" + e);
                        }
                    }
                    if (info_json.has(packageName)) {
                        info = info_json.optString(packageName);
                    }
                    else {
                    	info = "";
                    }
                } else {
                	LogUtils.w("trace", tag + " 文件不存在");
                	info = "";
                }
            }
            else {
                info = "";
            }
        }
        catch (Exception e) {
        	LogUtils.w("trace", tag + " Exception=" + e.toString());
            info = "";
        }
        // 外部存储中没有时，取sharedPreferences里的值
        if (TextUtils.isEmpty(info)) {
        	LogUtils.i("trace", tag + " sharedPreferences get anr_upload_tag");
            // The preferences value sits under one key, not one per package, and holds whatever
            // storageAnrUploadTag wrote last.
            info = CUtil.getStringInfo(mContext, "anr_upload_tag");
        }
        LogUtils.i("trace", tag + " anr_upload_tag result = " + info);
        return info;
    }
    
    /**
     * @Title: storageAnrUploadTag
     * @Description: 将anr的tag存储到本地，
     * 外部文件目录可用时，以json形式写入 crashhunter_/crashHunter_compass.txt；
     * 同时存储在sharedPreferences中
     * @return void
     */
    public void storageAnrUploadTag(final String iAnrTag,
    		                        final String packageName) {
        String tag = "AnrCore [storageAnrUploadTag]";
        // A missing Context, an empty tag or an empty package stores nothing in either place.
        if (null == mContext || TextUtils.isEmpty(iAnrTag) || TextUtils.isEmpty(packageName)) {
            LogUtils.i("trace", tag + " param error");
            return;
        }
        LogUtils.i("trace", tag + " tag =" + iAnrTag
                + ", packageName=" + packageName);
        // The file update runs on a new thread, while the preferences value is written at once
        // below. A read right after this call can therefore still see the previous file content,
        // and getAnrUploadTag prefers that content over preferences when it is non-empty.
        new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File f = mContext.getExternalFilesDir(null);
					if (null != f && f.exists()) {
						File mFile = new File(f.getAbsolutePath()+ "/crashhunter_/crashHunter_compass.txt");
						// Creates crashhunter_ and an empty compass file on first use; a failure
						// to create the file is only logged, and the read and write below are
						// still attempted.
						if (!mFile.getParentFile().exists()) {
							mFile.getParentFile().mkdirs();
						}
						if (!mFile.exists()) {
							try {
								mFile.createNewFile();
							} catch (IOException e) {
								LogUtils.w("trace", tag+ " IOException1 =" + e);
							}
						}
						LogUtils.i("trace", tag+ " mFile path =" + mFile.getAbsolutePath());
						String info = CUtil.file2Str(f.getAbsolutePath()+ "/crashhunter_","crashHunter_compass.txt");
						LogUtils.i("trace", tag+ " info =" + info);
						JSONObject info_json = new JSONObject();
						if (!TextUtils.isEmpty(info)) {
							try {
								info_json = new JSONObject(info);
							} catch (Exception e) {
								LogUtils.w("trace", tag+ " Exception2 =" + e);
							}
						}
						// The whole object is read, changed and rewritten, so this package's entry
						// is replaced and other entries in the file are kept.
						info_json.put(packageName,iAnrTag);
						LogUtils.w("trace", tag+ " info_json =" + info_json);
						CUtil.str2File(info_json.toString(), f.getAbsolutePath()+ "/crashhunter_","crashHunter_compass.txt");
					}
				} catch (Exception e) {
					LogUtils.w("trace", tag+ " Exception3=" + e.toString());
				}
			}
		}).start();
        
        CUtil.setStringInfo(mContext, "anr_upload_tag", iAnrTag);
    }

}
