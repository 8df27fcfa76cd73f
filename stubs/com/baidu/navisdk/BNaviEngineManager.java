package com.baidu.navisdk;

/**
 * Stand-in for the Baidu navigation SDK: only its engine-initialisation listener is used. The
 * engine itself is BaiduNaviManager.initEngine.
 */
public class BNaviEngineManager
{
	private BNaviEngineManager()
	{
	}

	public interface NaviEngineInitListener
	{
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
