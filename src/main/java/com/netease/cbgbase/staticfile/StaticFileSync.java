/*
 * Keeps the extracted files in the app's files dir in line with the bundled content.tar and its
 * md5 manifest. The manifest is JSON whose "global" and "products" objects map file names to md5s,
 * and it is cached in md5Data. copyStaticFiles extracts the archive when the version flag changes
 * or a listed file is missing. Downloaded entries wait under the "sfc_download_values_v2" key
 * until applyDownloadValues renames the staged files into place, checks their md5s and merges them
 * into the manifest. If applying fails, copyDownloadFiles falls back to a fresh extraction.
 * setConfig must be called before any file operation.
 */
package com.netease.cbgbase.staticfile;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.ArchiveUtils;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.Md5Util;
import com.netease.cbgbase.util.StreamUtil;
import com.netease.cbgbase.util.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticFileSync {

    /**
     * Loaded lazily from the local manifest file and replaced wholesale by copyAssetMd5File. While
     * it is null, each getMd5Data call tries to load it again.
     */
    private JSONObject md5Data = null;
    private Context context;
    private StaticFileConfig config;
    /**
     * The md5 of the bundled archive, computed once and reused; it stays empty if hashing fails,
     * so the next call tries again.
     */
    private String cachedVersion = "";
    /**
     * After one full pass finds every listed file, later calls return false without touching the
     * disk.
     */
    private boolean fileChecked;

    public StaticFileSync(Context context) {
        this.context = context;
    }

    /**
     * Returns true at the first listed file that does not exist. Any exception counts as nothing
     * missing.
     */
    public boolean hasMissingFile(JSONObject newMd5Data) {
        LogHelper.d("static_file_tag", "checkFileMissing");
        if (fileChecked) {
            return false;
        }
        try {
            List<StaticFileEntry> files = parseStaticFiles(newMd5Data);
            if (files == null) {
                files = new ArrayList<>();
            }
            for (StaticFileEntry file : files) {
                File target = StaticFileManager.getInstance().getStaticFile(file.name);
                if (!target.exists()) {
                    LogHelper.d("static_file_tag", "checkFileMissing:" + file.name);
                    return true;
                }
            }
            fileChecked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized, so two callers cannot extract at once. The fast path needs a matching flag, a
     * loadable manifest and no missing file. Otherwise it clears the version record, replaces the
     * manifest with the bundled one and extracts. Both versions and the file records are stored
     * only when extraction succeeds, so after an IO or JSON failure the old flag remains and the
     * next call retries.
     */
    public synchronized boolean copyStaticFiles() {
        LogHelper.d("static_file_tag", "copy");
        String newFlag = getVersionFlag();
        boolean sameFlag = newFlag.equals(StaticFileSettings.getInstance().copyFlag.get());
        if (sameFlag && getMd5Data() != null && !hasMissingFile(getMd5Data())) {
            return true;
        }
        try {
            LogHelper.d("static_file_tag", "copy new flag, old flag = " + StaticFileSettings.getInstance().copyFlag.get());
            StaticFileManager.getInstance().resetVersionRecord();

            copyAssetMd5File();
            if (extractArchive(context, "content.tar")) {
                StaticFileSettings.getInstance().staticVersion.set(newFlag);
                StaticFileSettings.getInstance().copyFlag.set(newFlag);
                List<StaticFileEntry> files = parseStaticFiles(getMd5Data());
                StaticFileRecord.getInstance().saveRecords(files);
                return true;
            }
        } catch (IOException e) {
            // ignore ioexception
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The flag concatenates version name, version code and the archive's md5. For "1.2.3", 45 and
     * md5 m it is "1.2.345m". If the archive cannot be hashed, the md5 part is left out.
     */
    public String getVersionFlag() {
        StringBuilder flagBuilder = new StringBuilder();
        flagBuilder.append(SystemInfo.getVersionName(context));
        flagBuilder.append(SystemInfo.getVersionCode(context));
        String md5 = cachedVersion;
        if (TextUtils.isEmpty(md5)) {
            try {
                md5 = Md5Util.md5(context.getAssets().open("content.tar"));
                cachedVersion = md5;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(md5)) {
            flagBuilder.append(md5);
        }
        return flagBuilder.toString();
    }

    /**
     * 把包内的静态资源文件解压出来
     *
     * @throws IOException
     */
    private boolean extractArchive(Context context, String root) throws IOException {
        FileUtil2.delete(config.getDownloadDir());
        InputStream resourceAsStream = context.getAssets().open(root);
        try {
            File zipFile = new File(context.getFilesDir() + "/" + root);
            zipFile.createNewFile();

            FileOutputStream outputStream = new FileOutputStream(zipFile);
            try {
                IOUtils.copy(resourceAsStream, outputStream);
            } finally {
                outputStream.close();
            }
        } finally {
            resourceAsStream.close();
        }

        File tarFile = new File(this.context.getFilesDir(), root);
        try {
            ArchiveUtils.extractTar(tarFile, this.context.getFilesDir());
            tarFile.delete();
            return true;
        } catch (ArchiveException e) {
            return false;
        }
    }

    /**
     * 可以获取一个内置在content.tar包中的文件内容
     *
     * @throws IOException
     */
    public String readAssetEntry(String name) throws IOException {
        InputStream resourceAsStream = context.getAssets().open("content.tar");

        try {
            name = name.replace("//", "/");
            StringBuilder builder = new StringBuilder("updatable");
            if (name.startsWith("/")) {
                builder.append(name);
            } else {
                builder.append("/");
                builder.append(name);
            }

            String entryName = builder.toString();

            TarArchiveInputStream tarStream = (TarArchiveInputStream)
                    new ArchiveStreamFactory().createArchiveInputStream("tar", resourceAsStream);

            TarArchiveEntry entry = null;
            while ((entry = tarStream.getNextEntry()) != null) {
                if (!entry.isDirectory() && entry.getName().equals(entryName)) {
                    // Returns straight from the loop; the underlying asset stream is closed in the
                    // finally below.
                    return FileUtil2.readString(tarStream);
                }
            }
            StreamUtil.closeQuietly(tarStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(resourceAsStream);
        }
        return null;
    }

    /**
     * True when the stored copy flag equals the freshly computed version flag.
     */
    public boolean isFlagUpToDate() {
        return TextUtils.equals(getVersionFlag(), StaticFileSettings.getInstance().copyFlag.get());
    }

    public void setConfig(StaticFileConfig config) {
        this.config = config;
    }

    /**
     * A manifest lacking "global" or "products" is only logged, with its first 300 characters, and
     * is still cached. Parse and read errors leave the cache null, so callers must check for null.
     */
    public JSONObject getMd5Data() {
        LogHelper.d("static_file_tag", "getMd5Data");
        if (md5Data == null) {
            File md5File = getMd5File();
            try {
                String content = FileUtil2.readString(md5File);
                md5Data = new JSONObject(content);
                if (md5Data.has("global") && md5Data.has("products")) {

                } else {
                    HashMap<String, String> params = new HashMap<>();
                    if (content.length() > 300) {
                        content = content.substring(0, 300);
                    }
                    params.put("info", String.format("md5 file path = %s, length = %s, content = %s", md5File.getAbsolutePath(), md5File.length(), content));
                    LogHelper.d("static_file_error_tag", "md5文件异常，缺少字段", params);
                }
            } catch (JSONException e) {
                // ignore
            } catch (IOException e) {
                // ignore
            }
        }
        return md5Data;
    }

    /**
     * Reads the bundled manifest named by the config; a missing asset or bad JSON is thrown to the
     * caller.
     */
    public JSONObject loadAssetMd5Data() throws IOException, JSONException {
        return new JSONObject(FileUtil2.readString(context.getAssets().open(config.getMd5FileName())));
    }

    private File getMd5File() {
        return new File(context.getFilesDir() + "/" + config.getMd5FileName());
    }

    /**
     * Requires md5Data to be loaded. A manifest missing its keys is logged but still written to
     * the local file.
     */
    public void saveMd5Data() {
        LogHelper.d("static_file_tag", "saveMd5Data");
        File md5File = getMd5File();
        String string = md5Data.toString();
        if (md5Data.has("global") && md5Data.has("products")) {

        } else {
            HashMap<String, String> params = new HashMap<>();
            int length = string.length();
            String content = string.length() > 300 ? string.substring(0, 300) : string;
            params.put("info", String.format("md5 file length = %s, content = %s", length, content));
            LogHelper.d("static_file_error_tag", "md5文件异常，缺少字段", params);
        }
        FileUtil2.writeString(md5File, string);
    }

    /**
     * Groups entries by product, with "" mapped to "global", under the pending key. Entries
     * ("","a.js","m1") and ("p","b.js","m2") give {"global":{"a.js":"m1"},"p":{"b.js":"m2"}}. A
     * null or empty list still rewrites the manifest file.
     */
    public void saveDownloadData(List<StaticFileEntry> dlFiles) throws JSONException {
        LogHelper.d("static_file_tag", "saveDownloadDta");
        if (dlFiles != null && dlFiles.size() > 0) {
            JSONObject dlFileData = new JSONObject();
            for (StaticFileEntry entry : dlFiles) {
                String product = entry.product;
                if (TextUtils.isEmpty(product)) {
                    product = "global";
                }
                if (!dlFileData.has(product)) {
                    dlFileData.put(product, new JSONObject());
                }
                dlFileData.getJSONObject(product).put(entry.name, entry.value);
            }
            getMd5Data().put("sfc_download_values_v2", dlFileData);
        }

        saveMd5Data();
    }

    /**
     * On failure it clears the copy flag and saves the manifest, then calls copyStaticFiles.
     * Because the flag no longer matches, that call reloads the bundled manifest, which drops the
     * pending key, and re-extracts the archive; its result becomes the return value.
     */
    public boolean copyDownloadFiles() {
        LogHelper.d("static_file_tag", "copyDownloadFiles");
        boolean ret = applyDownloadValues();
        if (!ret) {
            // 如果应用下载文件内容失败了，就清除copyflag。
            try {
                config.clearCopyFlag();
                saveMd5Data();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ret = copyStaticFiles();
        }
        return ret;
    }

    /**
     * Returns true with nothing to do when there is no manifest or no pending key. A pending value
     * that is not an object is removed only from the cached manifest, and the method returns true.
     */
    private boolean applyDownloadValues() {
        if (getMd5Data() == null) {
            return true;
        }

        JSONObject dlFileData = null;
        try {
            if (getMd5Data().has("sfc_download_values_v2")) {
                dlFileData = getMd5Data().getJSONObject("sfc_download_values_v2");
            }
        } catch (Exception e) {
            LogHelper.logError("static_file_error_tag", e);
            getMd5Data().remove("sfc_download_values_v2");
            return true;
        }

        if (dlFileData == null) {
            return true;
        }

        Iterator<String> it = dlFileData.keys();
        // Each staged file is moved onto its target before its md5 is checked. The first mismatch
        // or exception returns false, and files moved up to that point stay in place.
        while (it.hasNext()) {
            try {
                String product = it.next();
                JSONObject dlFiles = dlFileData.getJSONObject(product);
                Iterator<String> dlFileNames = dlFiles.keys();
                while (dlFileNames.hasNext()) {
                    String name = dlFileNames.next();
                    String md5 = dlFiles.getString(name);
                    File target = config.getStaticFile(name);
                    File tempFile = config.getDownloadFile(name);
                    if (!target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }
                    // If the rename does not happen, the existing target is what gets hashed
                    // below.
                    tempFile.renameTo(target);

                    // check md5
                    if (!TextUtils.equals(Md5Util.md5(FileUtil2.readBytes(target)), md5)) {
                        LogHelper.d("static_file_error_tag", "下载的文件md5异常:" + name);
                        return false;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }

        // Only after every file passes is the batch merged into the manifest. The pending key is
        // then dropped, the manifest saved and the fingerprints rewritten.
        try {
            mergeMd5Data(getMd5Data(), dlFileData);
            getMd5Data().remove("sfc_download_values_v2");
            saveMd5Data();

            List<StaticFileEntry> files = parseStaticFiles(getMd5Data());
            StaticFileRecord.getInstance().saveRecords(files);
        } catch (JSONException e) {
            LogHelper.logError("static_file_error_tag", e);
            return false;
        }

        return true;
    }

    /**
     * getJSONObject throws if either key is absent. An empty global or products object clears the
     * copy flag and merges nothing. Each product's files go into the global object or into
     * products.<product>. Because the has/put check runs before that branch, a global batch also
     * adds an empty "global" object under products.
     */
    public void mergeMd5Data(JSONObject md5Data, JSONObject dlFileData) throws JSONException {
        LogHelper.d("static_file_tag", "mergeNewMd5File");
        JSONObject md5Values = md5Data.getJSONObject("global");
        JSONObject md5ProductData = md5Data.getJSONObject("products");
        if (md5Values == null || md5Values.length() == 0) {
            StaticFileManager.getInstance().clearCopyFlag();
            return;
        }
        if (md5ProductData == null || md5ProductData.length() == 0) {
            StaticFileManager.getInstance().clearCopyFlag();
            return;
        }
        Iterator<String> productIt = dlFileData.keys();
        while (productIt.hasNext()) {
            String product = productIt.next();
            if (TextUtils.isEmpty(product)) {
                continue;
            }
            JSONObject dlFiles = dlFileData.getJSONObject(product);
            if (!md5ProductData.has(product)) {
                md5ProductData.put(product, new JSONObject());
            }
            if ("global".equals(product)) {
                JsonUtil2.merge(md5Values, dlFiles);
            } else {
                JsonUtil2.merge(md5ProductData.getJSONObject(product), dlFiles);
            }
        }
    }

    public long getLastUpdateTime() {
        return StaticFileSettings.getInstance().lastUpdateTime.get();
    }

    public String getLastModified() {
        return StaticFileSettings.getInstance().lastModified.get();
    }

    public void setLastUpdateTime(long updateTime) throws JSONException {
        StaticFileSettings.getInstance().lastUpdateTime.set(updateTime);
    }

    public void setLastModified(String lastModified) throws JSONException {
        StaticFileSettings.getInstance().lastModified.set(lastModified);
    }

    /**
     * Replacing the whole cache with the bundled manifest also drops any pending download key.
     */
    private void copyAssetMd5File() throws JSONException, IOException {
        LogHelper.d("static_file_tag", "copyApkMd5File");
        File md5File = getMd5File();
        if (md5File.exists()) {
            md5File.delete();
        }
        md5Data = loadAssetMd5Data();
        saveMd5Data();
    }

    /**
     * True only while a loaded manifest still holds the pending download key.
     */
    public boolean hasDownloadFile() {
        LogHelper.d("static_file_tag", "checkHasDownloadFile");
        if (getMd5Data() != null && getMd5Data().has("sfc_download_values_v2")) {
            return true;
        }
        return false;
    }

    public boolean isProductDownloaded(String product) {
        try {
            return checkProductData(getMd5Data(), product);
        } catch (Exception e) {
            StaticFileManager.getInstance().clearCopyFlag();
            return false;
        }
    }

    /**
     * A manifest without "products" clears the copy flag, so the next copyStaticFiles extracts
     * again.
     */
    private boolean checkProductData(JSONObject md5Data, String product) throws JSONException {
        LogHelper.d("static_file_tag", "checkProductData");
        if (!md5Data.has("products")) {
            LogHelper.d("static_file_error_tag", "no value for products");
            StaticFileManager.getInstance().clearCopyFlag();
            return false;
        }
        JSONObject md5ProductData = md5Data.getJSONObject("products");
        if (!md5ProductData.has(product)) {
            return false;
        }
        return true;
    }

    /**
     * Global entries are listed first with product "", then each product's entries. Missing keys
     * are logged with the first 300 characters, after which getJSONObject throws. That exception
     * is logged and whatever was gathered so far is returned, so a manifest with only "global"
     * yields just its global files.
     */
    protected List<StaticFileEntry> parseStaticFiles(JSONObject md5Data) {
        LogHelper.d("static_file_tag", "parseStaticFile");
        List<StaticFileEntry> allFiles = new ArrayList<>();
        try {
            if (!md5Data.has("global")) {
                HashMap<String, String> params = new HashMap<>();
                String string = md5Data.toString();
                String content = string.length() > 300 ? string.substring(0, 300) : string;
                params.put("info", String.format("md5 file length = %s, content = %s", string.length(), content));
                LogHelper.d("static_file_error_tag", "md5文件异常，缺少global字段", params);
            }
            if (!md5Data.has("products")) {
                HashMap<String, String> params = new HashMap<>();
                String string = md5Data.toString();
                String content = string.length() > 300 ? string.substring(0, 300) : string;
                params.put("info", String.format("md5 file length = %s, content = %s", string.length(), content));
                LogHelper.d("static_file_error_tag", "md5文件异常，缺少products字段", params);
            }

            JSONObject global = md5Data.getJSONObject("global");
            JSONObject productData = md5Data.getJSONObject("products");

            Iterator<String> iterator = global.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = global.optString(name);
                allFiles.add(new StaticFileEntry("", name, value));
            }

            Iterator<String> iterator2 = productData.keys();
            while (iterator2.hasNext()) {
                String product = iterator2.next();
                JSONObject dlFiles = productData.getJSONObject(product);
                Iterator<String> dlFileNames = dlFiles.keys();
                while (dlFileNames.hasNext()) {
                    String name = dlFileNames.next();
                    String value = dlFiles.optString(name);
                    allFiles.add(new StaticFileEntry(product, name, value));
                }
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return allFiles;
    }
}
