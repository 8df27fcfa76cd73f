package com.evsaza.util;

import com.evsaza.view.XListView;

/**
 * XListView 工具
 */
public class XListViewUtil {

	/**
	 * 服务器每次返回的订单条数（按 loadedNum 分页）
	 */
	public static final int PAGE_SIZE = 10;

	private XListViewUtil() {
	}

	/**
	 * 判断是否显示"加载更多"。
	 * loadedCount is the number of rows the list now holds. Load-more stays on only while every
	 * request came back as a full page (loadedCount a positive multiple of PAGE_SIZE); a short or
	 * empty page means the end was reached, and it is turned off.
	 */
	public static void checkShowLoadMore(XListView listView, int loadedCount) {
		listView.setPullLoadEnable(loadedCount > 0 && loadedCount % PAGE_SIZE == 0);
	}

}
