package com.baidu.lbsapi.auth;

/**
 * Stand-in for the Baidu LBS key check: the listener the navigation engine reports its key check
 * to. status 0 means the key was accepted; the stand-in never accepts it.
 */
public interface LBSAuthManagerListener
{
	void onAuthResult(int status, String msg);
}
