/*
 * Shows a masseur's own schedule: it first requests the list of bookable dates, builds one date
 * RadioButton per entry, then requests the time slots for the checked date and shows them in a
 * grid. Each button's id is its index in dateList, so a checked id is used directly as the list
 * index. newDate holds the index last checked, and every time-slot response is dropped unless it
 * still matches newDate. Changing the date, or returning to the screen, clears the grid and asks
 * the server again for that index.
 */
package com.evsaza.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.adapter.ScheduleTimeGridAdapter;
import com.evsaza.bean.DateBean;
import com.evsaza.bean.Response;
import com.evsaza.bean.TimeBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.DensityUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.SharedPreferenceUtil;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 技师查看自己的时程
 */
@SuppressLint("NewApi")
public class ScheduleSeeActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener
{

	private static final String TAG = "ScheduleSeeActivity";
	private HorizontalScrollView dateScrollView;
	private RadioGroup selectDateRg;
	private GridView timeGrid;

	private String masseurId;

	/**
	 * The server's real date string for the chosen entry, sent as "selectDate" in each time-slot
	 * request.
	 */
	private String selectDate;//选择的日期
	private Handler handler = new Handler();
	/**
	 * Index in dateList of the date last checked. It starts at 0, so the first time-slot request
	 * is for the first date.
	 */
	public int newDate;

	private List<DateBean> dateList;/** 日期集合 */
	private List<TimeBean> timeList;// 时间集合

	private ScheduleTimeGridAdapter scheduleTimeGridAdapter;//时间滑动块适配器

	/**
	 * initView runs first because the response handlers and the listeners use the views it looks
	 * up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_order);
		initView();//初始化控件
		loadDataFromNet();//请求网络数据
		addListener();//添加事件
	}

	@Override
	public void initView()
	{
		dateScrollView = (HorizontalScrollView) getView(R.id.sv_date);
		selectDateRg = (RadioGroup) getView(R.id.rg_select_date);
		timeGrid = (GridView) getView(R.id.gv_time_grid);

		tv_title = (TextView) getView(R.id.tv_title);
		// The title is the stored masseur name, or "推拿师" when none is stored, followed by "日程".
		tv_title.setText(SharedPreferenceUtil.get(getApplicationContext(), "masseurName", "推拿师") + "日程");

		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
		tv_usual_address.setVisibility(View.GONE);

		ll_back = (LinearLayout) getView(R.id.ll_back);
	}

	@Override
	public void addListener()
	{
		tv_usual_address.setOnClickListener(this);
		selectDateRg.setOnCheckedChangeListener(this);
		timeGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		default:
			break;
		}
	}

	/**
	 * On the first resume dateList is still null, so resetTimeData sends nothing until the dates
	 * have loaded.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		resetTimeData(newDate);
	}

	/**
	 * Chains two requests: the date list, then the time slots for newDate. Code "1" means success
	 * and code "2" shows the server's tips; any other code is ignored. An empty or unparsable date
	 * list stops before any button is built.
	 */
	private void loadDataFromNet()//加载服务器数据
	{
		String url = AppUtil.getUrl(ConstantValues.ID_scheduleConfigDateList);//获取日期
		RequestParams params = new RequestParams();
		params.put("masseurId",ConstantValues.jltUserId);
		HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this, true)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				Response response = JsonParseUtil.parseObject(ScheduleSeeActivity.this, responseString, Response.class);
				if (response != null)
				{
					if ("1".equals(response.getCode()))
					{
						LogUtil.i(TAG, response.getResult());
						dateList = JsonParseUtil.parseObject(ScheduleSeeActivity.this, response.getResult(), new TypeReference<List<DateBean>>()
						{
						});
						if (dateList == null || dateList.size() == 0)
						{
							return;
						}
						// The date buttons are built as soon as the dates arrive, whatever the times
						// answer.
						initDateData();
						String url = AppUtil.getUrl(ConstantValues.ID_scheduleConfigTimeList);//获取时间
						// newDate must be a valid index into dateList. On the first load it is 0.
						selectDate = dateList.get(newDate).getRealDate();
						// Remembers which index this request was made for, so a later answer can
						// be compared with newDate.
						final int firstDate = newDate;

						RequestParams params = new RequestParams();
						params.put("masseurId",ConstantValues.jltUserId);
						params.put("selectDate",selectDate );
						HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(ScheduleSeeActivity.this, true)
						{

							@Override
							public void onSuccess(int statusCode, Header[] headers, String responseString)
							{

								// A date checked meanwhile has its own request; this answer is stale.
								if (firstDate != newDate)
								{
									return;
								}
								Response response = JsonParseUtil.parseObject(ScheduleSeeActivity.this, responseString, Response.class);
								if (response != null)
								{
									if ("1".equals(response.getCode()))
									{
										LogUtil.i(TAG, response.getResult());
										timeList = JsonParseUtil.parseObject(ScheduleSeeActivity.this, response.getResult(), new TypeReference<List<TimeBean>>()
										{
										});
										if (timeList == null)
										{
											return;
										}
										initTimeData();
									}
									if ("2".equals(response.getCode()))
									{
										ToastUtil.showLengthShort(ScheduleSeeActivity.this, response.getTips());
										LogUtil.i(TAG, response.getTips());
									}
								}
							}
						});
					}
					else if ("2".equals(response.getCode()))
					{
						ToastUtil.showLengthShort(ScheduleSeeActivity.this, response.getTips());
						LogUtil.i(TAG, response.getTips());
					}
				}
			}
		});
	}

	/**
	 * 动态加载RadioButton 
	 * 添加日期数据到RadioGroup
	 */
	private void initDateData()
	{
		// Adds one button per date, with its id set to its list index and its text set to the
		// description, a newline and the schedule date. Only the "今天" button whose position equals
		// its scheduleDateIndex is checked.
		if (dateList != null)
		{
			for (int i = 0; i < dateList.size(); i++)
			{
				RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_btn, null);
				rb.setId(i);
				rb.setText(String.valueOf(dateList.get(i).getDateDesc()).concat("\n").concat(dateList.get(i).getScheduleDate()));

				rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.rb_date_backgroud_selector_2));
				String dateName = String.valueOf(dateList.get(i).getDateDesc());
				if ("今天".equals(dateName))
				{
					// Integer.valueOf throws NumberFormatException if the index is not numeric.
					int date = Integer.valueOf(dateList.get(i).getScheduleDateIndex());
					LogUtil.i(TAG, "newDate" + newDate);
					if (i == date && rb != null)
					{
						// Checking the button after 100 ms fires onCheckedChanged, which requests
						// that day's slots.
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								rb.setChecked(true);
								LogUtil.i(TAG, "进入" + rb);
							}
						}, 100);
					}
				}

				selectDateRg.addView(rb);
				// The cast holds because RadioGroup is a LinearLayout. Each button is 80x60 dp
				// with 10 dp on each side, so it takes 100 dp of width.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rb.getLayoutParams();
				params.setMargins(DensityUtil.dip2px(getWindowManager(), 10), 0, DensityUtil.dip2px(getWindowManager(), 10), 0);
				params.width = DensityUtil.dip2px(getWindowManager(), 80);
				params.height = DensityUtil.dip2px(getWindowManager(), 60);
				rb.setLayoutParams(params);
			}
		}
	}

	/**
	 * Sets a fresh adapter over timeList. The callers only reach this after checking that timeList
	 * is not null.
	 */
	private void initTimeData()//初始化时间滑动栏
	{
		if (dateList != null)
		{
			scheduleTimeGridAdapter = new ScheduleTimeGridAdapter(ScheduleSeeActivity.this, timeList);
			timeGrid.setAdapter(scheduleTimeGridAdapter);
		}
	}

	/**
	 * checkedId is the index of the date in dateList, because initDateData set each button's id
	 * that way.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		newDate = checkedId;
		LogUtil.i("TAG", "check= " + checkedId);
		/**View报错**/
		try
		{
			// Scrolls by the average button width. For example, a group 1000 px wide with 10
			// buttons gives 100 px each, so checkedId 3 scrolls to 200 px plus 5 dp. With no
			// buttons the integer division throws ArithmeticException, which is caught here.
			dateScrollView.smoothScrollTo(group.getWidth() / group.getChildCount() * (checkedId - 1) + DensityUtil.dip2px(getWindowManager(), 5), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The old slots are cleared while the new request is pending. The adapter exists whenever
		// timeList does; without a time list the date is loaded all the same.
		if (group.getChildCount() > 0)
		{
			if (timeList != null)
			{
				timeList.clear();
				scheduleTimeGridAdapter.notifyDataSetChanged();
			}
			resetTimeData(checkedId);
		}
	}

	/**
	 * Marks the tapped slot in the adapter and redraws it. The grid only has items once an adapter
	 * has been set.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		scheduleTimeGridAdapter.selectId(position);
		scheduleTimeGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests the slots for date index checkId and replaces the adapter on success. It does
	 * nothing before the date list has loaded.
	 */
	private void resetTimeData(final int checkId)
	{
		if (dateList != null)
		{
			String url = AppUtil.getUrl(ConstantValues.ID_scheduleConfigTimeList);
			selectDate = dateList.get(checkId).getRealDate();

			RequestParams params = new RequestParams();
			params.put("masseurId",ConstantValues.jltUserId);
			params.put("selectDate",selectDate );

			HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(ScheduleSeeActivity.this, true)
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString)
				{
					// A date checked after this one has its own request; this answer is stale.
					if (checkId != newDate)
					{
						return;
					}
					Response response = JsonParseUtil.parseObject(ScheduleSeeActivity.this, responseString, Response.class);
					if (response != null)
					{
						if ("1".equals(response.getCode()))
						{
							LogUtil.i(TAG, response.getResult());
							timeList = JsonParseUtil.parseObject(ScheduleSeeActivity.this, response.getResult(), new TypeReference<List<TimeBean>>()
							{
							});
							if (timeList == null)
							{
								return;
							}
							scheduleTimeGridAdapter = new ScheduleTimeGridAdapter(ScheduleSeeActivity.this, timeList);
							timeGrid.setAdapter(scheduleTimeGridAdapter);
						}
						if ("2".equals(response.getCode()))
						{
							ToastUtil.showLengthShort(ScheduleSeeActivity.this, response.getTips());
							LogUtil.i(TAG, response.getTips());
						}
					}
				}
			});
		}
	}

	/**
	 * The previous and next arrows scroll the date strip by one average button width, for example
	 * 1000 px / 10 buttons = 100 px. With no buttons the division by zero is caught.
	 */
	public void click(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_previous:
				try
				{
					dateScrollView.smoothScrollBy(-selectDateRg.getWidth() / selectDateRg.getChildCount(), 0);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case R.id.iv_next:
				try
				{
					dateScrollView.smoothScrollBy(selectDateRg.getWidth() / selectDateRg.getChildCount(), 0);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
}
