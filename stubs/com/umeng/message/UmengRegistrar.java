// Stand-in for the Umeng push SDK: nothing is registered, so the registration id is "".
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar
{

	private UmengRegistrar()
	{
	}

	public static String getRegistrationId(Context context)
	{
		return "";
	}

}
