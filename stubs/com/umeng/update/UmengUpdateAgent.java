// Stand-in for the Umeng update SDK: there is no update server, so every check finds no update.
// forceUpdate reports status 1 (no update) to the listener; update, the automatic check, stays
// silent; showUpdateDialog shows nothing.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent
{

	private static volatile UmengUpdateListener updateListener;

	private UmengUpdateAgent()
	{
	}

	/**
	 * The automatic check on start-up. No update is ever found, and like a check that finds none it
	 * tells no one.
	 */
	public static void update(Context context)
	{
	}

	/**
	 * The check the user asked for. Status 1 (no update) is posted to the main thread, and the
	 * listener is read when the post runs, so a listener set right after this call still gets it.
	 */
	public static void forceUpdate(Context context)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				UmengUpdateListener listener = updateListener;
				if (listener != null)
				{
					listener.onUpdateReturned(1, null);
				}
			}
		});
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi)
	{
	}

	public static void setUpdateListener(UmengUpdateListener listener)
	{
		updateListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo)
	{
	}

}
