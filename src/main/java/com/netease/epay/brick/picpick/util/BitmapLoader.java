/*
 * Decodes an image file into a Bitmap shrunk toward a requested size, and builds string keys that
 * join a name with a rotation in degrees.
 */
package com.netease.epay.brick.picpick.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {
	
	public static String buildKey(String name,int degrees){
		// For example, name "a.jpg" with 90 degrees gives "a.jpg-90".
		final String key = String.format("%s-%d", name,degrees);
		return key;
	}

	/**
	 * 按比例缩小图片大小
	 * 
	 * @param path
	 *            图片文件在本地存在的路径
	 * @param width
	 *            需要输入图片的宽度
	 * @param height
	 *            需要输入图片的高度
	 * @return 获取到的bitmap
	 */
	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
		if (null == path) {
			return null;
		}
		Bitmap bitmap = null;
		// A zero or negative requested size skips sampling and decodes at full resolution.
		if (0 >= height || 0 >= width) {
			bitmap = BitmapFactory.decodeFile(path);
			return bitmap;
		}
		int desirewidth = width;
		int desireheight = height;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// This first pass only fills the size fields in options, so its returned bitmap is not
		// used.
		bitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// Uses integer ratios of real to requested size: a 4000x3000 file asked for at 1000x1000
		// gives max(4, 3) = 4, and a file smaller than requested gives 0, which is then clamped to
		// 1.
		int reqSize = Math.max(options.outWidth / desirewidth,
				options.outHeight / desireheight);
		options.inSampleSize = reqSize <= 0 ? 1 : reqSize;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}
}
