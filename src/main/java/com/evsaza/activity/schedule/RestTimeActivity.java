/*
 * Picks a date and a half-hour time on four wheels and returns it as text in the pattern
 * formatterDate parses. initView starts from the edited entry's start or end time, or from now
 * when there is none or it fails to parse. It then sizes the year wheel around that date and fills
 * the day wheel for the chosen month. Year and month changes rebuild the day wheel through
 * onChanged.
 */
package com.evsaza.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evsaza.R;
import com.evsaza.activity.BaseActivity;
import com.evsaza.bean.ScheduleRestBean;
import com.evsaza.widget.ArrayWheelAdapter;
import com.evsaza.widget.OnWheelChangedListener;
import com.evsaza.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 请假时间选择界面
 * 年、月、日、时刻四个滚轮，确定后返回timeStr(yyyy年MM月dd日HH:mm:ss)。
 * 编辑时(extra scheduleRestBean)按isStartTime预选原开始或结束时间，否则预选当前时间。
 */
public class RestTimeActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener
{
    /**
     * The pattern matches the string built in onClick, so a returned time parses back if it is
     * passed in again on a later edit.
     */
    private SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_start_time;
    /**
     * Year of wheel item 0; wheel item i stands for firstYear + i.
     */
    private int firstYear;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_rest_time_layout);
        initView();
    }

    @Override
    public void initView()
    {
        wv_year = (WheelView) getView(R.id.wv_year);
        wv_month = (WheelView) getView(R.id.wv_month);
        wv_day = (WheelView) getView(R.id.wv_day);
        wv_start_time = (WheelView) getView(R.id.wv_start_time);
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        ScheduleRestBean scheduleRestBean = (ScheduleRestBean) getIntent().getSerializableExtra("scheduleRestBean");
        if (scheduleRestBean != null)
        {
            String time = getIntent().getBooleanExtra("isStartTime", true) ? scheduleRestBean.getServiceStartTime() : scheduleRestBean.getServiceEndTime();
            try
            {
                calendar.setTime(formatterDate.parse(time));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Years run from the earlier of the entry's year and this year to the later of the entry's
        // year and next year. A past entry therefore stays selectable, and at least two years are
        // offered.
        firstYear = Math.min(year, thisYear);
        wv_year.setAdapter(numbers(firstYear, Math.max(year, thisYear + 1), "%d年"));
        wv_month.setAdapter(numbers(1, 12, "%02d月"));
        wv_year.setCurrentItem(year - firstYear);
        // Calendar.MONTH is already 0-based, matching the month wheel's items 01月 to 12月.
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
        // Must run before the day is selected, so the day wheel already has that month's length.
        resetDays();
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wv_start_time.setAdapter(new ArrayWheelAdapter(ReceiveOrderTimeActivity.halfHours()));
        // Minutes are rounded down to the slot: 14:45 gives 14 * 2 + 1 = item 29, which is
        // "14:30".
        wv_start_time.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY) * 2 + calendar.get(Calendar.MINUTE) / 30);
        addListener();
    }

    private static ArrayWheelAdapter numbers(int from, int to, String format)
    {
        List<String> items = new ArrayList<String>();
        for (int i = from; i <= to; i++)
        {
            items.add(String.format(format, i));
        }
        return new ArrayWheelAdapter(items);
    }

    /** 日滚轮按所选年月的天数重建 */
    private void resetDays()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(firstYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        // getActualMaximum gives the month's real length, for example 29 for February in a leap
        // year.
        wv_day.setAdapter(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d日"));
    }

    @Override
    public void addListener()
    {
        getView(R.id.tv_resure).setOnClickListener(this);
        getView(R.id.tv_cancle).setOnClickListener(this);
        wv_year.addChangingListener(this);
        wv_month.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        resetDays();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_resure:
                // Wheel items are turned back into numbers: month item 2 and day item 4 with time
                // "08:30" give ...年03月05日08:30:00.
                String timeStr = String.format("%d年%02d月%02d日%s:00", firstYear + wv_year.getCurrentItem(),
                        wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1,
                        wv_start_time.getAdapter().getItem(wv_start_time.getCurrentItem()));
                setResult(RESULT_OK, new Intent().putExtra("timeStr", timeStr));
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            default:
                break;
        }
    }
}
