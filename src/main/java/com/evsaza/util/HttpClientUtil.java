package com.evsaza.util;

import com.loopj.android.http.AsyncHttpClient;

/** 封装的网络访问工具类 */

public class HttpClientUtil {

	private static AsyncHttpClient client = new AsyncHttpClient();
	static{
		client.setTimeout(60*1000);
	}
	private HttpClientUtil(){};
	public static AsyncHttpClient getInstance(){
		return client;
	}
}
