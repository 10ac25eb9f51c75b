/*
 * Builds absolute paths for each offline-package folder under the app's internal files directory,
 * creates those folders on demand, and reads, moves and deletes package files. Every folder path
 * is storageFilePath, then Constants.LOCAL_DIR_PATH, then one subfolder; per-package paths add the
 * package name below that. The check* methods wrap createDirs and never throw: a failure is
 * reported to ExceptionUtil under its own code and returns false. The read helpers also return
 * null after reporting an error.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.content.Context;
import android.text.TextUtils;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.io.File;

public class FileUtils {

    private final String storageFilePath;

    public FileUtils(Context context) {
        // Captured once in the constructor, so every path helper resolves against the same root,
        // for example <files>/nep_ofps/sources.
        storageFilePath = context.getFilesDir().getAbsolutePath();
    }

    /**
     * 返回 {@link Constants#HTML_PATH}文件夹
     */
    public String htmlDirPath() {
        return new File(new File(storageFilePath, Constants.LOCAL_DIR_PATH), Constants.HTML_PATH).getAbsolutePath();
    }

    /**
     * 返回html文件的绝对路径
     */
    public String htmlPkgPath(String pkgName) {
        // Adds the .html suffix, so pkgName "a" resolves to <files>/nep_ofps/html/a.html.
        return new File(htmlDirPath(), pkgName + ".html").getAbsolutePath();
    }

    /**
     * 返回 {@link Constants#SOURCES_PATH} 文件夹
     */
    public String installDirPath() {
        return new File(new File(storageFilePath, Constants.LOCAL_DIR_PATH), Constants.SOURCES_PATH).getAbsolutePath();
    }

    /**
     * 返回 {@link Constants#DOWNLOAD_PATH} 文件夹
     */
    public String downloadDirPath() {
        return new File(new File(storageFilePath, Constants.LOCAL_DIR_PATH), Constants.DOWNLOAD_PATH).getAbsolutePath();
    }

    /**
     * 返回 {@link Constants#SOURCES_OLD_PATH} 文件夹
     */
    public String installDirOldPath() {
        return new File(new File(storageFilePath, Constants.LOCAL_DIR_PATH), Constants.SOURCES_OLD_PATH).getAbsolutePath();
    }

    /**
     * 返回 {@link Constants#DOWNLOAD_OLD_PATH} 文件夹
     */
    public String downloadDirOldPath() {
        return new File(new File(storageFilePath, Constants.LOCAL_DIR_PATH), Constants.DOWNLOAD_OLD_PATH).getAbsolutePath();
    }

    /**
     * 返回解压缩后的资源路径
     */
    public String sourcePkgPath(String pkgName) {
        return new File(installDirPath(), pkgName).getAbsolutePath();
    }

    /**
     * 返回下载的资源路径
     */
    public String originPkgPath(String pkgName) {
        return new File(downloadDirPath(), pkgName).getAbsolutePath();
    }

    /**
     * 返回原来的解压缩资源路径
     */
    public String sourcePkgOldPath(String pkgName) {
        return new File(installDirOldPath(), pkgName).getAbsolutePath();
    }

    /**
     * 返回原来的下载的资源路径
     */
    public String originPkgOldPath(String pkgName) {
        return new File(downloadDirOldPath(), pkgName).getAbsolutePath();
    }

    /**
     * 创建{@link Constants#SOURCES_PATH}文件夹
     *
     * @return true-创建成功或文件夹已存在
     */
    public boolean checkInstallDirPath() {
        try {
            // Any exception thrown while creating the folder, for example a SecurityException, is
            // reported with this method's code and becomes false. The other four check methods
            // work the same way.
            return createDirs(installDirPath());
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C34");
        }
        return false;
    }

    /**
     * 创建{@link Constants#DOWNLOAD_PATH}文件夹
     *
     * @return true-创建成功或文件夹已存在
     */
    public boolean checkDownloadDirPath() {
        try {
            return createDirs(downloadDirPath());
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C32");
        }
        return false;
    }

    /**
     * 创建{@link Constants#SOURCES_OLD_PATH}文件夹
     *
     * @return true-创建成功或文件夹已存在
     */
    public boolean checkInstallOldDirPath() {
        try {
            return createDirs(installDirOldPath());
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C66");
        }
        return false;
    }

    /**
     * 创建{@link Constants#DOWNLOAD_OLD_PATH}文件夹
     *
     * @return true-创建成功或文件夹已存在
     */
    public boolean checkDownloadDirOldPath() {
        try {
            return createDirs(downloadDirOldPath());
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C65");
        }
        return false;
    }

    /**
     * 创建{@link Constants#HTML_PATH}文件夹
     *
     * @return true-创建成功或文件夹已存在
     */
    public boolean checkhtmlDirPath() {
        try {
            return createDirs(htmlDirPath());
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C70");
        }
        return false;
    }

    /**
     * 创建文件夹
     *
     * @return true-创建成功或文件夹已存在
     */
    public boolean createDirs(String path) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File testFile = new File(path);
        // An existing entry of any kind at the path counts as success. Otherwise mkdirs also
        // creates missing parent folders and returns false if any step fails.
        if (testFile.exists()) {
            return true;
        } else {
            return testFile.mkdirs();
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete cannot remove a
     * non-empty folder. Results of single deletes are ignored. When listFiles returns null, as for
     * a plain file or an unreadable folder, only the entry itself is deleted.
     */
    public void deleteFolder(File file) {
        if (file == null) {
            return;
        }
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * 在{@param dir}里查找包含{@param pkgName}的文件
     *
     * @return 找到的文件，没有则返回null
     */
    public File findOriginPkgFile(String dir, String pkgName) {
        // Returns the first entry whose name contains pkgName as a substring, in listFiles order.
        // For example, "pay" also matches "pay_v2.zip". A missing or unreadable folder yields
        // null.
        File dirFile = new File(dir);
        if (dirFile.exists()) {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains(pkgName)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reads the whole file into memory through okio. On any error, such as a missing file, the
     * exception is reported and null is returned. The buffer and the source are closed in finally,
     * whether or not the read succeeded.
     */
    public byte[] getFileBytes(String path) {
        Source source = null;
        BufferedSource bufferedSource = null;

        try {
            File file = new File(path);
            source = Okio.source(file);
            bufferedSource = Okio.buffer(source);
            return bufferedSource.readByteArray();
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C41");
        } finally {
            IOUtils.closeQuietly(bufferedSource, source);
        }
        return null;
    }

    /**
     * Works like getFileBytes but decodes the content as UTF-8, and returns null at once for an
     * empty path.
     */
    public String getFileContent(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Source source = null;
        BufferedSource bufferedSource = null;

        try {
            File file = new File(path);
            source = Okio.source(file);
            bufferedSource = Okio.buffer(source);
            return bufferedSource.readUtf8();
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C39");
        } finally {
            IOUtils.closeQuietly(bufferedSource, source);
        }
        return null;
    }

    /**
     * 移动解压缩后的资源文件
     */
    public void moveInstallToBackup(File sourcePkg, File backupPkg) {

        // Any earlier backup is deleted first, so the backup holds only the files moved now. Each
        // top-level entry of sourcePkg is then moved into it by rename.
        try {
            if (backupPkg.exists()) {
                deleteFolder(backupPkg);
            }
            //创建备份文件夹
            boolean isMkdir = backupPkg.mkdirs();
            // If the backup folder cannot be created, nothing is moved and sourcePkg stays as it
            // was.
            if (!isMkdir) {
                return;
            }

            //获取待备份的文件
            File[] fileList = sourcePkg.listFiles();
            // listFiles returns null when sourcePkg is missing, and the resulting exception is
            // caught below. Rename results are not checked, so an entry that does not move stays
            // in sourcePkg.
            for (File file : fileList) {
                //剪切
                file.renameTo(new File(backupPkg, file.getName()));
            }
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C68");
        }

    }

    /**
     * Builds the key under which an html page's cache time is stored. For example, "checkout"
     * gives "htmlTime_checkout".
     */
    public String getCacheHtmlTimeKey(String htmlName) {
        return "htmlTime_" + htmlName;
    }


}
