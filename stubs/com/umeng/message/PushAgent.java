// Stand-in for the Umeng push SDK: calls do nothing, no device is registered and no alias is sent.
package com.umeng.message;

import android.content.Context;

public class PushAgent
{

	private static PushAgent instance;

	private PushAgent()
	{
	}

	public static synchronized PushAgent getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable()
	{
	}

	public void addAlias(String alias, String type)
	{
	}

}
