package com.evsaza.activity.schedule;

import android.os.Bundle;

import com.evsaza.activity.BaseActivity;

/**
 * 请假时间选择界面(占位，另行实现)
 */
public class RestTimeActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
