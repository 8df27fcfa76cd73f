// Stand-in for the Umeng update SDK: the status codes given to UmengUpdateListener.onUpdateReturned.
// MineActivity switches on the same numbers as literals.
package com.umeng.update;

public class UpdateStatus
{

	/** An update is available. */
	public static final int Yes = 0;
	/** No update: the installed version is the newest. */
	public static final int No = 1;
	/** Not checked, because only wifi was allowed and there is none. */
	public static final int NoneWifi = 2;
	/** The check timed out. */
	public static final int Timeout = 3;

	private UpdateStatus()
	{
	}

}
