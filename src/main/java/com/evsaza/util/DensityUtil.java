/*
 * Converts between dp, sp and pixels and reads the screen size, each method fetching fresh
 * DisplayMetrics from the default display on every call.
 */
package com.evsaza.util;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**屏幕适配像素问题*/
public class DensityUtil {
   /**获取屏幕宽度*/
   public static int getScreenWidth(WindowManager windowManager ){
      Display  display=windowManager.getDefaultDisplay();
      DisplayMetrics displayMetrics=new DisplayMetrics();
      display.getMetrics(displayMetrics);
      return displayMetrics.widthPixels;
    }
   /**获取屏幕高度*/
   public static int getScreenHeight(WindowManager windowManager ){
      Display  display=windowManager.getDefaultDisplay();
      DisplayMetrics displayMetrics=new DisplayMetrics();
      display.getMetrics(displayMetrics);
      return displayMetrics.heightPixels;
    }
	/**根据手机的分辨率从 dp 的单位 转成为 px(像素)*/
	public static int dip2px(WindowManager windowManager , int dpValue) {
		Display  display=windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics=new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float scale = displayMetrics.density;
		// Adding 0.5 before the int cast rounds non-negative values to the nearest integer: at
		// density 2.0, 15 dp gives 30.5, truncated to 30; at density 1.5, 15 dp gives 22.5 + 0.5 =
		// 23.
		return (int) (dpValue * scale + 0.5f);
	}
	/**根据手机的分辨率从 px(像素) 的单位 转成为 dp*/
	public static int px2dip(WindowManager windowManager , int pxValue) {
		Display  display=windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics=new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float scale = displayMetrics.density;
		// Same rounding in the other direction: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	/**根据手机的分辨率从 px(像素) 的单位 转成为 sp*/
	public static int px2sp(WindowManager windowManager , float pxValue) {
		Display  display=windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics=new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// scaledDensity is used instead of density because it also reflects the user's font size
		// setting.
		float fontScale = displayMetrics.scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
	/**根据手机的分辨率从 sp 的单位 转成为 px(像素)*/
	public static int sp2px(WindowManager windowManager , float spValue) {
		Display  display=windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics=new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float fontScale = displayMetrics.scaledDensity;
		// No 0.5 is added here, so the result is truncated: 15 sp at scaledDensity 1.5 gives 22.5,
		// returned as 22.
		return (int) (spValue * fontScale);
	}
}
