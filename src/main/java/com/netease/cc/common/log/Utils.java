/*
 * File helpers for the log package: recursive deletion filtered by a Selectable, creating a fresh
 * empty file, writing a directory tree into a zip archive, and turning a throwable into its stack
 * trace text. The zip path runs getLogZip, then zip, then zipDirectory or zipFile. The selector is
 * asked about every file and directory before it is visited. The boolean results report whether at
 * least one file entry was written.
 */
package com.netease.cc.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {

    private static final String TAG = "CLog-Utils";

    /**
     * 删除文件夹下内容，不包含文件夹
     *
     * @param selector 选择器
     */
    public static void deleteContents(File dir, Selectable<File> selector) throws IOException {
        // A missing or unlistable directory raises IOException instead of being treated as empty.
        if (!dir.exists()) {
            throw new IOException("file is not existed: " + dir);
        }
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            // A null selector selects everything. A selected directory is emptied but not itself
            // removed, and failed deletes are ignored.
            if (selector == null || selector.select(file)) {
                if (file.isDirectory()) {
                    deleteContents(file, selector);
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * 删除文件夹下内容，不包含文件夹
     */
    public static void deleteContents(File dir) throws IOException {
        deleteContents(dir, null);
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 根据文件路径获取文件。会删除已经存在的同名文件。
     */
    public static File getFileFromPath(String filePathName) {
        File returnFile = null;
        // Null is returned only for a null or empty path; every other path yields a File, even
        // when creating it fails.
        if (filePathName == null || filePathName.isEmpty()) {
            Log.e("Error", "The path of file is Null.");
            return returnFile;
        }

        File file = new File(filePathName);
        File parentFile = file.getParentFile();
        // A bare file name has no parent, so nothing is created and the File is returned as is.
        if (parentFile != null) {
            if (!parentFile.exists()) {
                boolean mkdirs = parentFile.mkdirs();
                Log.e("cc-log", parentFile + ",mkdirs" + mkdirs);
            }

            // Any existing file is removed so the caller starts from an empty file.
            if (file.exists()) {
                file.delete();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("Error", filePathName + ",createNewFile failed.", e);
            }
        }
        returnFile = file;

        return returnFile;
    }


    /**
     * 获取文件夹压缩包。文件夹的的父目录作为压缩文件的相对路径的父目录。
     *
     * @return true 压缩成功；否则失败
     */
    static boolean getLogZip(String logsDir, String logFileGzip, Selectable<File> selector)
            throws IOException {
        File file = getFileFromPath(logFileGzip);
        if (file == null) {
            return false;
        }
        // Exceptions from opening the stream propagate to the caller.
        FileOutputStream fileOut = new FileOutputStream(logFileGzip);
        ZipOutputStream out = new ZipOutputStream(fileOut);
        // An empty prefix makes the directory's own name the first part of each entry: logsDir
        // /data/logs holding a.log gives the entry logs/a.log.
        boolean zip = zip(new File(logsDir), "", out, selector);
        if (zip) {
            out.finish();
            out.close();
        } else {
            // When nothing was zipped, the stream is closed without finishing the archive, and the
            // file stays on disk.
            fileOut.close();
        }
        return zip;
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // Returns an empty string if any cause is an UnknownHostException.
        Throwable t = tr;
        // Walks the whole cause chain, so a wrapped UnknownHostException also yields an empty
        // string.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static void write(InputStream in, OutputStream out) throws IOException {
        // Copies in 100,000-byte chunks until end of stream; neither stream is closed here.
        byte[] tmp = new byte[100 * 1000];
        while (true) {
            int num;
            num = in.read(tmp);
            if (num == (-1)) {
                break;
            }
            out.write(tmp, 0, num);
        }
    }

    private static boolean zip(File file, String path, ZipOutputStream zipOutputSteam,
            Selectable<File> selector) {
        if (file.exists()) {
            // A rejected directory is skipped along with all its contents.
            if (!selector.select(file)) {
                return false;
            }

            if (file.isDirectory()) {
                return zipDirectory(file, path, zipOutputSteam, selector);
            } else {
                return zipFile(file, path, zipOutputSteam);
            }
        }
        return false;
    }


    private static boolean zipDirectory(File file, String path, ZipOutputStream zipOutputSteam,
            Selectable<File> selector) {
        boolean result = false;
        if (file.exists()) {
            File[] fileList = file.listFiles();//如果路径是文件夹下才列出当前文件夹中的文件
            // The result becomes true as soon as any child writes an entry; a directory with no
            // selected files produces no entry at all.
            for (int i = 0; i < fileList.length; i++) {
                if (zip(fileList[i], path + file.getName() + File.separator, zipOutputSteam,
                        selector)) {
                    result = true;
                }
            }
        }

        return result;
    }

    private static boolean zipFile(File file, String path, ZipOutputStream zipOutputSteam) {
        try {
            ZipEntry zipEntry = new ZipEntry((path + file.getName()));
            InputStream in = new FileInputStream(file);

            try {
                zipOutputSteam.putNextEntry(zipEntry);

                Utils.write(in, zipOutputSteam);
            } finally {
                in.close();
            }
            // IOExceptions are printed and turned into false, so a file that cannot be read is
            // left out while the others are still zipped.
            zipOutputSteam.closeEntry();
            return true;
        } catch (IOException ioe) {
            System.out.println(ioe.toString());
            return false;
        }
    }

}
