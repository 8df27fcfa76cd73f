package com.evsaza.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * View 工具
 */
public class ViewUtil {

	private ViewUtil() {
	}

	/**
	 * 计算 ListView 所有条目的总高度（px），用于在 ScrollView、ViewPager 中撑开列表。
	 * Each row from the adapter is measured and the heights are summed with the dividers between
	 * rows. The ListView itself is not resized; the caller applies the result. Rows are measured at
	 * the list's width once it is laid out, so wrapped text is counted; before that, unbounded.
	 * A list with no adapter or no rows gives 0.
	 */
	public static int getListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int count = adapter.getCount();
		if (count == 0) {
			return 0;
		}
		int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		int widthSpec = width > 0
				? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, heightSpec);
			totalHeight += item.getMeasuredHeight();
		}
		return totalHeight + listView.getDividerHeight() * (count - 1);
	}

}
