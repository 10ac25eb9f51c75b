/*
 * Serializes text writes and reads of one file behind a ReentrantLock. write, read and empty each
 * take the lock for the whole operation. lock, unLock and getLock let a caller hold that same lock
 * across several calls, and because the lock is reentrant it can still call write or read while
 * holding it. length and file do not take the lock.
 */
package com.netease.loginapi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.concurrent.locks.ReentrantLock;

/**
 * desc : 同步文件
 */
public class SyncTextFile {
    private ReentrantLock mLock = new ReentrantLock();

    private File mFile;

    public SyncTextFile(File file) {
        this.mFile = file;
    }

    /**
     * 往文件写一段文本内容
     *
     * @param content  待写的文本内容
     * @param isAppend 是否追加
     */
    public void write(String content, boolean isAppend) {
        // The lock is held until the writer is closed and released in finally; write errors are
        // only traced.
        mLock.lock();
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(mFile, isAppend));
            try {
                writer.write(content);
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            Trace.e(this.getClass(), Trace.strackTrace(e));
        } finally {
            mLock.unlock();
        }

    }

    /**
     * 读取文件内容
     *
     * @return 文本内容
     */
    public String read() {
        mLock.lock();
        try {
            // Returns null for a null path, a missing file or a directory.
            if (mFile == null || !mFile.exists() || !mFile.isFile()) {
                return null;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile), "utf-8"));
            String line;
            StringBuilder ret = new StringBuilder();
            try {
                // Each line is followed by "\n", so CRLF endings come back as "\n", and a file
                // without a final newline gains one.
                while ((line = reader.readLine()) != null) {
                    ret.append(line);
                    ret.append("\n");
                }
            } finally {
                reader.close();
            }
            return ret.toString();
        } catch (Exception e) {
            // Any read error yields null, the same as a missing file.
            return null;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 清空文件内容
     */
    public void empty() {
        // Truncates by writing an empty string with append off.
        write("", false);
    }

    /**
     * 获取文件长度
     *
     * @return 文件长度
     */
    public long length() {
        // Returns 0 when no file was given; it reads the size without taking the lock.
        return mFile == null ? 0 : mFile.length();
    }

    /**
     * 获取文件
     *
     * @return 文件
     */
    public File file() {
        return mFile;
    }

    /**
     * 加锁操作
     */
    public void lock() {
        mLock.lock();
    }

    /**
     * 枷锁完成之后的解锁操作
     */
    public void unLock() {
        mLock.unlock();
    }

    /**
     * 获取锁
     *
     * @return 当前锁
     */
    public ReentrantLock getLock() {
        return mLock;
    }
}
