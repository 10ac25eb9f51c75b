/*
 * Static file and stream helpers: read whole files or streams into bytes or UTF-8 text, write
 * UTF-8 text (creating parent directories and the file first), copy one stream into another, and
 * walk directory trees to total their size or delete their contents. The read and copy helpers
 * close the streams passed to them, so a caller must not use a stream after handing it over.
 * Directory walks recurse through listFiles; getSize treats a null listing as 0, while delete and
 * clearDirectory catch and print any exception.
 */
package com.netease.cbgbase.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.commons.compress.utils.IOUtils;

public class FileUtil2 {
    /**
     * Decodes the whole file as UTF-8, the same charset writeString encodes with.
     */
    public static String readString(File file) throws IOException {
        return new String(readBytes(file), "UTF-8");
    }

    public static String readString(InputStream inputStream) throws IOException {
        return new String(readBytes(inputStream), "UTF-8");
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            return readBytes(inputStream);
        } finally {
            // readBytes(InputStream) closes the stream only when reading succeeds; this close
            // covers the path where reading throws.
            inputStream.close();
        }
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // toByteArray reads until end of stream, and the stream is then closed, so it is consumed
        // and cannot be reused by the caller.
        byte[] data = IOUtils.toByteArray(inputStream);
        inputStream.close();
        return data;
    }

    /**
     * Only a directory is measured: null, a plain file or a directory whose listing is null gives
     * 0. Lengths are summed through all subdirectories, e.g. a directory holding a 10-byte file
     * and a subdirectory with a 5-byte file gives 15.
     */
    public static long getSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return 0;
        }
        long totalSize = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory()) {
                totalSize += getSize(children[i]);
            } else {
                totalSize += children[i].length();
            }
        }
        return totalSize;
    }

    public static void delete(File file) {
        if (file == null) {
            return;
        }
        try {
            // Children go first because File.delete refuses a directory that still has entries.
            // Each child is deleted by its own call, so an exception there is caught in that call
            // and the loop here goes on.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File child : files) {
                    delete(child);
                }
            }
            // The boolean result is ignored, so a file that cannot be removed stays without any
            // report.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes everything inside the directory but keeps the directory itself; null or a plain file
     * is left untouched.
     */
    public static void clearDirectory(File file) {
        if (file == null) {
            return;
        }
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children) {
                    delete(child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean writeString(File file, String string) {
        // Replaces any existing content instead of appending.
        return writeString(file, string, false);
    }

    /**
     * Creates missing parent directories and the file before writing. Returns false if the file
     * could not be created or the write failed. When append is false, existing content is
     * replaced. A file with no parent path has no parent directory to create.
     */
    public static boolean writeString(File file, String string, boolean append) {
        // An existing file skips creation and goes straight to writing.
        boolean success = file.exists();
        if (!success) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                // The mkdirs result is not checked; if the parents still do not exist,
                // createNewFile throws below and the method returns false.
                parentFile.mkdirs();
            }
            try {
                // createNewFile returns false when the file already exists by now, which also
                // leads to a false return.
                success = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (success) {
            try {
                // The text is encoded as UTF-8, matching readString. The writer is closed even if
                // write throws.
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file, append), "UTF-8"));
                try {
                    out.write(string);
                    out.flush();
                } finally {
                    out.close();
                }
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, then closes the output and the input. It
     * returns true whenever it returns normally; an I/O error is thrown to the caller instead.
     */
    public static boolean copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        int read;
        byte[] b = new byte[8192];
        while ((read = inputStream.read(b, 0, b.length)) != -1) {
            outputStream.write(b, 0, read);
        }

        outputStream.close();
        inputStream.close();
        return true;
    }
}
