// Stand-in for the Umeng update SDK: the listener that receives an update check's status.
package com.umeng.update;

public interface UmengUpdateListener
{

	/**
	 * @param updateStatus 0 an update, 1 no update, 2 no wifi, 3 timed out
	 * @param updateInfo   the update found, or null when there is none
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);

}
