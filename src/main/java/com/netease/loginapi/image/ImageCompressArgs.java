/*
 * Holds one compression policy (mode code, numeric value and preferred Bitmap.Config) and computes
 * the factor by which an image of a given size should be scaled under it. getScale dispatches on
 * the mode. Screen-matching and icon modes derive a target length from the display size,
 * MAX_LENGTH takes its target from the value in pixels, and MAX_MEMORY reads the value as
 * megabytes. Target-length modes go through getSafeScale, which calls getScale in MAX_MEMORY mode
 * to cap enlargements.
 */
package com.netease.loginapi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.view.WindowManager;

import com.netease.loginapi.URSdk;

import java.lang.reflect.Field;

public class ImageCompressArgs implements Cloneable{

    // 不压缩
    public static final int NO_COMPRESS = 0;
    // 压缩到最大内存限定
    public static final int MAX_MEMORY = 1;
    // 压缩到最长边限定
    public static final int MAX_LENGTH = 2;
    // 同屏一致的宽
    public static final int MATCH_SCREEN_WIDTH = 4;
    // 同屏一致的高
    public static final int MATCH_SCREEN_HEIGHT = 8;
    // 图标的缩放,基于屏幕最短边
    public static final int ICON_LARGE = 16;
    public static final int ICON_MIDDLE = 32;
    public static final int ICON_SMALL = 64;
    public static final int ICON_TINY = 128;
    // 图标尺寸为屏幕最短边除以以下系数
    public static final int ICON_LARGE_SCALE = 2;
    public static final int ICON_MIDDLE_SCALE = 4;
    public static final int ICON_SMALL_SCALE = 6;
    public static final int ICON_TINY_SCALE = 8;

    private static final int INVALID = -1;

    /**
     * Public and mutable. Constructors that take no config read it at construction time, and
     * getPerferedConfig falls back to it when the instance config is null.
     */
    public static Bitmap.Config PERFERED_CONFIG = Config.RGB_565;

    /**
     * 图片压缩模式
     */
    int mMode = INVALID;
    /**
     * 图片压缩参数,只有 {@link ImageCompressArgs#MAX_LENGTH} 和
     * {@link ImageCompressArgs#MAX_MEMORY} 有该参数才起作用
     */
    float mValue = INVALID;
    /**
     * 图片压缩的首选Bitmap配置
     */
    Bitmap.Config mPerferedConfig = PERFERED_CONFIG;

    private ImageSize screenSize;

    /**
     * 获取屏幕尺寸,用于 {@link ImageCompressArgs#MATCH_SCREEN_HEIGHT}
     * {@link ImageCompressArgs#MATCH_SCREEN_WIDTH} 等模式;无Context时返回1280x720
     */
    public ImageSize getScreenSize() {
        Context context = URSdk.getContext();
        // Without a context the fixed 1280x720 size is returned and nothing is cached, so a later
        // call with a context still measures the display.
        if (context == null) return new ImageSize(1280,720);

        WindowManager wManager = (WindowManager) (context).getSystemService(Context.WINDOW_SERVICE);

        if (screenSize == null) screenSize = new ImageSize(wManager.getDefaultDisplay().getWidth(), wManager
                .getDefaultDisplay().getHeight());

        return screenSize;
    }

    public ImageCompressArgs(int mode, float value, Config config) {
        mMode = mode;
        mValue = value;
        mPerferedConfig = config;
        // Only negative mode codes are rejected; an unknown non-negative code is accepted, and
        // getScale then returns 1.
        if (mMode < 0) throw new ImageException("ImageCompressArgs输入参数非法");
    }

    public ImageCompressArgs(CompressMode mode) {
        this(mode, PERFERED_CONFIG);
    }

    public ImageCompressArgs(CompressMode mode, Bitmap.Config config) {
        // Passes INVALID as the value, which only MAX_LENGTH and MAX_MEMORY read.
        this(mode.modeCode, INVALID, config);
    }

    public ImageCompressArgs(CompressMode mode, float value) {
        this(mode.modeCode, value, PERFERED_CONFIG);
    }

    public ImageCompressArgs(CompressMode mode, float value, Bitmap.Config config) {
        this(mode.modeCode, value, config);
    }

    /**
     * 图像所需要缩放的系数
     *
     * @param value        在{@link ImageCompressArgs#MAX_MEMORY} {@link ImageCompressArgs#MAX_LENGTH}有效
     * @param w            待处理的图形宽度
     * @param h            待处理的图形高度
     */
    public float getScale(int compressMode, float value, int w, int h, Bitmap.Config config) {
        float scale = 1.0f;
        switch (compressMode) {
            case MATCH_SCREEN_WIDTH:
                scale = getSafeScale(getScreenSize().width, true, w, h, config);
                break;
            case MATCH_SCREEN_HEIGHT:
                scale = getSafeScale(getScreenSize().height, false, w, h, config);
                break;
            case NO_COMPRESS:
                scale = 1.0f;
                break;
            case MAX_LENGTH:
                int maxLength = Math.max(w, h);// 图片的最大边长度
                // Example: a 4000x3000 image with value 1000 gives contrast 1000 against the
                // width, so the scale is 0.25; an 800x600 image with the same value keeps contrast
                // 800 and scale 1.
                int contrast = maxLength > value ? (int) value : maxLength;
                scale = getSafeScale(contrast, maxLength == w, w, h, config);
                break;
            case MAX_MEMORY:
                long bitmapSize = BitmapUtils.bitmapSize(w, h, config);// 图片当前
                // 像素面积
                long maxSize = CapacityUnit.MB.toByte(value);// 设定的最大面积
                if (bitmapSize > maxSize) {
                    double ratio = (double) bitmapSize / maxSize;// 计算开平方比率
                    scale = (float) (1 / Math.sqrt(ratio));
                }
                break;
            case ICON_LARGE:
                int[] length1 = getMinorLengthOfScreen();
                // The target is the shorter screen side divided by the icon divisor, measured
                // against the image width when that shorter side is the screen width; for example,
                // a 720x1280 screen gives 360 px wide for ICON_LARGE.
                scale = getSafeScale(length1[0] / ICON_LARGE_SCALE, length1[1] == 0, w, h,
                        config);
                break;
            case ICON_MIDDLE:
                int[] length2 = getMinorLengthOfScreen();
                scale = getSafeScale(length2[0] / ICON_MIDDLE_SCALE, length2[1] == 0, w, h,
                        config);
                break;
            case ICON_SMALL:
                int[] length3 = getMinorLengthOfScreen();
                scale = getSafeScale(length3[0] / ICON_SMALL_SCALE, length3[1] == 0, w, h,
                        config);
                break;
            case ICON_TINY:
                int[] length4 = getMinorLengthOfScreen();
                scale = getSafeScale(length4[0] / ICON_TINY_SCALE, length4[1] == 0, w, h,
                        config);
                break;
        }
        return scale;
    }

    /**
     * 安全的缩放比(放大时保证结果图片不超过 {@link BitmapUtils#MAX_BITMAP_SIZE})
     *
     * @param isWidth 是否以宽为基准
     */
    float getSafeScale(int contrast, boolean isWidth, int w, int h, Config config) {
        // Ratio of target length to the chosen image side; for example, contrast 360 over width
        // 900 gives 0.4.
        float res = (float) contrast / (isWidth ? w : h);
        // 放大时限制结果所占内存
        if (res > 1) {
            // For an enlargement, the other side is scaled by the same ratio and the resulting
            // area is checked against MAX_BITMAP_SIZE through MAX_MEMORY; passing contrast and
            // val2 as width and height gives the same area whichever side is the base.
            int val = isWidth ? h : w;
            float val2 = val * res;
            float f = getScale(MAX_MEMORY, CapacityUnit.BYTE.toMB(BitmapUtils.MAX_BITMAP_SIZE), contrast,
                    (int) val2, config);
            if (f < 1) {
                res *= f;
                // The memory cap can reduce an enlargement but never turns it into a reduction.
                if (res < 1) res = 1.0f;
            }
        }
        return res;
    }

    /**
     * 获取屏幕最短边长度和是否是高
     */
    private int[] getMinorLengthOfScreen() {
        ImageSize res = getScreenSize();
        int l = Math.min(res.width, res.height);
        // Flag 0 means the shorter side is the width, which includes square screens; getScale
        // passes length[1] == 0 as isWidth.
        int[] length = new int[]{l, l != res.width ? 1 : 0};
        // 1表示是高
        return length;
    }

    public int getMode() {
        return mMode;
    }

    public float getValue() {
        return mValue;
    }

    public Bitmap.Config getPerferedConfig() {
        return mPerferedConfig == null ? PERFERED_CONFIG : mPerferedConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ImageCompressArgs) {
            ImageCompressArgs obj = (ImageCompressArgs) o;
            // Equality looks at mode and value only; the preferred config is not compared.
            return obj.mMode == mMode && obj.mValue == mValue;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "压缩模式为:" + CompressMode.findEnum(mMode) + " 值为:" + mValue;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public enum CompressMode {
        // 常用的几种图片压缩
        // 不压缩
        NO_COMPRESS(ImageCompressArgs.NO_COMPRESS),
        // 压缩到最大内存限定
        MAX_MEMORY(ImageCompressArgs.MAX_MEMORY),
        // 压缩到最长边限定
        MAX_LENGTH(ImageCompressArgs.MAX_LENGTH),
        // 同屏一致的宽
        MATCH_SCREEN_WIDTH(ImageCompressArgs.MATCH_SCREEN_WIDTH),
        // 同屏一致的高
        MATCH_SCREEN_HEIGHT(ImageCompressArgs.MATCH_SCREEN_HEIGHT),
        // 图标的缩放,基于设备屏幕
        // 大图标
        ICON_LARGE(ImageCompressArgs.ICON_LARGE),
        // 中图标
        ICON_MIDDLE(ImageCompressArgs.ICON_MIDDLE),
        // 小图标
        ICON_SMALL(ImageCompressArgs.ICON_SMALL),
        // 缩略图
        ICON_TINY(ImageCompressArgs.ICON_TINY);

        public int modeCode;

        CompressMode(int modeCode) {
            this.modeCode = modeCode;
        }


        /**
         * 通过{@link ImageCompressArgs#mMode}值查找到相应的枚举值
         *
         * @param modeCode {@link ImageCompressArgs#mMode}值
         * @return null 未找到相应的值
         */
        public static CompressMode findEnum(int modeCode) {
            try {
                // Scans the declared fields by reflection, keeps only enum constants, and returns
                // the first whose modeCode matches; any reflection exception is swallowed and
                // yields null, which toString prints as "null".
                Field[] fields = CompressMode.class.getDeclaredFields();
                for (Field field : fields) {
                    if (field.isEnumConstant()) {
                        if (field.get(null) instanceof CompressMode) {
                            CompressMode mode = (CompressMode) field.get(null);
                            if (mode.modeCode == modeCode) {
                                return mode;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }
}
