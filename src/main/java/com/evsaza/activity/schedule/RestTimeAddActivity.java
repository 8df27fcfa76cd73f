/*
 * Lets the user choose the start and end of a leave period and saves it to the server. The save is
 * either a new entry or an edit of an existing ScheduleRestBean passed in the launch intent.
 * onCreate runs initView, which calls addListener to read that bean, prefill the two time fields
 * and register clicks. Tapping a time field records which one in isStartTime and opens
 * RestTimeActivity for a result; onActivityResult then writes the returned time into the recorded
 * field. The save action checks both fields, converts their text to the server format in
 * opeRestSchedule and posts it, and a success code closes the screen.
 */
package com.evsaza.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.activity.BaseActivity;
import com.evsaza.bean.Response;
import com.evsaza.bean.ScheduleRestBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

/**
 * <将休假时间发送到服务器>
 */
public class RestTimeAddActivity extends BaseActivity implements
        View.OnClickListener
{
    /**
     * 日志标签
     */
    private final String TAG = "RestTimeAddActivity";
    
    
    private TextView tv_set_start_time;
    
    private TextView tv_set_end_time;
   
    
    /**
     * Parses the on-screen text after ":00" is appended; the pattern puts Chinese year, month and
     * day markers before HH:mm:ss, so text in any other layout makes parse throw.
     */
    private SimpleDateFormat formatterDate = new SimpleDateFormat(
            "yyyy年MM月dd日HH:mm:ss");
    
    /**
     * Output pattern for serviceStartTime and serviceEndTime in the save request.
     */
    private SimpleDateFormat formatterStr = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    
    /**
     * Set by onClick just before the picker is launched and read in onActivityResult to pick the
     * target field; both launches use request code 100, so this flag is the only thing telling the
     * two results apart.
     */
    private boolean isStartTime;
    
    /**
     * Rebuilt from the field text on every save, together with endTime, and holds the string
     * actually sent.
     */
    private String startTime;
    
    private String endTime;
    
    /**
     * Public static flag set true only after the server accepts a save; nothing in this class sets
     * it back to false.
     */
    public static boolean isSendRestRequest;
    
    /**
     * Non-null when editing an existing entry and null when creating one; it decides whether the
     * fields start filled and which operationType and id the save sends.
     */
    private ScheduleRestBean scheduleRestBean;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rest_time);
        initView();
    }

    @Override
    public void initView()
    {
        // tv_title and tv_usual_address are not declared in this class, so they are inherited from
        // BaseActivity; tv_usual_address is relabelled and used as the save button.
        tv_title = (TextView)getView(R.id.tv_title);
        tv_usual_address = (TextView)getView(R.id.tv_usual_address);
        tv_set_start_time = (TextView)getView(R.id.tv_set_start_time);
        tv_set_end_time = (TextView)getView(R.id.tv_set_end_time);
        addListener();
    }

    @Override
    public void addListener()
    {
        // Reading the bean here rather than in onCreate still happens before any click can occur,
        // because initView calls this method during onCreate.
        scheduleRestBean = (ScheduleRestBean)getIntent().getSerializableExtra("scheduleRestBean");
        tv_title.setText("休假设置");
        tv_usual_address.setText("保存");
        // 初始化UI
        if(scheduleRestBean != null)
        {
            // Drops the last three characters for display, e.g. a value ending "HH:mm:ss" shows as
            // "HH:mm"; opeRestSchedule appends ":00" again before parsing.
            tv_set_start_time.setText(scheduleRestBean.getServiceStartTime().substring(0, scheduleRestBean.getServiceStartTime().length() - 3));
            tv_set_end_time.setText(scheduleRestBean.getServiceEndTime().substring(0, scheduleRestBean.getServiceEndTime().length() - 3));
        }
        tv_set_start_time.setOnClickListener(this);
        tv_set_end_time.setOnClickListener(this);
        tv_usual_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_set_start_time:
                // 开始选择时间
                isStartTime = true;
                // Both branches retarget the activity's own launch intent instead of building a
                // new one, so every extra it arrived with is forwarded to RestTimeActivity; the
                // change stays on getIntent() for the rest of this activity's life.
                if(scheduleRestBean == null)
                {
                    Intent intent = getIntent();
                    intent.setClass(this.getApplicationContext(), RestTimeActivity.class);
                    intent.putExtra("isStartTime", isStartTime);
                    this.startActivityForResult(intent, 100);
                }
                else
                {
                    Intent intent = getIntent();
                    intent.setClass(this.getApplicationContext(), RestTimeActivity.class);
                    intent.putExtra("isStartTime", isStartTime);
                    intent.putExtra("scheduleRestBean", scheduleRestBean);
                    this.startActivityForResult(intent, 100);
                }
                
                break;
            case R.id.tv_set_end_time:
                // 开始选择时间
                isStartTime = false;
                if(scheduleRestBean == null)
                {
                    Intent intent = getIntent();
                    intent.setClass(this.getApplicationContext(), RestTimeActivity.class);
                    intent.putExtra("isStartTime", isStartTime);
                    this.startActivityForResult(intent, 100);
                }else
                {
                    Intent intent = getIntent();
                    intent.setClass(this.getApplicationContext(), RestTimeActivity.class);
                    intent.putExtra("isStartTime", isStartTime);
                    intent.putExtra("scheduleRestBean", scheduleRestBean);
                    this.startActivityForResult(intent, 100);
                }
                
                break;
            case R.id.tv_usual_address:
                // 保存
                if("请设置开始时间".equals(tv_set_start_time.getText().toString()))
                {
                    ToastUtil.showLengthLong(getApplicationContext(), "请设置开始时间");
                    return;
                }
                if("请设置结束时间".equals(tv_set_end_time.getText().toString()))
                {
                    ToastUtil.showLengthLong(getApplicationContext(), "请设置结束时间");
                    return;
                }
               
                // Editing sends operationType "2" with the bean's schedule id; creating sends "1"
                // with id "0".
                if(scheduleRestBean != null)
                {
                    this.opeRestSchedule("2",scheduleRestBean.getMasseurScheduleId());
                }
                else
                {
                    this.opeRestSchedule("1","0");
                }
                
                break;
            // addListener gives tv_cancle no listener, so this case runs only if some other code
            // routes that view's clicks to this listener.
            case R.id.tv_cancle:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode is not checked, so any OK result is treated as a picker result; an empty or
        // missing timeStr leaves both fields as they were.
        if (resultCode == RESULT_OK)
        {
            String timeStr = data.getStringExtra("timeStr");
            // 设置时间
            if (!StringUtil.isEmpty(timeStr))
            {
                // 根据是开始时间还是结束时间显示到对应控件
                if (isStartTime)
                {
                    // Same three-character trim as in addListener, so the shown value never
                    // carries seconds.
                    tv_set_start_time.setText(timeStr.substring(0,
                            timeStr.length() - 3));
                }
                else
                {
                    tv_set_end_time.setText(timeStr.substring(0,
                            timeStr.length() - 3));
                }
            }
        }
    }
    
    /**
     * 将休假时间存到服务器
     */
    private void opeRestSchedule(String operationType,String masseurScheduleId)
    {
        String url = AppUtil.getUrl(ConstantValues.ID_operationLeaveMasseurSchedule);
        RequestParams params = new RequestParams();
        // operationId and masseurId both carry the current user id, and serviceStatus is always
        // "2".
        params.put("operationType", operationType);
        params.put("operationId", ConstantValues.jltUserId);
        params.put("masseurScheduleId", masseurScheduleId);
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("serviceStatus","2");
        // Restores the seconds dropped for display so the text matches formatterDate, then
        // converts it to formatterStr.
        startTime = tv_set_start_time.getText().toString() + ":00";
        endTime = tv_set_end_time.getText().toString() + ":00";
        try
        {
            // Both conversions share one try block: if the start text fails to parse, the end
            // conversion is skipped as well. The exception is only printed, and any unconverted
            // text is sent unchanged.
            startTime = formatterStr.format(formatterDate.parse(startTime));
            endTime = formatterStr.format(formatterDate.parse(endTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        params.put("serviceStartTime",startTime);
        params.put("serviceEndTime",endTime);
        LogUtil.i(TAG, url + "," + params.toString());
        HttpClientUtil.getInstance().post(url,
                params,
                new MyTextHttpResponseHandler(this)
                {
                    
                    /**
                     * 获取json
                     */
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString)
                    {
                        // Only codes "1" and "2" are acted on; a null parse shows a busy toast and
                        // any other code is ignored.
                        Response response = JsonParseUtil.parseObject(RestTimeAddActivity.this,
                                responseString,
                                Response.class);
                        if (response == null)
                        {
                            ToastUtil.showLengthShort(RestTimeAddActivity.this,
                                    "服务器忙，请稍候重试!");
                        }
                        else if ("1".equals(response.getCode()))
                        {
                            LogUtil.i(TAG, response.getResult());
                            ToastUtil.showLengthShort(RestTimeAddActivity.this,
                                    response.getTips());
                            // Set before finish so the flag is already true when the screen
                            // closes.
                            isSendRestRequest = true;
                            finish();
                        }
                        else if ("2".equals(response.getCode()))
                        {
                            ToastUtil.showLengthShort(RestTimeAddActivity.this,
                                    response.getTips());
                            LogUtil.i(TAG, response.getTips());
                        }
                    }
                });
    }
    
    /**
     * 删除服务器上的排班数据
     */
    private void DeleteScheduleDate()
    {
        // Posts only the user id to the schedule-config delete endpoint; a success is just logged,
        // with no change to the UI.
        String url = AppUtil.getUrl(ConstantValues.ID_deleteScheduleConfig);
        RequestParams params = new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        HttpClientUtil.getInstance().post(url,
                params,
                new MyTextHttpResponseHandler(this)
                {
                    
                    /**
                     * 获取json
                     */
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString)
                    {
                        Response response = JsonParseUtil.parseObject(RestTimeAddActivity.this,
                                responseString,
                                Response.class);
                        if (response == null)
                        {
                            ToastUtil.showLengthShort(RestTimeAddActivity.this,
                                    "服务器忙，请稍候重试!");
                        }
                        else if ("1".equals(response.getCode()))
                        {
                            LogUtil.i(TAG, response.getResult());
                        }
                        else if ("2".equals(response.getCode()))
                        {
                            ToastUtil.showLengthShort(RestTimeAddActivity.this,
                                    response.getTips());
                            LogUtil.i(TAG, response.getTips());
                        }
                    }
                });
    }
    
}
