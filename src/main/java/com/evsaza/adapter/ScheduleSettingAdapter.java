/*
 * Shows one row per schedule order entry: a day label plus the start and end service times. The
 * day label is looked up in scheduleConfigTypeList by the entry's config type, read as a 1-based
 * number; a non-numeric type is shown as the raw text instead.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.ScheduleConfigTypeBean;
import com.evsaza.bean.ScheduleReceiveOrderBean;
import com.evsaza.util.StringUtil;

import java.util.List;

public class ScheduleSettingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Drives the row count; scheduleConfigTypeList is used only as a lookup table for labels.
	 */
	private List<ScheduleReceiveOrderBean> scheduleReceiveList;
	private List<ScheduleConfigTypeBean> scheduleConfigTypeList;

	public ScheduleSettingAdapter() {
		super();
	}

	public ScheduleSettingAdapter(Context context, List<ScheduleReceiveOrderBean> scheduleReceiveList, List<ScheduleConfigTypeBean> scheduleConfigTypeList) {
		super();
		this.context = context;
		this.scheduleReceiveList = scheduleReceiveList;
		this.scheduleConfigTypeList = scheduleConfigTypeList;
	}

	@Override
	public int getCount() {
		return scheduleReceiveList == null || scheduleReceiveList.size() == 0 ? 0 : scheduleReceiveList.size();
	}

	@Override
	public Object getItem(int position) {
		return scheduleReceiveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_schedule_setting,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ScheduleReceiveOrderBean scheduleBean = scheduleReceiveList.get(position);
		// A null entry leaves a recycled row showing the previous entry's text.
		if(scheduleBean != null) {
			if(scheduleConfigTypeList != null && !StringUtil.isEmpty(scheduleBean.getScheduleConfigType())) {
				try {
					// Type "3" reads element 2 of the config list, because the type is 1-based
					// while the list index is 0-based.
					holder.tv_date.setText(scheduleConfigTypeList.get(Integer.parseInt(scheduleBean.getScheduleConfigType())-1).getTypeValue());
				} catch (NumberFormatException e) {
					holder.tv_date.setText(scheduleBean.getScheduleConfigType()+"");
				}
			} else {
				// Cleared explicitly so a recycled row does not keep an older label.
				holder.tv_date.setText("");
			}
			// Drops the last three characters of the time text, so "08:30:00" is shown as "08:30";
			// the end time below is trimmed the same way.
			holder.tv_start_time.setText((scheduleBean.getStartServiceTime() + "").substring(0,
							(scheduleBean.getStartServiceTime() + "").length()- 3));
			holder.tv_end_time.setText((scheduleBean.getEndServiceTime() + "").substring(0, (scheduleBean
								.getEndServiceTime() + "").length() - 3));

		}
		
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_date;        //日期
		TextView tv_start_time; //开始时间
		TextView tv_end_time;	//结束时间

		public ViewHolder(View view) {
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
			tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
		}
	}

}
