/*
 * Downloads an image over HTTP and decodes it into a Bitmap through BitmapUtils.compress with the
 * task's compress arguments. fetch first makes a temp file in the app cache directory and then
 * issues a blocking GET. It reads the expected size from the response headers and, by that size,
 * buffers the body in memory, in the temp file, or in both. While streaming it posts progress to a
 * main-thread Handler. stop sets a flag that fetch checks before the request, for each chunk and
 * after the loop. Any exception leaves as an ImageException, and the response is always closed.
 */
package com.netease.loginapi.image.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.image.BitmapUtils;
import com.netease.loginapi.image.ImageCompressArgs;
import com.netease.loginapi.image.ImageException;
import com.netease.loginapi.image.ImageLoader;
import com.netease.loginapi.image.ImageResult;
import com.netease.loginapi.image.Progressable;
import com.netease.loginapi.image.TaskInput;
import com.netease.urs.android.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class RemoteImageLoader implements ImageLoader {

    private static final int BUFFER_SIZE = 2048;

    /**
     * Written by stop, possibly from another thread, and never reset, so later fetch calls on this
     * instance return null before sending a request.
     */
    boolean stop;

    private void print(Object o){
    }

    /**
     * Bound to the main looper so Progressable callbacks run on the UI thread; messages without a
     * ProgressObj are consumed and ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            Object ret = msg.obj;
            if(ret instanceof ProgressObj){
                ProgressObj p = (ProgressObj) ret;
                p.progressable.onProgress(p.percent);
            }
            return true;
        }
    });

    @Override
    public ImageResult fetch(TaskInput input) throws ImageException {
        HttpResponse response = null;
        try {
            File tmpFile = null;
            File cacheDir = URSdk.getContext().getCacheDir();
            if (cacheDir != null) {
                // The temp file gets a generated name starting with img_ and ending with _tmp;
                // when no file can be made, only the in-memory path remains.
                tmpFile = File.createTempFile("img_", "_tmp", cacheDir);
            } else {
                print("#读取本地图片缓存文件夹失败。");
            }
            if (tmpFile != null && !tmpFile.canWrite()) {
                print("#创建本地图片缓存失败，文件不可写。");
                tmpFile = null;
            }
            if(stop){
                return null;
            }
            response = URSHttp.sync().create().get(input.uri, input.params);
            int statusCode = response.getStatusLine().getStatusCode();
            // 206 is accepted like 200; any other status becomes a NORMAL ImageException whose
            // message is the code.
            if (statusCode == 200 || statusCode == 206) {
                int fileSize = 0;
                List<com.netease.urs.android.http.Header> contreLenList = response
                        .getHeaders("Content-Length");
                if (contreLenList != null && contreLenList.size() > 0) {
                    fileSize = Integer.valueOf(contreLenList.get(0)
                            .getValue());
                }
                // Accept-Length is consulted only when Content-Length is absent or 0; fileSize 0
                // means the size is unknown.
                if (fileSize == 0) {
                    contreLenList = response
                            .getHeaders("Accept-Length");
                    if (contreLenList != null && contreLenList.size() > 0) {
                        fileSize = Integer.valueOf(contreLenList.get(0)
                                .getValue());
                    }
                }
                // 图片大小未知或超过内存限制值的1/3时，不做内存缓存(避免OOM)
                boolean needMem = fileSize != 0
                        && fileSize <= (MAX_IN_MEM_SIZE / 3);
                // Without memory buffering the body must go to disk, so a missing temp file fails
                // the request as SERIOUS.
                if(tmpFile == null && !needMem){
                    print("#图片大小超过限定值并且无法访问本地存储以创建缓存文件，无法执行请求。");
                    throw new ImageException(ImageException.SeriousLevel.SERIOUS, "图片大小超过限定值并且无法访问本地存储以创建缓存文件，无法执行请求");
                }
                if(!needMem){
                    print("#图片大小超过限定值，将写入本地后再读取。file length:" + fileSize);
                }
                byte[] buffer = new byte[BUFFER_SIZE];
                InputStream is = response.getEntity();
                ByteArrayOutputStream streams = null;
                // The buffer is presized to the expected length; if a temp file exists the body is
                // also written to it, so both sinks fill in parallel.
                if (needMem) {
                    streams = new ByteArrayOutputStream(fileSize);
                }
                FileOutputStream os = null;
                if (tmpFile != null) {
                    os = new FileOutputStream(tmpFile);
                }
                int len;
                long read = 0;
                // With an unknown size, one progress value of -1 is posted before reading, and no
                // per-chunk progress follows.
                if(fileSize == 0 && input.getProgressable() != null){
                    Message msg = mHandler.obtainMessage();
                    Progressable p = input.getProgressable();
                    msg.obj = new ProgressObj(-1, p);
                    mHandler.sendMessage(msg);
                }
                while ((len = is.read(buffer)) != -1) {
                    if(stop){
                        break;
                    }
                    // Progress uses bytes read before the current chunk: with fileSize 4096 and
                    // 2048-byte reads, the posts are 0.0 and then 0.5.
                    if(input.getProgressable() != null && fileSize != 0){
                        Message msg = mHandler.obtainMessage();
                        Progressable p = input.getProgressable();
                        msg.obj = new ProgressObj((float) (read / ((double)fileSize)), p);
                        mHandler.sendMessage(msg);
                    }
                    if (streams != null) {
                        streams.write(buffer, 0, len);
                    }
                    if (os != null) {
                        os.write(buffer, 0, len);
                    }
                    read += len;
                }
                if(os != null){
                    os.flush();
                    os.close();
                }
                if (streams != null) {
                    streams.close();
                }

                // A stop during the loop leaves a partial body, so the temp file is deleted and
                // null is returned instead of a bitmap.
                if(stop){
                    if(tmpFile != null && tmpFile.exists()){
                        tmpFile.delete();
                    }
                    return null;
                }

                Bitmap bmp = null;
                ImageCompressArgs args = input.getCompressArgs();

                // When both sinks were filled, memory wins, and the disk copy stays behind only as
                // the result path.
                if(needMem){
                    bmp = BitmapUtils.compress(streams.toByteArray(), args);
                } else if (tmpFile != null) {
                    bmp = BitmapUtils.compress(tmpFile.getAbsolutePath(), args);
                }

                // The path is empty when no temp file was made; otherwise the file stays on disk
                // for the caller.
                String path = tmpFile == null ? "" : tmpFile.getAbsolutePath();
                ImageResult ret = new ImageResult(path, bmp);
                return ret;

            } else {
                throw new ImageException(ImageException.SeriousLevel.NORMAL, statusCode + "");
            }
        } catch (Exception e) {
            // This catch also receives the ImageExceptions thrown above, so every failure passes
            // through ImageException.from.
            throw ImageException.from(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    public void stop() {
        stop = true;
    }

    /**
     * Carries a progress fraction, or -1 for an unknown size, together with its target callback
     * from the worker thread to the main-thread Handler.
     */
    static class ProgressObj {
        public ProgressObj(float percent, Progressable progressable){
            this.percent = percent;
            this.progressable = progressable;
        }
        public float percent;
        public Progressable progressable;
    }
}
