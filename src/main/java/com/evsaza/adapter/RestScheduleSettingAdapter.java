/*
 * Adapts a list of leave entries to rows of item_rest_schedule_setting. Recycled row views are
 * reused through a ViewHolder kept in each view's tag. The list is held by reference, not copied.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.ScheduleRestBean;

import java.util.List;

/**
 * Lists the leave (rest) entries, one row per entry with its start and end time as given.
 */
public class RestScheduleSettingAdapter extends BaseAdapter {
	private Context context;
	private List<ScheduleRestBean> scheduleRestList;

	public RestScheduleSettingAdapter(Context context, List<ScheduleRestBean> scheduleRestList) {
		super();
		this.context = context;
		this.scheduleRestList = scheduleRestList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return scheduleRestList == null ? 0 : scheduleRestList.size();
	}

	@Override
	public Object getItem(int position) {
		return scheduleRestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only for a fresh row; a recycled view already carries its holder in the
			// tag.
			convertView = View.inflate(context, R.layout.item_rest_schedule_setting,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScheduleRestBean scheduleRestBean = scheduleRestList.get(position);
		// A null entry skips the text update.
		if (scheduleRestBean != null) {
			// 开始、结束时间原样显示
			holder.tv_start_time.setText(scheduleRestBean.getServiceStartTime());
			holder.tv_end_time.setText(scheduleRestBean.getServiceEndTime());
		}

		return convertView;
	}

	/**
	 * Caches the two TextViews so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView tv_start_time; //开始时间
		TextView tv_end_time;	//结束时间

		public ViewHolder(View view) {
			tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
			tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
		}
	}

}
