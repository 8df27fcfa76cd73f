/*
 * Lets the user pick a schedule type and a start and end time on three wheels, then posts the
 * choice to the schedule-config interface and returns the saved entry. initView reads the extras,
 * copies the entry being edited and presets the wheels. The scroll callbacks keep the end time
 * after the start time. The confirm button builds the request from the wheels and the copied
 * entry. The half-hour list in times backs both time wheels and every index-to-text conversion,
 * and RestTimeActivity reuses halfHours.
 */
package com.evsaza.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.activity.BaseActivity;
import com.evsaza.bean.Response;
import com.evsaza.bean.ScheduleConfigTypeBean;
import com.evsaza.bean.ScheduleReceiveOrderBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.ToastUtil;
import com.evsaza.widget.ArrayWheelAdapter;
import com.evsaza.widget.OnWheelScrollListener;
import com.evsaza.widget.WheelView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 接单时间设置界面
 * 新增(extras scheduleList、scheduleConfigTypeList)或编辑(另有position)一条可接单时间：
 * 滚轮选类型、开始和结束时间，确定后经1070保存，返回RESULT_OK和保存后的scheduleBean。
 */
public class ReceiveOrderTimeActivity extends BaseActivity implements View.OnClickListener, OnWheelScrollListener
{
    private static final String TAG = "ReceiveOrderTimeActivity";
    private WheelView wv_date_select;
    private WheelView wv_start_time;
    private WheelView wv_end_time;
    private TextView tv_resure;
    private TextView tv_cancle;
    /** 编辑时是原条目的副本(其余设置原样带回)，新增时为null */
    private ScheduleReceiveOrderBean scheduleBean;
    /**
     * Index of the edited entry in the caller's list, or -1 when adding; it is passed back
     * unchanged in the result Intent.
     */
    private int position;
    /**
     * Both time wheels use this list, so a wheel index maps straight to a time: index 19 is 09:30.
     */
    private List<String> times = halfHours();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_receive_time_layout);
        initView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView()
    {
        wv_date_select = (WheelView) getView(R.id.wv_date_select);
        wv_start_time = (WheelView) getView(R.id.wv_start_time);
        wv_end_time = (WheelView) getView(R.id.wv_end_time);
        tv_resure = (TextView) getView(R.id.tv_resure);
        tv_cancle = (TextView) getView(R.id.tv_cancle);
        ArrayList<ScheduleReceiveOrderBean> scheduleList = (ArrayList<ScheduleReceiveOrderBean>) getIntent().getSerializableExtra("scheduleList");
        ArrayList<ScheduleConfigTypeBean> scheduleConfigTypeList = (ArrayList<ScheduleConfigTypeBean>) getIntent().getSerializableExtra("scheduleConfigTypeList");
        // A missing list or an out-of-range position makes this an add rather than an edit.
        position = getIntent().getIntExtra("position", -1);
        if (scheduleList != null && position >= 0 && position < scheduleList.size())
        {
            // Edits go to the clone, not to the element in the received list.
            scheduleBean = (ScheduleReceiveOrderBean) scheduleList.get(position).clone();
        }
        // 类型是类型列表里从1起的序号
        List<String> types = new ArrayList<String>();
        // A missing type list leaves the type wheel empty.
        if (scheduleConfigTypeList != null)
        {
            for (ScheduleConfigTypeBean type : scheduleConfigTypeList)
            {
                types.add(type.getTypeValue());
            }
        }
        wv_date_select.setAdapter(new ArrayWheelAdapter(types));
        wv_start_time.setAdapter(new ArrayWheelAdapter(times));
        wv_end_time.setAdapter(new ArrayWheelAdapter(times));
        if (scheduleBean != null)
        {
            try
            {
                // Stored type codes are 1-based positions, so type "3" selects wheel item 2. A
                // non-numeric code leaves the wheel at its default item.
                wv_date_select.setCurrentItem(Integer.parseInt(scheduleBean.getScheduleConfigType()) - 1);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            wv_start_time.setCurrentItem(indexOf(scheduleBean.getStartServiceTime()));
            wv_end_time.setCurrentItem(indexOf(scheduleBean.getEndServiceTime()));
        }
        else
        {
            // New entries start at 09:00 (item 18) and end at 21:00 (item 42).
            wv_start_time.setCurrentItem(times.indexOf("09:00"));
            wv_end_time.setCurrentItem(times.indexOf("21:00"));
        }
        addListener();
    }

    /** 00:00到23:30，每半小时一项 */
    static List<String> halfHours()
    {
        List<String> times = new ArrayList<String>();
        for (int i = 0; i < 48; i++)
        {
            // Even i gives the hour's :00 slot and odd i its :30 slot: i = 19 gives 9 and 30, so
            // "09:30".
            times.add(String.format("%02d:%02d", i / 2, i % 2 * 30));
        }
        return times;
    }

    /** "09:30:00"在滚轮里的位置，找不到时为0 */
    private int indexOf(String time)
    {
        // Only the HH:mm part is compared: "09:30:00" becomes "09:30" at index 19. "09:15:00",
        // which is not on the half-hour grid, falls back to index 0, as does any null or short
        // string.
        return time == null || time.length() < 5 ? 0 : Math.max(0, times.indexOf(time.substring(0, 5)));
    }

    @Override
    public void addListener()
    {
        tv_resure.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // Only the time wheels get scroll callbacks; the type wheel has nothing to cross-check.
        wv_start_time.addScrollingListener(this);
        wv_end_time.addScrollingListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_resure:
                saveScheduleConfig();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel)
    {
    }

    /** 停下后结束时间不晚于开始时间时，把另一个滚轮拨到相邻的一项 */
    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        // Equal times count as a clash too. If the start wheel moved to 20 (10:00) while the end
        // sat at 18, the end becomes 21 (10:30). If the end wheel moved, the start is set one slot
        // before it.
        if (wv_end_time.getCurrentItem() <= wv_start_time.getCurrentItem())
        {
            if (wheel == wv_start_time)
            {
                wv_end_time.setCurrentItem(wv_start_time.getCurrentItem() + 1);
            }
            else
            {
                wv_start_time.setCurrentItem(wv_end_time.getCurrentItem() - 1);
            }
        }
    }

    /** 新增或编辑预约配置(1070)，成功后带scheduleBean返回 */
    private void saveScheduleConfig()
    {
        // Wheel index 0 is sent as type "1", the reverse of the mapping in initView.
        String scheduleConfigType = String.valueOf(wv_date_select.getCurrentItem() + 1);
        // The wheel text gains seconds, so "09:30" is sent as "09:30:00", the form indexOf reads
        // back.
        String startTime = times.get(wv_start_time.getCurrentItem()) + ":00";
        String endTime = times.get(wv_end_time.getCurrentItem()) + ":00";
        // When editing, the copied entry itself is updated before the request, so its other
        // settings are sent back as they were.
        final ScheduleReceiveOrderBean bean = scheduleBean == null ? new ScheduleReceiveOrderBean() : scheduleBean;
        bean.setScheduleConfigType(scheduleConfigType);
        bean.setStartServiceTime(startTime);
        bean.setEndServiceTime(endTime);
        String url = AppUtil.getUrl(ConstantValues.ID_operationScheduleConfig);
        RequestParams params = new RequestParams();
        // Operation "1" adds and "2" edits; an add sends config id "0".
        params.put("operationType", scheduleBean == null ? "1" : "2");
        params.put("operationId", ConstantValues.jltUserId);
        params.put("type", 2);
        params.put("typeId", ConstantValues.jltUserId);
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("scheduleConfigId", scheduleBean == null ? "0" : bean.getScheduleConfigId());
        params.put("scheduleConfigType", bean.getScheduleConfigType());
        params.put("startServiceTime", bean.getStartServiceTime());
        params.put("endServiceTime", bean.getEndServiceTime());
        // 新增时以下为null，不发送
        params.put("configType", bean.getConfigType());
        params.put("configTypeId", bean.getConfigTypeId());
        params.put("configUseLevel", bean.getConfigUseLevel());
        params.put("dailyServiceInterval", bean.getDailyServiceInterval());
        params.put("scheduleDays", bean.getScheduleDays());
        params.put("scheduleTimes", bean.getScheduleTimes());
        params.put("status", bean.getStatus());
        LogUtil.i(TAG, url + "," + params.toString());
        HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this, true)
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                // A response that fails to parse shows the busy message and keeps the screen open.
                Response response = JsonParseUtil.parseObject(ReceiveOrderTimeActivity.this, responseString, Response.class);
                if (response == null)
                {
                    ToastUtil.showLengthShort(ReceiveOrderTimeActivity.this, "服务器忙，请稍候重试!");
                }
                else if ("1".equals(response.getCode()))
                {
                    ToastUtil.showLengthShort(ReceiveOrderTimeActivity.this, response.getTips());
                    // The server's result is preferred. If it does not parse, the locally built
                    // bean is returned instead, with the position echoed back.
                    ScheduleReceiveOrderBean saved = JsonParseUtil.parseObject(ReceiveOrderTimeActivity.this, response.getResult(), ScheduleReceiveOrderBean.class);
                    Intent data = new Intent();
                    data.putExtra("scheduleBean", saved == null ? bean : saved);
                    data.putExtra("position", position);
                    setResult(RESULT_OK, data);
                    finish();
                }
                else if ("2".equals(response.getCode()))
                {
                    // Code "2" only shows and logs the tip and leaves the screen open for another
                    // try; any other code does nothing.
                    ToastUtil.showLengthShort(ReceiveOrderTimeActivity.this, response.getTips());
                    LogUtil.i(TAG, response.getTips());
                }
            }
        });
    }
}
