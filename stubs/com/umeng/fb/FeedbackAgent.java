// Stand-in for the Umeng feedback SDK: calls do nothing, and no feedback screen is opened.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent
{

	public FeedbackAgent(Context context)
	{
	}

	public void sync()
	{
	}

	public void startFeedbackActivity()
	{
	}

}
