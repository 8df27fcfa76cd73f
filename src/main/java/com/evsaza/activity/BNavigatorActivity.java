package com.evsaza.activity;

import android.os.Bundle;

/**
 * 百度导航界面(占位，导航界面另行实现)
 */
public class BNavigatorActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
