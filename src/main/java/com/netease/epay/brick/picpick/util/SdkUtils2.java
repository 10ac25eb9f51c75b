/*
 * Helpers for Android UI code: they check camera hardware and permission, find the Activity behind
 * a View, read the screen size, convert dp to pixels, and show or dismiss dialogs only while their
 * Activity is alive. They also test strings, collections and maps for emptiness and locate a cache
 * directory. Both dialog helpers rely on isActivityAlive, and getSdkDir adds an epaysdk prefix to
 * the caller's subpath before resolveCacheFile picks external or internal storage.
 */
package com.netease.epay.brick.picpick.util;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public class SdkUtils2 {
	private static int screenWidthCache = 0;
	private static int screenHeightCache = 0;


	/**
	 * 检测摄像头是否存在
	 */
	public static boolean hasCamera(Context context) {
		if (context == null) {
			return false;
		}
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	/**
	 * 检测摄像头权限
	 */
	public static boolean checkCameraPermission(Context context) {
		if (context == null) {
			return false;
		}
		// Asks the package manager whether this app's own package holds the CAMERA permission.
		int perm = context.getPackageManager().checkPermission(
				permission.CAMERA, context.getPackageName());
		if (perm == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据 View 找到对应的 Activity
	 *
	 * @param view 传入的  view 用于解析 findActivity
	 * @return 对应的 Activity，找不到时为 null
	 */
	public static Activity findActivity(View view) {
		Context context = null;
		if (view != null) {
			context = view.getContext();
		} else {
			return null;
		}
		// Unwraps base contexts until an Activity is found; reaching a context that is not a
		// wrapper ends the search, and null is returned.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (context instanceof Activity ? (Activity) context : null);
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// The cached width is returned only when it is positive and not 1079; otherwise the width
		// is read from the default display.
		if (screenWidthCache > 0 && screenWidthCache != 1079) {
			return screenWidthCache;
		}
		if (context == null) {
			return 0;
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			return outSize.x;
		} else {
			return 1079;
		}
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		// Follows the same scheme as getScreenWidth, with 1999 as both the excluded cache value
		// and the result when no window manager exists.
		if (screenHeightCache > 0 && screenHeightCache != 1999) {
			return screenHeightCache;
		}
		if (context == null) {
			return 0;
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			return outSize.y;
		} else {
			return 1999;
		}
	}

	/**
	 * dp 到 px 转换
	 *
	 * @param context Activity Context
	 * @param dp      需要转化 dp 的数值
	 * @return 计算完成的 px 数值
	 */
	public static int dpToPx(Context context, int dp) {
		if (dp == 0) {
			return 0;
		}
		if (context == null) {
			// Without a context, the density is taken as 2.
			return dp * 2;
		} else {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
			// so 5 px.
			return (int) (dp * scale + 0.5);
		}
	}

	/**
	 * 安全地展示 Dialog：所属 Activity 已不存活时不展示，异常被捕获
	 *
	 * @param dialog
	 */
	public static void showDialogSafely(Dialog dialog) {
		if (dialog != null) {
			try {
				if (dialog instanceof Dialog) {
					Context context = dialog.getContext();
					// A dialog backed by an Activity is shown only while that Activity is neither
					// finishing nor destroyed; other contexts show it directly, and any exception
					// is printed instead of thrown.
					if (context instanceof Activity) {
						if (isActivityAlive(context)) {
							dialog.show();
						}
					} else {
						dialog.show();
					}
				} else {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安全地关闭 Dialog：所属 Activity 已不存活时不关闭，异常被捕获
	 *
	 * @param dialog
	 */
	public static void dismissDialogSafely(DialogInterface dialog) {
		if (dialog != null) {
			try {
				// Dismissal follows the same rule, so a dialog whose Activity is finishing stays
				// undismissed; DialogInterface objects that are not Dialogs are always dismissed.
				if (dialog instanceof Dialog) {
					Context context = ((Dialog) dialog).getContext();
					if (context instanceof Activity) {
						if (isActivityAlive(context)) {
							dialog.dismiss();
						}
					} else {
						dialog.dismiss();
					}
				} else {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断 Activity 是否存活
	 */
	public static boolean isActivityAlive(Context context) {
		if (context != null && context instanceof Activity) {
			Activity activity = ((Activity) context);
			// isDestroyed exists only from API 17, so older versions check finishing alone; a
			// context that is not an Activity counts as not alive.
			if (Build.VERSION.SDK_INT >= 17) {
				return !(activity.isDestroyed() || activity.isFinishing());
			} else {
				return !activity.isFinishing();
			}
		}
		return false;
	}

	/**
	 * 判断 String（去除首尾空白后）、Collection、Map 是否为空
	 *
	 * @param input 被判断的数据
	 *
	 * @return 空->true 非空->false
	 */
	@SuppressWarnings ("rawtypes")
    public static <T> boolean isEmpty2(T input) {
		if (input == null) {
			return true;
		}

		if (input instanceof String) {
			String tString = (String) input;
			// Whitespace-only strings count as empty, so "  " gives true; objects of other types
			// count as non-empty.
			if (TextUtils.isEmpty(tString.trim())) {
				return true;
			}
			return false;
		} else if (input instanceof Collection) {
			return ((Collection) input).isEmpty();
		} else if (input instanceof Map) {
			return ((Map) input).isEmpty();
		} else {
			return false;
		}
	}

	/**
	 * 返回用于裁剪图片等的缓存路径。该文件存放在不同的目录下
	 * <ul>
	 * <strong>/data/data/package/cache</strong>
	 * </ul>
	 * <ul>
	 * <strong>/mnt/sdcard/Android/data/package/cache/</strong>
	 * </ul>
	 *
	 * @return File 缓存路径
	 * @param context
	 */
	private static File resolveCacheFile(Context context, String schema) {
		if (schema == null) {
			schema = "";
		}
		File cacheFile = null;
		String sdcardStatus = Environment.getExternalStorageState();
		// The external cache is tried first when storage is mounted; if that directory still does
		// not exist afterwards, the subpath is created under the internal cache directory instead.
		if (Environment.MEDIA_MOUNTED.equals(sdcardStatus)) {
			cacheFile = new File(context.getExternalCacheDir(), schema);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
		}
		if (cacheFile == null || !cacheFile.exists()) {
			cacheFile = new File(context.getCacheDir(), schema);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
		}

		return cacheFile;
	}

	public static File getSdkDir(Context c, String schema) {
		if (schema == null) {
			schema = "";
		}
		// For example, schema "crop" resolves to epaysdk/crop under the chosen cache directory,
		// and a null schema gives epaysdk itself.
		return resolveCacheFile(c, "epaysdk" + File.separator + schema);
	}
}
