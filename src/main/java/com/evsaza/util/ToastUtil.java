/*
 * These are static wrappers that build a Toast and show it at once. The String overloads show the
 * text as given, the int overloads take a string resource id, and the method name picks the short
 * or long duration.
 */
package com.evsaza.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showLengthShort(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLengthShort(Context context, int srcId){
		Toast.makeText(context, srcId, Toast.LENGTH_SHORT).show();
	}

	public static void showLengthLong(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showLengthLong(Context context, int srcId){
		Toast.makeText(context, srcId, Toast.LENGTH_LONG).show();
	}
}
