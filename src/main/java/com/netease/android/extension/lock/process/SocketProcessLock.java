package com.netease.android.extension.lock.process;

import android.net.LocalServerSocket;
import android.util.Log;

import com.netease.android.extension.util.ELog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进程锁, 抢占到锁的进程才能够运行, 其他进程再抢该锁时, 只能获取失败
 */
public class SocketProcessLock implements IProcessLock {

    private static final String TAG = SocketProcessLock.class.getSimpleName();

    /**
     * 作为锁的键
     */
    private final String name;

    private LocalServerSocket server;

    public SocketProcessLock(String name) {
        this.name = name;
        if (ELog.showLog()) ELog.i("[" + TAG + "]constructor, name: " + name);
    }

    /**
     * 试图获取锁, 不阻塞其它线程
     *
     * @return true if perform lock successful, otherwise false.
     */
    @Override
    public final synchronized boolean tryLock() throws IOException {
        if (server == null) {
            try {
                // Binding the abstract-namespace socket under this name is the lock itself; the OS
                // allows one binder per name across processes, and the binding ends when the
                // socket closes or the process dies.
                server = new LocalServerSocket(name);
                return true;
            } catch (IOException e) {
                String msg = e.getMessage();
                // Only a name collision means another holder; this relies on the message text, so
                // any other bind failure is rethrown rather than reported as busy.
                if (msg != null && msg.contains("Address already in use")) {
                    return false;
                }
                throw e;
            }
        } else {
            // A second tryLock on the same instance fails instead of counting re-entries, so one
            // release always frees it.
            Log.w(TAG, "tryLock but has locked");
            return false;
        }
    }

    /**
     * 试图获取锁, 阻塞其他线程同步进行获取
     *
     * @return true if perform lock successful, otherwise false.
     */
    @Override
    public final synchronized boolean spinLock() throws IOException {
        // Holds this object's monitor while looping, so other threads calling any synchronized
        // method here wait until the lock is won; an interrupt ends the wait with an exception.
        while (!tryLock()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("spinLock interrupted");
            }
        }
        return true;
    }

    /**
     * 试图获取锁, 阻塞其他线程同步进行获取, 时间到则退出
     *
     * @return true if perform lock successful, otherwise false.
     */
    @Override
    public final synchronized boolean spinLock(int millis) throws IOException {
        // Example: millis 50 gives about five 10 ms attempts; a zero or negative value still makes
        // one attempt when the clock has not moved past end.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() <= end) {
            if (tryLock()) {
                return true;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignore) {
                }
            }
        }
        return false;
    }

    /**
     * 手动释放锁
     *
     * @return true if perform release successful, otherwise false.
     */
    @Override
    public final synchronized boolean release() {
        if (server != null) {
            try {
                server.close();
                // Cleared only after a successful close, so a failed close leaves the lock held
                // and release returns false.
                server = null;
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 尝试获取锁, 一段时间后执行自动释放
     *
     * @return true if perform lock successful, otherwise false.
     */
    @Override
    public boolean tryLockAutoRelease(int millis) throws IOException {
        if (tryLock()) {
            // Each call starts a daemon Timer thread that ends after firing; the release runs
            // on that thread and frees the lock only if it is still the one taken here.
            final LocalServerSocket held;
            synchronized (this) {
                held = server;
            }
            final Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (SocketProcessLock.this) {
                        if (server == held) {
                            release();
                        }
                    }
                    timer.cancel();
                }
            }, millis);
            return true;
        }
        return false;
    }
}
