/*
 * Supplies the rows of a list of orders waiting to be accepted, reading them from a list of
 * OrderListBean passed in by the caller. The list view asks getCount for the number of rows, then
 * calls getView once per visible position. getView inflates the row layout only when no recycled
 * view is given. It keeps the row's four TextViews in a ViewHolder stored as the view's tag, then
 * fills them from the bean at that position. The list is kept by reference, not copied.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.OrderListBean;

import java.util.List;

/**
 * 等待接单适配器
 */
public class WaitServerOrderAdapter extends BaseAdapter {

	private static final String TAG = "WaitServerOrderAdapter";

	private Context context;
	private List<OrderListBean> orderList;
	private ViewHolder holder;

	public WaitServerOrderAdapter() {
		super();
	}

	public WaitServerOrderAdapter(Context context, List<OrderListBean> orderList) {
		super();
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		// Returns 0 when the list is null, so an adapter built with the no-argument constructor
		// shows no rows; the non-empty check only repeats the size.
		if (null != orderList) {
			if (orderList.size() != 0) {
				return orderList.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same order gets a different id if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row to reuse; otherwise its tag already
		// holds the ViewHolder set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wait_server_order_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_project_name = (TextView) convertView
					.findViewById(R.id.tv_project_name);
			viewHolder.tv_todoor_time = (TextView) convertView
					.findViewById(R.id.tv_todoor_time);
			viewHolder.tv_todoor_addres = (TextView) convertView
					.findViewById(R.id.tv_todoor_addres);
			viewHolder.tv_masseur_name = (TextView) convertView
					.findViewById(R.id.tv_masseur_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every row writes all four fields, so a recycled view never keeps text from the order it
		// showed before.
		OrderListBean orderBean = orderList.get(position);

		viewHolder.tv_project_name.setText(orderBean.getItemName());
		viewHolder.tv_todoor_time.setText(orderBean.getRealServiceTime());
		viewHolder.tv_todoor_addres.setText(orderBean.getCustomerAddress());
		viewHolder.tv_masseur_name.setText(orderBean.getMasseurName());

		return convertView;
	}

	private final class ViewHolder {

		private TextView tv_project_name;// 项目名称
		private TextView tv_todoor_time;// 上门时间
		private TextView tv_todoor_addres;// 上门地址
		private TextView tv_masseur_name;// 按摩师姓名

	}

}
