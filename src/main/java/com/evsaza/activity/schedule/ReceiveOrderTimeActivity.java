package com.evsaza.activity.schedule;

import android.os.Bundle;

import com.evsaza.activity.BaseActivity;

/**
 * 接单时间设置界面(占位，另行实现)
 */
public class ReceiveOrderTimeActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
