/*
 * File helpers for deleting a directory's contents recursively, checking existence, zipping a file
 * or folder tree, reading an extension, and reading a file or stream into a String. zipFile opens
 * the archive and names entries relative to the source's parent folder. addToZip then recurses
 * through folders, writing one entry per file and one per empty folder. readStream closes the
 * stream it is given, so readFile and readFileContent also close their file.
 */
package com.netease.cc.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil2 {

    public static void clearDirectory(File directory) throws IOException {
        // Removes everything inside the directory but keeps the directory itself. Subfolders are
        // emptied by recursion before their own delete, because a non-empty folder cannot be
        // deleted. The first failure throws and leaves the remaining files in place.
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    public static boolean deleteFile( String filePath ) {
        // Gives false both when nothing exists at the path and when the delete fails.
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean fileExists(String path) {
        boolean b;
        try {
            File file = new File(path);
            b = file.exists();
        } catch (Exception e) {
            // Any exception from building or checking the path, such as a null path, gives false.
            return false;
        }
        if (!b) {
            return false;
        } else {
            return true;
        }
    }

    public static void zipFile(String oldPath, String newPath) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(newPath));
        try {
            File file = new File(oldPath);
            // The parent folder is passed with a trailing separator, plus the bare name, so entry
            // names start with the source's own name. Zipping /data/logs gives entries such as
            // logs/a.txt.
            addToZip(file.getParent() + File.separator, file.getName(), zos);
            // finish writes the end of the archive, and close in finally releases the output file
            // even when adding entries fails.
            zos.finish();
        } finally {
            zos.close();
        }
    }

    public static String getFileExtension( String fileName ) {
        String extension = "";
        if (!TextUtils.isEmpty(fileName)) {
            // Takes the text after the last dot: archive.tar.gz gives gz. A name with no dot gives
            // an empty string, and so does a name that ends in a dot.
            int index = fileName.lastIndexOf( "." );
            if ( index > -1 ) {
                extension = fileName.substring( index + 1 );
            }
        }
        return extension;
    }

    private static void addToZip( String folderString, String fileString, ZipOutputStream zos )
            throws IOException {
        if(zos == null) return;
        // folderString stays fixed through the recursion while fileString grows into the path
        // relative to it, and that path is also the entry name.
        File file = new File(folderString + fileString);
        if (file.isFile()) {                // 判断是单文件还是一个文件夹
            ZipEntry zipEntry = new ZipEntry( fileString );
            FileInputStream inputStream = new FileInputStream( file );
            try {
                zos.putNextEntry( zipEntry );
                int len;
                byte[] buffer = new byte[100000];
                while ((len = inputStream.read( buffer )) != -1) {
                    zos.write( buffer, 0, len );
                }
            } finally {
                inputStream.close();
            }
            // closeEntry runs after the input stream has been closed, and is skipped if copying
            // throws.
            zos.closeEntry();
        } else {
            String fileList[] = file.list();
            if (fileList == null) {
                throw new IOException("not a readable directory: " + file);
            }
            // 如果文件夹为空时,则只需在ZIP文件中产生一个目录即可
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a directory, so empty folders are kept
                // in the archive.
                ZipEntry zipEntry = new ZipEntry( fileString + File.separator );
                zos.putNextEntry( zipEntry );
                zos.closeEntry();
            }
            // 如果文件夹不为空,则递归调用
            for (String aFileList : fileList) {
                addToZip( folderString, fileString + File.separator + aFileList, zos );
            }
        }
    }

    public static String readFileContent(String path) {
        File gift = new File(path);
        if (gift.exists()) {
            try {
                // Any exception while reading is logged and turned into null, the same result as a
                // missing file. readFile on its own returns an empty string for a null or missing
                // file.
                return readFile(gift);
            } catch (Exception e) {
                Log.w("FileUtil", "get file \"" + path + "\" exception ", e);
                return null;
            }
        } else {
            return null;
        }
    }

    public static String readFile(File file) throws IOException {
        if (file == null) return "";
        if (!file.exists()) return "";
        return readStream(new FileInputStream(file));
    }

    public static String readStream(InputStream in) throws IOException {
        if (in == null) return "";
        StringBuilder sb = new StringBuilder();
        // This uses the platform default charset. The streams are closed whether or not reading
        // succeeds.
        InputStreamReader irs = new InputStreamReader(in);
        BufferedReader br = new BufferedReader(irs);
        char[] buffer = new char[1024];
        int count = 0;
        try {
            for (; -1 != (count = br.read(buffer));) {
                sb.append(buffer, 0, count);
            }
        } finally {
            // Everything is closed in finally, including the stream the caller passed in, so it is
            // closed on return even after a read error.
            br.close();
            irs.close();
            in.close();
        }
        return sb.toString();
    }
}
