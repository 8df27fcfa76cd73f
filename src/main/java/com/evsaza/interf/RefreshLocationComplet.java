/*
 * Callback through which a finished location refresh reports city and address.
 */
package com.evsaza.interf;

/**
 * 定位刷新完成回调接口
 */
public interface RefreshLocationComplet {
	public abstract void completCallback(String city, String address);
}
