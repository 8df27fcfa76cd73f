/*
 * Forwards to android.util.Log only when state is DEVELOP; otherwise each method drops its
 * message.
 */
package com.evsaza.util;

import android.util.Log;

/**
 * 日志工具类，仅测试版本输出日志
 *
 */

public class LogUtil {

	private static final int DEVELOP = 0;//测试版本
	private static final int RELEASE = 1;//发布版本
	/**
	 * Starts at RELEASE and nothing in this class changes it, so all five methods currently print
	 * nothing; setting it to DEVELOP enables output for every level at once.
	 */
	private static int state = RELEASE;

	public static void i(String tag, String msg){
		switch (state) {
		case DEVELOP:
			Log.i(tag, msg);
			break;
		default:
			break;
		}
	}
	
	public static void d(String tag, String msg){
		switch (state) {
		case DEVELOP:
			Log.d(tag, msg);
			break;
		default:
			break;
		}
	}
	
	public static void e(String tag, String msg){
		switch (state) {
		case DEVELOP:
			Log.e(tag, msg);
			break;
		default:
			break;
		}
	}
	
	public static void v(String tag, String msg){
		switch (state) {
		case DEVELOP:
			Log.v(tag, msg);
			break;
		default:
			break;
		}
	}
	
	public static void w(String tag, String msg){
		switch (state) {
		case DEVELOP:
			Log.w(tag, msg);
			break;
		default:
			break;
		}
	}
}
