/*
 * Keeps a rolling buffer of recent video frames as JPEG bytes and, on request, writes them to disk
 * as scaled and flipped images, then reports their paths with an audio path to the player
 * listener. The player side asks isReportCapture whether a frame is due, hands frames to
 * onGetPicture, and later calls save2Local and onAudioSaved. Compression, saving and result
 * assembly all run on one HandlerThread through messages, so the frame buffer and result JSON are
 * used on that thread. setEnableReportCapture must come before startWorkThread, because the thread
 * starts only when capture is enabled and MSG_INIT sizes the buffer from mPicNum. A save round
 * ends with event 402 once frames and audio are both in, or after ten seconds.
 */
package tv.danmaku.ijk.media.player.tools.reportcapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.interfaceo.InnerPlayerListener;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class ReportHelper implements ReportListener {
    
    /**
     * Message codes, dispatched by the handler callback built in startThread.
     */
    private final int MSG_INIT = 100;
    private final int MSG_COMPRESS_IMG = 101;
    private final int MSG_SAVE_2_LOCAL = 102;
    private final int MSG_AUDIO_CAPTURED = 103;
    private final int MSG_SAVEPIC_TIMEOUT_CHECK = 104;
    private final int MSG_RELEASE = 105;
    
    private final int TARGET_OUTPUT_WIDTH_LANDSCAPE = 640; // 横屏输出宽度
    private final int TARGET_OUTPUT_HEIGHT_LANDSCAPE = 360; // 横屏输出高度
    private final int TARGET_OUTPUT_WIDTH_PORTRAIT = 360; // 竖屏输出宽度
    private final int TARGET_OUTPUT_HEIGHT_PORTRAIT = 640; // 竖屏输出高度

    private boolean enableCapture = false; // 是否开启了上报
    private long mLastCaptureTime = 0; // 上次保存图片的时间戳
    /**
     * Derived in setEnableReportCapture as the save window spread evenly over the frame count.
     */
    private int mCaptureIntervalMs = 0; // 保存图片间隔 毫秒
    private int mPicNum = 0; // 保存图片的数量

    /**
     * Ring buffer of compressed frames, one slot per picture. doInit creates it on the worker
     * thread, and getNextWriteCache creates its slots as they are first needed.
     */
    private ByteArrayOutputStream[] mPicCache; 
    private int mCurWriteIndex = 0; // 当前写入的指针
    private String mSaveDir = ""; // 保存截图的目录

    private Handler mHandler = null;
    private HandlerThread mThread = null;
    
    private boolean mAudioSaved = false; // 音频是否已经保存成功
    private boolean mVideoSaved = false; // 截图是否已经保存成功
    /**
     * Set when a save round starts. While set, no new frames are requested or compressed, so the
     * frames being saved stay intact until tryNotify clears it.
     */
    private boolean mSavePics = false; // 是否正在处理保存截图流程

    /**
     * Recreated for each save round. It holds a "video" array of saved paths and an "audio"
     * string.
     */
    private JSONObject mResultJson; // 最终结果

    private InnerPlayerListener mInnerPlayerListener = null;
    public ReportHelper(InnerPlayerListener listener) {
        mInnerPlayerListener = listener;
    }

    /**
     * Does nothing unless capture was already enabled, since startThread returns early otherwise.
     */
    public void startWorkThread() {
        startThread();
    }

    public void setEnableReportCapture(boolean enable, int picNum, int saveTimeSconds) {
        if (picNum != 0) {
            // Integer division, so 5 pictures over 10 seconds gives 2000 ms and 3 over 10 gives
            // 3333 ms. A picNum of 0 keeps the previous interval and count.
            mCaptureIntervalMs = (saveTimeSconds * 1000) / picNum;
            mPicNum = picNum;
        }
        enableCapture = enable;
    }

    // 页面是否需要截图
    @Override
    public boolean isReportCapture() {
        if (enableCapture) {
            if (!mSavePics) { // 有可能还在保存呢
                long now = System.currentTimeMillis();
                // The first call only records a start time and returns false. After that, a frame
                // is due only once a full interval has passed since the last frame.
                if (mLastCaptureTime == 0) {
                    mLastCaptureTime = now;
                } else if (now > mLastCaptureTime + mCaptureIntervalMs) {
                    return true;
                }
            }
        }
        return false;
    }

    // 收到截图后复制一份交给工作线程压缩
    @Override
    public void onGetPicture(Bitmap bitmap) {
        if (bitmap != null && mHandler != null) {
            // Resetting the timestamp here makes isReportCapture wait a full interval from this
            // frame.
            mLastCaptureTime = System.currentTimeMillis();
            // The worker recycles the bitmap it receives after compressing it.
            Bitmap dest = Bitmap.createBitmap(bitmap);

            Message msg = mHandler.obtainMessage(MSG_COMPRESS_IMG, dest);
            msg.sendToTarget();
        }
    }

    public void save2Local(String saveDir) {
        mSaveDir = saveDir;
        if (mHandler != null && enableCapture) {
            // Sent to the front of the queue so that it runs before any pending compress messages.
            // The message object is the request time, which is later used to name the files.
            mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_SAVE_2_LOCAL, 0, 0, System.currentTimeMillis()));
        }
    }

    public void onAudioSaved(Object audio) {
        DebugLog.i("[report]", "onAudioSaved:" + audio);
        if (mHandler != null) {
            // MSG_AUDIO_CAPTURED casts this object to String[].
            mHandler.obtainMessage(MSG_AUDIO_CAPTURED, audio).sendToTarget();
        }
    }

    /**
     * Only index 0 can become the "audio" entry, and only if it ends in .mp3. Any entry ending in
     * .jpg goes into the "video" array, and all other entries are dropped. Returns null for null
     * input, an empty array or a JSON failure.
     */
    public JSONObject resultListToJson(Object resultList) {
        if (resultList != null) {
            String[] res = (String[]) resultList;
            if (res != null && res.length > 0) {
                try {
                    JSONObject jsonResultObj = new JSONObject();
                    JSONArray vArray = new JSONArray();
                    int len = res.length;
                    for (int i = 0; i < len; i++) {
                        String path = res[i];
                        if (i == 0 && !path.isEmpty() && path.endsWith(".mp3")) {
                            jsonResultObj.put("audio", path);
                        } else if (!path.isEmpty() && path.endsWith(".jpg")) {
                            vArray.put(path);
                        }
                    }
                    jsonResultObj.put("video", vArray);
                    return jsonResultObj;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /////////////////// private
    private void doInit() {
        mPicCache = new ByteArrayOutputStream[mPicNum];
    }

    private void doCompressImage(Bitmap bitmap) {
        try {
            // Skipped while a save round is running, so buffered frames are not overwritten. The
            // bitmap is still recycled below.
            if (!mSavePics && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && bitmap != null) {
                int bitmapSize = bitmap.getByteCount();
                if (bitmapSize <= 0) {
                    return;
                }
                // Aims at roughly a 100 KB budget. A 1280x720 ARGB_8888 frame has 3,686,400 bytes,
                // which gives 102400/3686400*1000, about 27.8, so the quality is 27. Any bitmap of
                // 1,024,000 bytes or fewer gets the maximum of 100.
                int quality = (int) (102400.0f / (float) bitmapSize * 1000);
                quality = quality > 100 ? 100 : quality;
                quality = quality <= 0 ? 0 : quality;

                ByteArrayOutputStream os = getNextWriteCache();
                // Reusing a slot discards the oldest frame stored there.
                os.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSave2Local(long time) {
        if (mPicCache != null) {
            int len = mPicCache.length;
            JSONArray vArray = new JSONArray();
            for (int i = 0; i < len; i++) {
                // Walks the ring newest first. mCurWriteIndex points at the next slot to write, so
                // i = 0 gives the slot just before it, which holds the newest frame. Slots not yet
                // written are null before the ring has wrapped. The index steps backwards from
                // the newest frame. With len 5 and mCurWriteIndex 2, the order is 1, 0, 4, 3, 2.
                Bitmap dest = scaleImage(mPicCache[(mCurWriteIndex + len - 1 - i) % len]);
                if (dest != null) {
                    // Names step back one second per frame from the request time, whatever the
                    // real capture interval is. With second-resolution names, this keeps the names
                    // distinct.
                    long curTimeStamp = time - i * 1000;
                    try {
                        String fileName = getFileNameFromTime(curTimeStamp);
                        // Only files that were actually written are added to the result.
                        if (saveImage(dest, fileName)) {
                            vArray.put(fileName);
                            DebugLog.i("[report]", "save " + fileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // MSG_SAVE_2_LOCAL creates mResultJson just before calling this method.
            if (mResultJson != null) {
                try {
                    mResultJson.put("video", vArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the stored JPEG again, then scales and flips it. Returns null for an empty slot or
     * bytes that fail to decode. The decoded source is recycled once the output bitmap exists.
     */
    private Bitmap scaleImage(ByteArrayOutputStream os) {
        if (os != null) {
            byte[] byteArray = os.toByteArray();
            Bitmap srcBmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if (srcBmp != null) {
                int srcWidth = srcBmp.getWidth();
                int srcHeight = srcBmp.getHeight();

                float wRatio = (float) srcWidth / (float) srcHeight;
                boolean landscape = srcWidth > srcHeight;
                float scale;
                // The thresholds are 16:9 and 9:16. A frame wider than its class fits by width to
                // the target width of its class, and any other frame fits by height to the target
                // height of its class. For example, 1920x1080 gives a scale of 1/3.
                if (wRatio > (landscape ? 1.7777778f : 0.5625f)) {
                    scale = (float) (landscape ? TARGET_OUTPUT_WIDTH_LANDSCAPE : TARGET_OUTPUT_WIDTH_PORTRAIT) / srcWidth;
                } else {
                    scale = (float) (landscape ? TARGET_OUTPUT_HEIGHT_LANDSCAPE : TARGET_OUTPUT_HEIGHT_PORTRAIT) / srcHeight;
                }

                // Rotating by 180 degrees maps (x, y) to (-x, -y), and the mirror then maps that
                // to (x, -y). The net effect of the two steps is a vertical flip.
                Matrix matrix = new Matrix();
                matrix.postRotate(180); // 旋转角度
                matrix.postScale(-1, 1); // 镜像水平翻转
                matrix.postScale(scale, scale);

                Bitmap bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcWidth, srcHeight, matrix, false);
                if (!srcBmp.isRecycled()) {
                    srcBmp.recycle();
                }
                return bmp;
            }
        }
        return null;
    }

    /**
     * Writes a JPEG at quality 100. Returns false on any exception, after trying to close the
     * stream, and returns true otherwise.
     */
    public boolean saveImage(Bitmap bmp, String fileName) {
        File out = new File(fileName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(out));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
        return true;
    }

    public String getFileNameFromTime(long timeStamp) {
        // Formats with the default locale and time zone to the second, so two timestamps within
        // the same second give the same path under mSaveDir.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String dirName = format.format(new Date(timeStamp));
        return String.format(Locale.US, "%s/%s.jpg", mSaveDir, dirName);
    }

    private void tryNotify() {
        DebugLog.i("[report]", "audio " + mAudioSaved + " video:" + mVideoSaved + " mSavePics:" + mSavePics);
        // All three flags must be set, so notice goes out once per round. Clearing mSavePics ends
        // the round and lets capture resume, and a late audio message or timeout then finds
        // mSavePics false and sends nothing.
        if (mAudioSaved && mVideoSaved && mSavePics) {
            if (mInnerPlayerListener != null) {
                mInnerPlayerListener.sendPlayerEvent(402, 0, mResultJson);
            }
            mSavePics = false;
        }
    }

    private void startThread() {
        // When capture is disabled, mHandler stays null, so onGetPicture, save2Local and
        // onAudioSaved post nothing.
        if (!enableCapture) {
            return ;
        }
        if (mThread == null) {
            mThread = new HandlerThread("ReportThread");
            mThread.start();
        }
        if (mHandler == null) {
            mHandler = new Handler(mThread.getLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                    case MSG_INIT:
                        doInit();
                        break;
                    case MSG_COMPRESS_IMG:
                        doCompressImage((Bitmap) msg.obj);
                        break;
                    case MSG_SAVE_2_LOCAL:
                        if (enableCapture) {
                            if (!mSavePics) {// 有可能还在保存呢
                                mResultJson = new JSONObject();
                                mHandler.removeMessages(MSG_SAVEPIC_TIMEOUT_CHECK);
                                // If audio has not arrived within ten seconds, the timeout message
                                // forces both flags and sends whatever the result holds. Removing
                                // any earlier timeout first keeps a single pending check.
                                mHandler.sendEmptyMessageDelayed(MSG_SAVEPIC_TIMEOUT_CHECK, 10 * 1000); // 等待10秒
                                mSavePics = true;
                                mAudioSaved = false;
                                mVideoSaved = false;
                                long time = (Long) msg.obj;
                                doSave2Local(time);
                                // The frames are saved synchronously above. mAudioSaved was just
                                // reset, so the round finishes only when MSG_AUDIO_CAPTURED or the
                                // timeout follows.
                                mVideoSaved = true;
                                tryNotify();
                            }
                        }
                        break;
                    case MSG_AUDIO_CAPTURED:
                        String[] res = (String[]) msg.obj;
                        String audioFilePath = "";
                        // The first entry counts as audio only if it ends in .mp3. Otherwise the
                        // result gets an empty audio string.
                        if (res != null && res.length > 0) {
                            audioFilePath = res[0];
                            if (audioFilePath != null && audioFilePath.endsWith(".mp3")) {
                                // NOP
                            } else {
                                audioFilePath = "";
                            }
                        }
                        try {
                            mResultJson.put("audio", audioFilePath);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAudioSaved = true;
                        tryNotify();
                        break;
                    case MSG_SAVEPIC_TIMEOUT_CHECK:
                        if (mSavePics) { // 如果10秒后还没有处理完
                            mAudioSaved = true;
                            mVideoSaved = true;
                            tryNotify();
                        }
                        break;
                    case MSG_RELEASE: {
                        // This runs on the worker thread after the messages queued ahead of it,
                        // and it stops later rounds from notifying.
                        enableCapture = false;
                        mInnerPlayerListener = null;
                    } break;
                    }
                    return false;
                }
            });
            // Queued first on the new handler, so the buffer exists before any compress message is
            // handled.
            mHandler.obtainMessage(MSG_INIT).sendToTarget();
        }
    }

    /////////////////// tools
    private ByteArrayOutputStream getNextWriteCache() {
        // Returns the current slot and advances the cursor, wrapping at the array length. With a
        // length of 3 and a cursor of 2, slot 2 is returned and the cursor goes to 0.
        if (mPicCache[mCurWriteIndex] == null) {
            mPicCache[mCurWriteIndex] = new ByteArrayOutputStream();
        }
        ByteArrayOutputStream used = mPicCache[mCurWriteIndex];
        mCurWriteIndex++;
        if (mCurWriteIndex >= mPicCache.length) {
            mCurWriteIndex = 0;
        }
        return used;
    }


    /**
     * Posts MSG_RELEASE and then drops the handler, so further caller calls post nothing.
     * quitSafely lets the messages already due, including the release, run before the looper
     * stops, while quit can discard pending messages.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_RELEASE).sendToTarget();
            mHandler = null;
        }
        if (mThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mThread.quitSafely();
            } else {
                mThread.quit();
            }
            mThread = null;
        }
    }
}
