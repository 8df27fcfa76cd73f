/*
 * Supplies one shared asynchronous HTTP client for the whole app, created when the class loads,
 * with a 60 second timeout and a fresh child context for each request.
 */
package com.evsaza.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/** 封装的网络访问工具类 */

public class HttpClientUtil {

	/**
	 * 每个请求用自己的上下文(共用的上下文作为它的父级)：请求的连接记在自己的上下文里，
	 * 同时进行的请求不会读到别的请求已经释放的连接。
	 */
	private static AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
	static{
		// 60 * 1000 ms is 60 seconds, set once on the shared client, so changing it affects every
		// caller.
		client.setTimeout(60*1000);
	}
	/**
	 * The private constructor forces callers through getInstance, which returns the same client
	 * every time.
	 */
	private HttpClientUtil(){};
	public static AsyncHttpClient getInstance(){
		return client;
	}
}
