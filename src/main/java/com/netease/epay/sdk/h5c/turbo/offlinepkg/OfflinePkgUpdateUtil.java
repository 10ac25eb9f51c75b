/*
 * Brings locally installed offline web packages in line with a server list. update() splits the
 * server models into packages whose local version already matches, which go straight to the
 * listener, and packages to fetch. download() then works through the fetch list one entry at a
 * time. Each entry is either a patch, when the old package's tar is still in the download
 * directory, or a full zip. The file's md5 is checked, then the patch is merged onto the old tar
 * or the zip is unwrapped to a tar, and the tar is extracted into the install directory. Each
 * result starts the next download() call, and destroy() ends the chain by nulling fileUtils and
 * listener.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.cloudmusic.utils.BsdiffPatcher;
import com.netease.epay.sdk.base.network.FileDownloader;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * 离线资源管理
 */
public class OfflinePkgUpdateUtil {

    //离线包下载时每次写入的文件大小
    private static final int OFFLINE_PKG_FLUSH_SIZE = 20480;
    //下载失败后的重试次数
    private static final int DOWNLOAD_RETRY_TIMES = 1;

    /**
     * Kept after destroy(); mergePatch needs it for BsdiffPatcher, and downLoadHtml needs it to
     * write the download time to SharedPreferences.
     */
    private Context context;
    /**
     * Null after destroy(). Most methods check it first and return, so a nulled value is what
     * stops an in-flight download chain.
     */
    private FileUtils fileUtils;
    /**
     * Set by update() and cleared by destroy(). Every callback is guarded by a null check, so
     * after destroy() results are silently dropped.
     */
    private OfflinePkgLoadListener listener;

    public OfflinePkgUpdateUtil(Context context) {
        fileUtils = new FileUtils(context);
        this.context = context;
    }

    /**
     * Deletes each path in turn and ignores File.delete's false result. A thrown exception (for
     * example a null element, which makes new File throw) is reported and skips the remaining
     * paths.
     */
    private void deleteFile(String... filePaths) {
        if (filePaths == null || filePaths.length == 0) {
            return;
        }
        try {
            for (String filePath : filePaths) {
                new File(filePath).delete();
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C55");
        }
    }

    /**
     * One step of the sequential download chain: position indexes pendingDownloadList, and
     * retryTimes is how many more attempts the current entry gets. Every success or failure path
     * calls back in here with either the same position and retryTimes - 1, or position + 1 with a
     * fresh DOWNLOAD_RETRY_TIMES. With DOWNLOAD_RETRY_TIMES = 1 and two entries where the first
     * always fails, the calls go (0,1), (0,0), (1,1). That gives each package at most two tries
     * before moving on.
     */
    private void download(List<OfflinePkgModel> pendingDownloadList, int position, int retryTimes) {
        if (pendingDownloadList == null || pendingDownloadList.isEmpty()) {
            if (listener != null)
                listener.onCompleteDownload();
            return;
        }
        // Running past the end is how a non-empty list reports completion; the last handler calls
        // here with position == size.
        if (position >= pendingDownloadList.size()) {
            if (listener != null)
                listener.onCompleteDownload();
            return;
        }
        // Returns without onCompleteDownload, so a missing download directory (or destroy())
        // leaves the listener without a completion callback.
        if (fileUtils == null || !fileUtils.checkDownloadDirPath()) {
            return;
        }

        OfflinePkgModel pkgModel = pendingDownloadList.get(position);
        OfflinePkgRecord.recordDownloadStartTime(pkgModel.name, SystemClock.elapsedRealtime());
        // Chosen again on every retry, so a retry can switch between patch and full download if
        // the old tar appeared or vanished in between.
        if (needDownloadPatch(pkgModel)) {
            OfflinePkgRecord.recordDownloadPkgType(pkgModel.name, true);
            downloadPatch(pendingDownloadList, position, retryTimes, pkgModel);
        } else {
            OfflinePkgRecord.recordDownloadPkgType(pkgModel.name, false);
            downloadOfflinePkg(pendingDownloadList, position, retryTimes, pkgModel);
        }
    }

    /**
     * Downloads the full zip named after the last segment of pkgModel.url into the download
     * directory. A leftover file with that name is removed first so the downloader starts from an
     * empty file.
     */
    private void downloadOfflinePkg(final List<OfflinePkgModel> pendingDownloadList, final int position,
                                    final int retryTimes, final OfflinePkgModel pkgModel) {
        if (fileUtils == null)
            return;

        String originPkgName = getFileNameByUrl(pkgModel.url);
        final String originPkgPath = fileUtils.originPkgPath(originPkgName);
        final File originPkgFile = new File(originPkgPath);
        //如果已存在先删除
        if (originPkgFile.exists())
            originPkgFile.delete();
        FileDownloader downloader = new FileDownloader(OFFLINE_PKG_FLUSH_SIZE);
        downloader.start(pkgModel.url, originPkgFile
                , new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The md5 check, unzip and extraction run as a task on
                        // BackgroundDispatcher rather than inside the downloader callback. A throw
                        // in that task is reported, and no further download() is started from this
                        // branch.
                        BackgroundDispatcher.getInstance().execute(() -> {
                            try {
                                handleDownloadPkgSuccess(pendingDownloadList, position, retryTimes, pkgModel
                                        , originPkgFile, originPkgPath);
                            } catch (Throwable t) {
                                ExceptionUtil.handleException(t, "EP5C59");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String infos) {
                        // Download failures follow the same retry rule as md5 mismatches: the same
                        // position while retries remain, otherwise the next package.
                        if (retryTimes > 0)
                            download(pendingDownloadList, position, retryTimes - 1);
                        else
                            download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
                    }
                }, null);
    }

    /**
     * Same flow as downloadOfflinePkg, but it fetches pkgModel.patchUrl into the same download
     * directory under the patch's own file name.
     */
    private void downloadPatch(final List<OfflinePkgModel> pendingDownloadList, final int position,
                               final int retryTimes, final OfflinePkgModel pkgModel) {
        if (fileUtils == null)
            return;

        String patchPkgName = getFileNameByUrl(pkgModel.patchUrl);
        final String patchPkgPath = fileUtils.originPkgPath(patchPkgName);
        final File originPkgFile = new File(patchPkgPath);
        //如果已存在先删除
        if (originPkgFile.exists())
            originPkgFile.delete();
        FileDownloader downloader = new FileDownloader(OFFLINE_PKG_FLUSH_SIZE);
        downloader.start(pkgModel.patchUrl, originPkgFile
                , new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The patch name is passed on so a failed install can name the patch file
                        // in its report.
                        BackgroundDispatcher.getInstance().execute(() -> {
                            try {
                                handleDownloadPatchSuccess(pendingDownloadList, position, retryTimes, pkgModel
                                        , originPkgFile, patchPkgPath, patchPkgName);
                            } catch (Throwable t) {
                                ExceptionUtil.handleException(t, "EP5C58");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String infos) {
                        if (retryTimes > 0)
                            download(pendingDownloadList, position, retryTimes - 1);
                        else
                            download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
                    }
                }, null);
    }

    /**
     * Extracts the tar into targetSourcePath, recording the reason for any failure into props for
     * the caller's report. Whatever already sits at targetSourcePath is first moved to
     * sourcePkgOldPath under the same name, so the previous install survives as a backup.
     * Extraction always starts in a freshly made directory.
     */
    private boolean extractTar(String tarPkgPath, String targetSourcePath, Map<String, String> props) {
        if (fileUtils == null || TextUtils.isEmpty(tarPkgPath) || TextUtils.isEmpty(targetSourcePath)) {
            props.put("fileUtilsNull", String.valueOf(fileUtils == null));
            props.put("tarFilePath", tarPkgPath);
            props.put("outputDirPath", targetSourcePath);
            return false;
        }
        //将旧的离线包备份，文件名为包名
        File targetDir = new File(targetSourcePath);
        if (targetDir.exists()) {
            File bakTargetDir = new File(fileUtils.sourcePkgOldPath(targetDir.getName()));
            if (targetDir.isDirectory())
                fileUtils.moveInstallToBackup(targetDir, bakTargetDir);
            else
                targetDir.renameTo(bakTargetDir);
        }
        targetDir.mkdirs();

        File tarPkgFile = new File(tarPkgPath);
        if (!tarPkgFile.exists()) {
            props.put("tarFileExists", "false");
            return false;
        }
        InputStream is = null;
        TarArchiveInputStream tais = null;
        try {
            is = new FileInputStream(tarPkgPath);
            tais = new TarArchiveInputStream(is);
            // Each entry is resolved against the target and rejected unless its canonical path is
            // the target itself or lies under target plus a separator. For target /d/pkgA,
            // "../pkgA2/x" resolves to /d/pkgA2/x. That path starts with "/d/pkgA" but not with
            // "/d/pkgA/", so the IOException is thrown, and the catch turns it into a false
            // result.
            String targetCanonicalPath = targetDir.getCanonicalPath();
            TarArchiveEntry entry;
            while ((entry = tais.getNextTarEntry()) != null) {
                String entryName = entry.getName();
                //即将解压到的目标文件
                File f = new File(targetSourcePath, entryName);
                String entryCanonicalPath = f.getCanonicalPath();
                if (!entryCanonicalPath.equals(targetCanonicalPath)
                        && !entryCanonicalPath.startsWith(targetCanonicalPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entryName);
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    // TarArchiveInputStream ends each read at the current entry's boundary, so
                    // writeToFile copies just this entry's bytes.
                    writeToFile(tais, f);
                }
            }
            // Reached only when every entry was written; any exception, including the
            // RuntimeException rethrown by writeToFile, skips this and yields false.
            return true;
        } catch (Exception e) {
            props.put("extractTarException", e.getMessage());
            ExceptionUtil.handleException(e, "EP5C40");
        } finally {
            IOUtils.closeQuietly(tais, is);
        }
        return false;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none. For example,
     * "a/b/pkg_3.zip" gives "pkg_3.zip". Any query string is kept, and a null url throws.
     */
    private String getFileNameByUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Turns the downloaded zip into a tar next to it, named by replacing ".zip" with ".tar" (every
     * occurrence), so /d/pkg_3.zip becomes /d/pkg_3.tar. Returns that path, or null when no tar
     * came out.
     */
    private String getTarFromZip(String originPkgPath, String pkgName) {
        if (TextUtils.isEmpty(originPkgPath))
            return null;
        String targetTarPath = originPkgPath.replace(".zip", ".tar");
        File targetTarFile = new File(targetTarPath);
        if (targetTarFile.exists())
            targetTarFile.delete();

        //异常情况下，可能会导致已存在该文件
        File findFile = fileUtils.findOriginPkgFile(fileUtils.downloadDirPath(), pkgName);
        if (findFile != null && findFile.exists() && findFile.getName().endsWith(".tar"))
            findFile.delete();

        // The file is checked again after extraction, so a true result without a file on disk
        // still counts as failure.
        boolean result = hasGetTarFile(originPkgPath, targetTarPath);
        targetTarFile = new File(targetTarPath);
        if (result && targetTarFile.exists())
            return targetTarPath;
        else
            return null;
    }

    /**
     * Handles a finished patch download. props starts as a copy of the model's fields so a failed
     * install report carries them. The patch's md5 is lower-cased and compared case-sensitively
     * with patchMd5.
     */
    private void handleDownloadPatchSuccess(List<OfflinePkgModel> pendingDownloadList, int position,
                                            int retryTimes, OfflinePkgModel pkgModel, File originPkg,
                                            String originPatchPath, String originPatchName) {
        OfflinePkgRecord.recordDownloadEndTime(pkgModel.name, SystemClock.elapsedRealtime());
        String fileMd5 = FileUtil.getMd5(originPkg).toLowerCase();
        Map<String, String> props = new HashMap<>(OfflinePkgModel.toMap(pkgModel));
        if (TextUtils.equals(pkgModel.patchMd5, fileMd5)) {
            OfflinePkgRecord.recordInstallStartTime(pkgModel.name, SystemClock.elapsedRealtime());
            // Both the new url and the old originUrl are needed, because installPatch derives the
            // old tar and the merged tar paths from their file names.
            boolean installSuccess = installPatch(originPatchPath, pkgModel.url, pkgModel.originUrl,
                    pkgModel.originMd5, pkgModel.name, props);
            if (!installSuccess) {
                ExceptionUtil.uploadSentry("EP5C35", String.format("%s-%s-%s," +
                        " patch install failed", pkgModel.name, pkgModel.version, originPatchName), props);
                //补丁安装失败后，改为下载完整离线包
                downloadOfflinePkg(pendingDownloadList, position, DOWNLOAD_RETRY_TIMES, pkgModel);
                return;
            }
            OfflinePkgRecord.recordInstallEndTime(pkgModel.name, SystemClock.elapsedRealtime());
            OfflinePkgInfo updatePkgInfo = new OfflinePkgInfo();
            updatePkgInfo.id = pkgModel.id;
            updatePkgInfo.name = pkgModel.name;
            updatePkgInfo.version = pkgModel.version;
            updatePkgInfo.url = pkgModel.url;
            updatePkgInfo.md5 = pkgModel.md5;
            // update rather than save: a patch is only taken when originUrl was filled from an
            // existing local record for this id.
            OfflinePkgInfo.update(updatePkgInfo);
            if (listener != null)
                listener.loadPackage(updatePkgInfo);
            //继续加载
            download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
        } else {
            // A corrupt or wrong patch goes through the normal retry rule; a retry runs through
            // download(), so it may pick the patch again.
            ExceptionUtil.handleException(new Exception(String.format("patchMd5值不匹配，%s-%s", pkgModel.patchMd5, fileMd5)), "EP5C52");
            if (retryTimes > 0)
                download(pendingDownloadList, position, retryTimes - 1);
            else
                download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
        }
    }

    /**
     * Handles a finished full-zip download. Unlike the patch path, an install failure here moves
     * straight to the next package without retrying.
     */
    private void handleDownloadPkgSuccess(List<OfflinePkgModel> pendingDownloadList, int position,
                                          int retryTimes, OfflinePkgModel pkgModel, File originPkg,
                                          String originPkgPath) {
        OfflinePkgRecord.recordDownloadEndTime(pkgModel.name, SystemClock.elapsedRealtime());
        Map<String, String> props = new HashMap<>(16);
        String fileMd5 = FileUtil.getMd5(originPkg).toLowerCase();
        // The downloaded bytes are hashed and lower-cased before the case-sensitive compare with
        // the server's md5.
        if (TextUtils.equals(pkgModel.md5, fileMd5)) {
            OfflinePkgRecord.recordInstallStartTime(pkgModel.name, SystemClock.elapsedRealtime());
            boolean installSuccess = installOfflinePkg(originPkgPath, pkgModel.name, props);
            if (!installSuccess) {
                ExceptionUtil.handleException(new Exception(String.format("%s-%s," +
                        " pkg install failed", pkgModel.name, pkgModel.version)), "EP5C36");
                download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
                return;
            }
            OfflinePkgRecord.recordInstallEndTime(pkgModel.name, SystemClock.elapsedRealtime());
            OfflinePkgInfo updatePkgInfo = new OfflinePkgInfo();
            updatePkgInfo.id = pkgModel.id;
            updatePkgInfo.name = pkgModel.name;
            updatePkgInfo.version = pkgModel.version;
            updatePkgInfo.url = pkgModel.url;
            updatePkgInfo.md5 = pkgModel.md5;
            // update() fills originUrl only from the url of a local record for the same id. An
            // empty value therefore means the package is new and save inserts it; otherwise the
            // existing record is updated.
            if (TextUtils.isEmpty(pkgModel.originUrl)) {
                OfflinePkgInfo.save(updatePkgInfo);
            } else {
                OfflinePkgInfo.update(updatePkgInfo);
            }

            if (listener != null)
                listener.loadPackage(updatePkgInfo);
            //继续加载
            download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
        } else {
            // On mismatch the same entry is fetched again while retries remain; the bad file is
            // overwritten because the download deletes any existing file first.
            ExceptionUtil.handleException(new Exception(String.format("md5值不匹配，%s-%s", pkgModel.md5, fileMd5)), "EP5C50");
            if (retryTimes > 0)
                download(pendingDownloadList, position, retryTimes - 1);
            else
                download(pendingDownloadList, position + 1, DOWNLOAD_RETRY_TIMES);
        }
    }

    /**
     * Only the first non-directory entry whose name ends in ".tar" is written to target; other
     * entries are ignored. Returns true only when a .tar entry was found and written in full.
     */
    private boolean hasGetTarFile(String zipFilePath, String target) {
        boolean hasTar = false;
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            is = new FileInputStream(zipFilePath);
            zis = new ZipInputStream(is);

            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                // ZipInputStream ends reads at the current entry, so only the tar entry's bytes
                // reach the target file.
                if (entryName.endsWith(".tar")) {
                    writeToFile(zis, new File(target));
                    hasTar = true;
                    break;
                }
            }
            if (!hasTar) {
                ExceptionUtil.handleException(new Exception("Has not tar file in zip package"), "EP5C37");
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C33");
        } finally {
            IOUtils.closeQuietly(zis, is);
        }
        return hasTar;
    }

    /**
     * Installs a verified full zip. The zip is turned into a tar, and the zip is moved into the
     * old-download directory after any earlier backup for pkgName there is deleted. The tar is
     * then extracted into sourcePkgPath(pkgName). On success the tar stays in the download
     * directory. That is the file needDownloadPatch later looks for: installing pkg_3.zip leaves
     * pkg_3.tar, and a later model whose originUrl ends in pkg_3.zip can take a patch.
     */
    private boolean installOfflinePkg(String originPkgPath, String pkgName, Map<String, String> props) {
        if (fileUtils == null || TextUtils.isEmpty(originPkgPath) || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        //解压zip包获取tar包
        String tarPkgPath = getTarFromZip(originPkgPath, pkgName);
        if (TextUtils.isEmpty(tarPkgPath)) {
            // The zip is removed when no tar could be obtained, so the next attempt downloads it
            // again.
            deleteFile(originPkgPath);
            return false;
        }
        //将旧的离线包zip文件备份
        if (fileUtils.checkDownloadDirOldPath()) {
            File oldOriginPkgFile = fileUtils.findOriginPkgFile(fileUtils.downloadDirOldPath(), pkgName);
            if (oldOriginPkgFile != null && oldOriginPkgFile.exists())
                oldOriginPkgFile.delete();
            renameOriginFile(originPkgPath);
        }

        if (!fileUtils.checkInstallDirPath()) {
            deleteFile(tarPkgPath);
            return false;
        }
        boolean install = extractTar(tarPkgPath, fileUtils.sourcePkgPath(pkgName), props);
        if (!install) {
            deleteFile(tarPkgPath);
        }
        return install;
    }

    /**
     * Installs a verified patch. The base is the tar named after originUrl, and the merged tar is
     * named after the new url, both in the download directory. After a successful merge, the patch
     * is deleted and the base tar is moved into the old-download directory. The merged tar is then
     * extracted. The merged tar remains afterwards as the base for the next patch.
     */
    private boolean installPatch(String originPatchPath, String url, String originPkgUrl,
                                 String originPkgMd5, String pkgName, Map<String, String> props) {
        if (fileUtils == null || TextUtils.isEmpty(originPatchPath) || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(originPkgUrl) || TextUtils.isEmpty(originPkgMd5) || TextUtils.isEmpty(pkgName)) {
            props.put("patchPath", originPatchPath);
            props.put("url", url);
            props.put("originUrl", originPkgUrl);
            props.put("originMd5", originPkgMd5);
            props.put("pkgName", pkgName);
            props.put("nullFileUtils", String.valueOf(fileUtils == null));
            return false;
        }
        //旧离线包路径
        String fileName = getFileNameByUrl(originPkgUrl);
        String originPkgPath = fileUtils.originPkgPath(fileName);
        String originPkgTarPath = originPkgPath.replace(".zip", ".tar");
        File file = new File(originPkgTarPath);
        // Without the base tar nothing can be merged; needDownloadPatch checked for it, but the
        // check is repeated here.
        if (!file.exists()) {
            props.put("originTarPath", originPkgTarPath);
            props.put("originTarFileExists", "false");
            return false;
        }
        //补丁合并后目标离线包路径
        fileName = getFileNameByUrl(url);
        String targetPkgPath = fileUtils.originPkgPath(fileName);
        String targetTarPkgPath = targetPkgPath.replace(".zip", ".tar");
        //合并差分包
        boolean mergePatch = mergePatch(originPkgTarPath, originPatchPath, targetTarPkgPath, props);
        if (!mergePatch) {
            // Deleting the base tar as well makes needDownloadPatch return false next time, so
            // that package falls back to a full download.
            deleteFile(originPkgTarPath, originPatchPath);
            return false;
        }
        //merge成功后删除patch
        deleteFile(originPatchPath);

        //将旧的离线包tar文件备份
        if (fileUtils.checkDownloadDirOldPath()) {
            // Any earlier backup for this package is removed first, so at most the file just moved
            // stays in the old-download directory for it.
            File oldOriginPkgFile = fileUtils.findOriginPkgFile(fileUtils.downloadDirOldPath(), pkgName);
            if (oldOriginPkgFile != null && oldOriginPkgFile.exists())
                oldOriginPkgFile.delete();
            renameOriginFile(originPkgTarPath);
        }
        //检查固定存放离线包的目录是否存在
        if (!fileUtils.checkInstallDirPath()) {
            props.put("checkInstallDirPath", "false");
            deleteFile(targetTarPkgPath);
            return false;
        }
        //解压合并后的离线包
        boolean install = extractTar(targetTarPkgPath, fileUtils.sourcePkgPath(pkgName), props);
        if (!install) {
            deleteFile(targetTarPkgPath);
        }
        return install;
    }

    /**
     * Merges with BsdiffPatcher; success is only a non-null result path from applyPatch. Any
     * Throwable is reported, recorded into props and turned into false.
     */
    private boolean mergePatch(String originTarPath, String patchPath, String targetPath, Map<String, String> props) {
        if (TextUtils.isEmpty(originTarPath) || TextUtils.isEmpty(patchPath) || TextUtils.isEmpty(targetPath)) {
            props.put("originTarPath", originTarPath);
            props.put("patchPath", patchPath);
            props.put("targetTarPath", targetPath);
            return false;
        }
        if (context == null) {
            props.put("contextNull", "true");
            return false;
        }
        try {
            BsdiffPatcher patcher = new BsdiffPatcher(context);
            String resultFile = patcher.applyPatch(originTarPath, patchPath, targetPath);
            return resultFile != null;
        } catch (Throwable t) {
            props.put("mergeException", t.getMessage());
            ExceptionUtil.handleException(t, "EP5C60");
        }
        return false;
    }

    /**
     * A patch is used only when the model carries originUrl, patchUrl and patchMd5 and the tar for
     * the old version (originUrl's file name with .zip replaced by .tar) is still in the download
     * directory.
     */
    private boolean needDownloadPatch(OfflinePkgModel pkgModel) {
        if (context == null || fileUtils == null || pkgModel == null
                || TextUtils.isEmpty(pkgModel.originUrl)
                || TextUtils.isEmpty(pkgModel.patchUrl)
                || TextUtils.isEmpty(pkgModel.patchMd5)) {
            return false;
        }
        String fileName = getFileNameByUrl(pkgModel.originUrl);
        String pkgPath = fileUtils.originPkgPath(fileName);
        String pkgTarPath = pkgPath.replace(".zip", ".tar");
        File file = new File(pkgTarPath);
        return file.exists();
    }

    /**
     * Moves the file into the old-download directory under the same name; a missing file is
     * skipped and renameTo's result is ignored.
     */
    private void renameOriginFile(String pkgPath) {
        if (TextUtils.isEmpty(pkgPath))
            return;
        try {
            File file = new File(pkgPath);
            if (!file.exists())
                return;
            File bakFile = new File(fileUtils.originPkgOldPath(file.getName()));
            file.renameTo(bakFile);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C67");
        }
    }

    /**
     * Copies until read returns 0 or less. The source stream is not closed here, because the
     * caller is still reading the archive. IOExceptions are reported and rethrown as unchecked
     * exceptions, so the caller can tell that the file is partial.
     */
    private void writeToFile(InputStream is, File targetFile) {
        // Null arguments return without creating the file and without throwing, so callers cannot
        // tell this apart from a written entry.
        if (is == null || targetFile == null) {
            return;
        }
        FileOutputStream outFos = null;
        byte[] buffer = new byte[8192];
        int len;
        try {
            outFos = new FileOutputStream(targetFile);
            while ((len = is.read(buffer)) > 0) {
                outFos.write(buffer, 0, len);
            }
            outFos.flush();
        } catch (IOException e) {
            ExceptionUtil.handleException(e, "EP5C38");
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(outFos);
        }
    }

    /**
     * Callbacks already in flight still run but stop at their next fileUtils check, and nothing
     * more reaches the listener. context is kept.
     */
    public void destroy() {
        fileUtils = null;
        listener = null;
    }

    /**
     * Refreshes a package's HTML file outside the download chain: the old file is deleted, then it
     * is fetched again with no retries. On success the wall-clock time in milliseconds is stored
     * under a per-package key, and a failure is only reported.
     */
    public void downLoadHtml(String pkgName, String netUrl) {
        if (fileUtils == null) {
            return;
        }
        final String localPath = fileUtils.htmlPkgPath(pkgName);
        File originPkgFile = new File(localPath);
        if (originPkgFile.exists()) {
            LogUtil.d("OfflinePkgRecord", "删除旧的HTML：" + originPkgFile.getName());
            originPkgFile.delete();
        }
        // The old file is already gone at this point, so a missing HTML directory leaves the
        // package without an HTML file.
        if (!fileUtils.checkhtmlDirPath())
            return;
        final String htmlKey = fileUtils.getCacheHtmlTimeKey(pkgName);
        FileDownloader downloader = new FileDownloader(OFFLINE_PKG_FLUSH_SIZE);
        downloader.start(netUrl, originPkgFile, new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(File file) {
                LogUtil.d("OfflinePkgRecord", "下载更新HTML文档：" + netUrl);
                //缓存下载的时间
                SharedPreferencesUtil.writeString(context, htmlKey, String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void onFailed(String infos) {
                Map<String, String> props = new HashMap<>(4);
                props.put("pkgName", pkgName);
                props.put("url", netUrl);
                props.put("infos", infos);
                ExceptionUtil.uploadSentry("EP5C71", "离线包html下载失败", props);
            }
        }, null);
    }


    /**
     * Compares the server models with local records keyed by id. A usable model whose record has
     * the same version goes to loadPackages without downloading. A different version is queued
     * with originUrl and originMd5 taken from the record, which is what allows the patch path. A
     * usable model with no record is queued as new, and a model that is not usable, or whose
     * record is null, is skipped. For example, local {a:v2, b:v1} and server {a:v2, b:v3, c:v1}
     * load a, then download b (a patch if b's v1 tar remains) and c.
     */
    public void update(Map<String, OfflinePkgInfo> offlinePkgMap, List<OfflinePkgModel> pkgModelList, OfflinePkgLoadListener loadListener) {
        try {
            OfflinePkgRecord.recordCompareStartTime(SystemClock.elapsedRealtime());
            listener = loadListener;
            //版本相同、可直接加载的本地离线包列表
            List<OfflinePkgInfo> fetchInstallList = new ArrayList<>(16);
            //需要下载的离线包列表
            List<OfflinePkgModel> needDownloadList = new ArrayList<>(16);
            for (OfflinePkgModel model : pkgModelList) {
                //本地包存在且版本号相同，直接加载本地离线包
                if (offlinePkgMap.containsKey(model.id)) {
                    OfflinePkgInfo info = offlinePkgMap.get(model.id);
                    //有离线包信息且可用
                    if (info != null && model.usable()) {
                        //下载html，这是可以异步的
                        if (!TextUtils.isEmpty(model.htmlUrl))
                            downLoadHtml(model.name, model.htmlUrl);
                        // A server version lower than the local one is reported but still queued,
                        // so the package is replaced with the server's version.
                        if (info.version == model.version) {
                            fetchInstallList.add(info);
                        } else { //本地包存在但版本不同，需要下载更新
                            if (info.version > model.version) {
                                ExceptionUtil.handleException(new Exception(String.format
                                        ("离线包版本异常，本地版本大于服务端版本, %s -> %s", info.version, model.version)), "EP5C56");
                            }
                            model.originUrl = info.url;
                            model.originMd5 = info.md5;
                            needDownloadList.add(model);
                        }
                    }
                } else {
                    //本地包不存在，且可用才加到需要下载的列表
                    if (model.usable())
                        needDownloadList.add(model);
                }
            }
            OfflinePkgRecord.recordCompareEndTime(SystemClock.elapsedRealtime());
            // Matching packages are handed to the listener before any download starts; each
            // downloaded one arrives later through loadPackage.
            if (listener != null)
                listener.loadPackages(fetchInstallList);
            download(needDownloadList, 0, DOWNLOAD_RETRY_TIMES);
        } catch (Throwable t) {
            // Any throw during the comparison is reported and no download starts.
            ExceptionUtil.handleException(t, "EP5C31");
        }
    }

}
