/*
 * Shows one service order and drives its steps through a row of action buttons whose labels,
 * clickability and tags come from the server. onResume starts a one-shot location fix and calls
 * loadDataFromNet, which disables the four action buttons, fetches the order detail, fills the
 * text views and then re-enables buttons from the operation list. A click reads the type string
 * stored in the view's tag. It then posts either a handle request (loadClockFromNet) or an
 * operation log (loadOperationLogFromNet), each of which can trigger a fresh detail load, or it
 * opens the phone, map, payment or report screen. The fields orderId, operationTypeIndex and
 * handleType are shared state that the request methods read at the moment they are called.
 */
package com.evsaza.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.application.MyApplication;
import com.evsaza.bean.MasseurOperation;
import com.evsaza.bean.OrderDetailBean;
import com.evsaza.bean.Response;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 待服务界面
 */
public class WaitServerActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {

    public static final String TAG = "WaitServerActivity";
    /**
     * Action buttons; initListData retitles them and stores each one's operation type as a string
     * tag that onClick reads back.
     */
    private Button bt_call, bt_navigation, bt_add_bell, bt_health_report;
    private TextView tv_order_num, tv_service_pro, tv_pepole_num, tv_contact_num, tv_pay_money, tv_door_time,
            tb_service_address, tv_remark, tv_server_name;
    /**
     * Order key from the launching intent's "orderId" extra; every request posts it, and it stays
     * null if the extra is absent.
     */
    private String orderId;
    private String contactPhone; //客户联系电话
    private String contactName; //客户联系人名称
    /**
     * Last parsed order detail, replaced on every successful detail load.
     */
    private OrderDetailBean orderDetail;
    /**
     * Server-supplied button states, parsed from the detail's masseurOperationJsonList.
     */
    private List<MasseurOperation> masseurOperation;
    /**
     * Holds the tag of the last clicked view, but initListData also overwrites it with each list
     * entry's type, so after a load it holds the last entry's type until the next click.
     */
    private String OperationType;
    private String OperationName;
    private String OperationStatus;
    /**
     * Application-wide location client shared through MyApplication; this screen registers itself
     * in onCreate and unregisters in onDestroy.
     */
    private LocationClient locationClient;
    private ImageView btn_navigation;
    private LinearLayout li_navigation;
    /**
     * Customer coordinates, address and key are copied from the detail by initData; they are null
     * until the first detail load succeeds, and the map and payment intents pass them on as they
     * are.
     */
    private String customerLongitude;
    private String customerLatitude;
    private String serviceAddress;
    private String customerId;
    /**
     * Read by loadOperationLogFromNet at send time, so each click sets it before calling; the
     * values set in this class are 1, 3, 4, 7 and 8.
     */
    int operationTypeIndex = 0;//代表操作类型的传值参数
    /**
     * Sent as handleType by loadClockFromNet; onClick sets 2, 5 or 6 just before the call.
     */
    int handleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_server);
        // initView must run before addListener because the listeners attach to the views it looks
        // up.
        initView();
        addListener();

        //百度定位
        locationClient = MyApplication.mLocationClient;
        // Fixes arrive in onReceiveLocation; the client itself is started in onResume.
        locationClient.registerLocationListener(this);
    }

    @Override
    public void initView() {
        tv_title = (TextView) getView(R.id.tv_title);
        tv_title.setText("订单");
        // The header's second text view acts as the hotline button; initListData can retitle and
        // disable it through operation type 8.
        tv_usual_address = (TextView) getView(R.id.tv_usual_address);
        tv_usual_address.setText("致电乐康");
        bt_call = (Button) findViewById(R.id.bt_call);
        bt_navigation = (Button) findViewById(R.id.bt_navigation);
        bt_add_bell = (Button) findViewById(R.id.bt_add_bell);
        bt_health_report = (Button) findViewById(R.id.bt_health_report);
        btn_navigation = (ImageView) findViewById(R.id.btn_navigation);

        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_service_pro = (TextView) findViewById(R.id.tv_service_pro);
        tv_pepole_num = (TextView) findViewById(R.id.tv_pepole_num);
        tv_contact_num = (TextView) findViewById(R.id.tv_contact_num);
        tv_door_time = (TextView) findViewById(R.id.tv_door_time);
        tb_service_address = (TextView) findViewById(R.id.tb_service_address);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_server_name = (TextView) findViewById(R.id.tv_server_name);
        li_navigation = (LinearLayout) findViewById(R.id.li_navigation);

        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void addListener() {
        // These three views are wired to onClick here.
        tv_usual_address.setOnClickListener(this);
        btn_navigation.setOnClickListener(this);
        li_navigation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tags hold the operation type as a string set by initListData; a view without a tag gives
        // null, which matches none of the string checks below.
        OperationType = (String) view.getTag();
        switch (view.getId()) {
            case R.id.tv_usual_address:
                // Logs type 8 at once, before the user confirms or cancels the hotline dialog;
                // type 8 does not trigger a detail reload.
                operationTypeIndex = 8;
                loadOperationLogFromNet();
                callPhoneProcess();
                break;
            case R.id.btn_navigation:
            case R.id.li_navigation: {
                // Passes the customer's coordinates as strings; before the first detail load they
                // are null.
                Intent intent = new Intent(getApplicationContext(), StoreMapActivity.class);
                intent.putExtra("store_lon", customerLongitude);
                intent.putExtra("store_lat", customerLatitude);
                intent.putExtra("storeName", serviceAddress);
                // The service address is used as both the name and the address shown on the map
                // screen.
                intent.putExtra("storeAddr", serviceAddress);
                startActivity(intent);
                break;
            }
            case R.id.bt_call:     //呼叫客户
                // Logs type 1 when the dialog opens; the dialog's confirm button logs again with
                // whatever operationTypeIndex holds at that moment.
                operationTypeIndex = 1;
                callPhonePro();
                loadOperationLogFromNet();
                break;
            case R.id.bt_navigation:
                // This button carries type 2 or 3, depending on the last list entry for it: 2 goes
                // through the handle endpoint, 3 through the operation log.
                if ("2".equals(OperationType)) {
                    handleType = 2;
                    loadClockFromNet();
                } else if ("3".equals(OperationType)) {
                    operationTypeIndex = 3;
                    loadOperationLogFromNet();
                    // Reloads right away; the log reply for type 3 also triggers a reload because
                    // 3 is not in the skip list, so two detail loads can follow.
                    loadDataFromNet();
                }
                break;
            case R.id.bt_add_bell: {      //加订
                operationTypeIndex = 4;
                // Type 4 is logged and, on success, triggers a reload, while the payment screen
                // opens for request code 100; a RESULT_OK from it closes this screen in
                // onActivityResult.
                loadOperationLogFromNet();
                Intent inten = new Intent(getApplicationContext(), OrderPaymentActivity.class);
                inten.putExtra("customerId", customerId);
                inten.putExtra("contact_OrderId", orderId);
                startActivityForResult(inten, 100);
                break;
            }
            case R.id.bt_health_report: //保健报告 //电子回执
                // Types 5 and 6 use the handle endpoint; type 7 logs and opens the health report
                // screen with the customer's phone, name and order key.
                if ("5".equals(OperationType)) {
                    handleType = 5;
                    loadClockFromNet();
                } else if ("6".equals(OperationType)) {
                    handleType = 6;
                    loadClockFromNet();
                } else if ("7".equals(OperationType)) {
                    operationTypeIndex = 7;
                    loadOperationLogFromNet();
                    Intent intent = new Intent(getApplicationContext(), HealthreportActivity.class);
                    intent.putExtra("contact_Phone", contactPhone);
                    intent.putExtra("contact_Name", contactName);
                    intent.putExtra("contact_OrderId", orderId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /****************
     * 网络加载开始服务 完工签到
     **************/
    private void loadClockFromNet() {
        // Posts handleType for this order; on code "1" it reloads the details so the buttons
        // reflect the step just done, on "2" it shows the server's tips, and any other code is
        // ignored.
        String url = AppUtil.getUrl(ConstantValues.ID_masseurHandleOrder);
        RequestParams params = new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("orderId", orderId);
        params.put("handleType", handleType);
        LogUtil.i(TAG, "当前操作的类型==" + handleType + "订单号：" + orderId + "推拿师：" + ConstantValues.jltUserId);
        // The request runs asynchronously; onSuccess runs later with the raw body.
        HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Response response = JsonParseUtil.parseObject(WaitServerActivity.this,
                        responseString, Response.class);
                // A null parse result means the body could not be read as a Response, so the user
                // gets a generic busy toast.
                if (null == response) {
                    ToastUtil.showLengthShort(WaitServerActivity.this,
                            "服务器忙，请稍后重试!");
                } else if ("1".equals(response.getCode())) {
                    LogUtil.i(TAG, response.getResult());
                    loadDataFromNet();
                } else if ("2".equals(response.getCode())) {
                    ToastUtil.showLengthShort(WaitServerActivity.this,
                            response.getTips());
                    LogUtil.i(TAG, response.getTips());
                }

            }
        });

    }

    /**************
     * 网络请求订单操作状态上传
     ************/
    private void loadOperationLogFromNet() {
        String url = AppUtil.getUrl(ConstantValues.ID_operationLog);
        RequestParams params = new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("orderId", orderId);
        params.put("operationType", operationTypeIndex);
        // Copied into a final local because the field can change before the async reply arrives,
        // and the reload decision below must use the type actually sent.
        final int sentType = operationTypeIndex;
        HttpClientUtil.getInstance().post(url, params,
                new MyTextHttpResponseHandler(this, false) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Response response = JsonParseUtil.parseObject(WaitServerActivity.this,
                                responseString, Response.class);
                        if (null == response) {
                            ToastUtil.showLengthShort(WaitServerActivity.this,
                                    "服务器忙，请稍后重试!");
                        } else if ("1".equals(response.getCode())) {
                            LogUtil.i(TAG, "操作状态返回结果：" + response.getResult());
                            // Types 1, 7 and 8 skip the reload; every other type sent refreshes
                            // the details so the buttons pick up their new states.
                            if (sentType != 1 &&
                                    sentType != 7 &&
                                    sentType != 8) {
                                loadDataFromNet();
                            }
                        } else if ("2".equals(response.getCode())) {
                            ToastUtil.showLengthShort(WaitServerActivity.this,
                                    response.getTips());
                            LogUtil.i(TAG, response.getTips());
                        }

                    }
                });
    }

    /**
     * 网络请求订单详情
     */
    private void loadDataFromNet() {
        // Disables all four action buttons before the request so none stays clickable with stale
        // state; initListData re-enables those the server marks available, and the header text
        // view is not reset here.
        resetBackgroud();
        String url = AppUtil.getUrl(ConstantValues.ID_orderDetail);
        RequestParams params = new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("orderId", orderId);
        HttpClientUtil.getInstance().post(url, params,
                new MyTextHttpResponseHandler(this, true) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        Response response = JsonParseUtil.parseObject(WaitServerActivity.this,
                                responseString, Response.class);
                        if (null == response) {
                            ToastUtil.showLengthShort(WaitServerActivity.this,
                                    "服务器忙，请稍后重试!");
                        } else if ("1".equals(response.getCode())) {
                            LogUtil.i(TAG, "订单详情返回结果：" + response.getResult());
                            // The result field is itself JSON and is parsed a second time into
                            // OrderDetailBean.
                            orderDetail = JsonParseUtil.parseObject(WaitServerActivity.this,
                                    response.getResult(), OrderDetailBean.class);
                            if (orderDetail != null) {
                                // Text fields are filled before the operation list is parsed, so
                                // an empty or missing list leaves the buttons disabled from
                                // resetBackgroud.
                                initData();
                                // The TypeReference makes fastjson build a List of
                                // MasseurOperation instead of generic maps.
                                masseurOperation = JsonParseUtil.parseObject(WaitServerActivity.this, orderDetail.getMasseurOperationJsonList(), new TypeReference<List<MasseurOperation>>() {
                                });
                                if (masseurOperation != null && masseurOperation.size() != 0) {
                                    initListData();
                                }
                            }
                        } else if ("2".equals(response.getCode())) {
                            ToastUtil.showLengthShort(WaitServerActivity.this,
                                    response.getTips());
                            LogUtil.i(TAG, response.getTips());
                        }
                    }

                    // Walks the list in order and styles the view for each operation type. Types 2
                    // and 3 share bt_navigation and 5, 6 and 7 share bt_health_report, so for a
                    // shared button the last matching entry decides its text, state and tag. For
                    // example, entries (5, status 0) then (6, status 1) leave bt_health_report
                    // clickable with tag "6".
                    public void initListData() {
                        if (masseurOperation != null) {
                            int OpeStatus, OpeType;
                            for (int i = 0; i < masseurOperation.size(); i++) {
                                OperationType = String.valueOf(masseurOperation.get(i).getOperationType());//操作类型
                                OperationName = String.valueOf(masseurOperation.get(i).getOperationName());//操作名称
                                OperationStatus = String.valueOf(masseurOperation.get(i).getOperationStatus());//操作类型状态(0:初始状态不可用    1：可用状态 )
                                // Both values must parse as integers; a status other than 0 or 1
                                // leaves that button untouched, keeping the disabled look from
                                // resetBackgroud.
                                OpeStatus = Integer.valueOf(OperationStatus);
                                OpeType = Integer.valueOf(OperationType);
                                switch (OpeType) {
                                    case 1: //呼叫客户
                                        if (OpeStatus == 1) {
                                            bt_call.setText(OperationName);
                                            bt_call.setClickable(true);
                                            bt_call.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_call.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_call.setText(OperationName);
                                            bt_call.setClickable(false);
                                            bt_call.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_call.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    // Types 2 and 3 both drive bt_navigation, and onClick later
                                    // tells them apart by the tag.
                                    case 2:
                                        if (OpeStatus == 1) {
                                            bt_navigation.setText(OperationName);
                                            bt_navigation.setClickable(true);
                                            bt_navigation.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_navigation.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_navigation.setText(OperationName);
                                            bt_navigation.setClickable(false);
                                            bt_navigation.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_navigation.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    case 3:
                                        if (OpeStatus == 1) {
                                            bt_navigation.setText(OperationName);
                                            bt_navigation.setClickable(true);
                                            bt_navigation.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_navigation.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_navigation.setText(OperationName);
                                            bt_navigation.setClickable(false);
                                            bt_navigation.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_navigation.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    case 4: //加订
                                        if (OpeStatus == 1) {
                                            bt_add_bell.setText(OperationName);
                                            bt_add_bell.setClickable(true);
                                            bt_add_bell.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_add_bell.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_add_bell.setText(OperationName);
                                            bt_add_bell.setClickable(false);
                                            bt_add_bell.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_add_bell.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    case 5:
                                        if (OpeStatus == 1) {
                                            bt_health_report.setText(OperationName);
                                            bt_health_report.setClickable(true);
                                            bt_health_report.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_health_report.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_health_report.setText(OperationName);
                                            bt_health_report.setClickable(false);
                                            bt_health_report.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_health_report.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    case 6:
                                        if (OpeStatus == 1) {
                                            bt_health_report.setText(OperationName);
                                            bt_health_report.setClickable(true);
                                            bt_health_report.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_health_report.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_health_report.setText(OperationName);
                                            bt_health_report.setClickable(false);
                                            bt_health_report.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_health_report.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    case 7:
                                        if (OpeStatus == 1) {
                                            bt_health_report.setText(OperationName);
                                            bt_health_report.setClickable(true);
                                            bt_health_report.setBackgroundResource(R.drawable.bg_time_table_click);
                                            bt_health_report.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            bt_health_report.setText(OperationName);
                                            bt_health_report.setClickable(false);
                                            bt_health_report.setBackgroundResource(R.drawable.bg_table_unclick);
                                            bt_health_report.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    case 8: //致电服务热线
                                        if (OpeStatus == 1) {
                                            // Only text, clickability and tag change here; the
                                            // header view gets no background swap.
                                            tv_usual_address.setText(OperationName);
                                            tv_usual_address.setClickable(true);
                                            tv_usual_address.setTag(String.valueOf(OpeType));
                                        } else if (OpeStatus == 0) {
                                            tv_usual_address.setText(OperationName);
                                            tv_usual_address.setClickable(false);
                                            tv_usual_address.setTag(String.valueOf(OpeType));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }

                    /**
                     * 获取服务订单详情
                     */
                    private void initData() {
                        // Copies display fields plus the values later needed by clicks: phone,
                        // name, coordinates, customer key and address.
                        if (orderDetail != null) {
                            // For object values, String.valueOf yields the text "null" when a
                            // field is missing, so that text can appear in views and in stored
                            // values such as contactPhone.
                            tv_service_pro.setText(String.valueOf(orderDetail.getItemName()));
                            tv_contact_num.setText(String.valueOf(orderDetail.getContactName()));
                            tv_pepole_num.setText(String.valueOf(orderDetail.getTotalItemNum()));
                            tv_order_num.setText(String.valueOf(orderDetail.getOrderNo()));
                            // Drops the last three characters of the service time, so "10:30:00"
                            // becomes "10:30"; the value must be non-null and at least three
                            // characters long.
                            tv_door_time.setText(String.valueOf(orderDetail.getRealServiceTime().substring(0, orderDetail.getRealServiceTime().length() - 3)));
                            tb_service_address.setText(String.valueOf(orderDetail.getServiceAddress()));
                            tv_pay_money.setText(String.valueOf(orderDetail.getShouldPayment()));
                            tv_remark.setText(String.valueOf(orderDetail.getRemark()));
                            tv_server_name.setText(String.valueOf(orderDetail.getStatusName()));
                            contactPhone = String.valueOf(orderDetail.getContactPhone());
                            contactName = String.valueOf(orderDetail.getContactName());
                            customerLatitude = String.valueOf(orderDetail.getCustomerLatitude());
                            customerLongitude = String.valueOf(orderDetail.getCustomerLongitude());
                            customerId = String.valueOf(orderDetail.getCustomerId());
                            serviceAddress = String.valueOf(orderDetail.getServiceAddress());
                        }
                    }
                });
    }

    /**
     * 呼叫客户
     * 弹出对话框，询问是否呼叫客户
     */
    private void callPhonePro() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.show();
        // 要在dialog.show()的后面
        Window window = dialog.getWindow();
        // Width is 80% of the stored screen width when it is known, so "1080" gives 864 pixels;
        // otherwise the dialog wraps its content. The stored width must be a parseable integer.
        if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
            window.setLayout((int) (Integer.parseInt(ConstantValues.screen_width) * 0.8), LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // The custom layout replaces the dialog's content, so the title and buttons are looked up
        // in the window afterwards.
        window.setContentView(R.layout.alert_dialog_layout);
        TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        // contactPhone is null until the details load, and both the title and the tel: URI would
        // then show "null".
        tv_dialog_title.setText("呼叫客户  (" + contactPhone + ")");
        Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
        Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
        bt_dialog_ok.setText("呼叫");
        bt_dialog_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        bt_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs with the current operationTypeIndex, which is 1 when the dialog was opened
                // from bt_call unless another click changed it while the dialog was up.
                loadOperationLogFromNet();
                dialog.cancel();
                Intent intent = new Intent();
                // ACTION_CALL places the call directly without a dialer step and needs the app's
                // call phone permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + contactPhone));
                startActivity(intent);
            }
        });

    }

    /**
     * Gives the four action buttons the disabled background and makes them unclickable; their tags
     * and texts keep their previous values.
     */
    private void resetBackgroud() {
        bt_call.setBackgroundResource(R.drawable.bg_table_unclick);
        bt_call.setClickable(false);
        bt_navigation.setBackgroundResource(R.drawable.bg_table_unclick);
        bt_navigation.setClickable(false);
        bt_add_bell.setBackgroundResource(R.drawable.bg_table_unclick);
        bt_add_bell.setClickable(false);
        bt_health_report.setBackgroundResource(R.drawable.bg_table_unclick);
        bt_health_report.setClickable(false);
    }

    /**
     * 致电服务热线
     * 弹出对话框，询问是否拨打服务热线
     */
    private void callPhoneProcess() {
        // Same dialog as callPhonePro but for the fixed hotline number; confirming only cancels
        // and dials, with no log call, since onClick already logged type 8.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.show();
        Window window = dialog.getWindow();
        if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
            window.setLayout((int) (Integer.parseInt(ConstantValues.screen_width) * 0.8), LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        window.setContentView(R.layout.alert_dialog_layout);
        TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("致电乐康  (4000000000)");
        Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
        Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
        bt_dialog_ok.setText("呼叫");
        bt_dialog_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        bt_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen whatever the request code; here only the payment screen
        // is started for a result, with code 100.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Coordinates and address go into shared static fields only when the fix carries an
        // address string; a fix without one is dropped.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            ConstantValues.address_detail = location.getAddrStr();
            ConstantValues.userLongitude = String.valueOf(location.getLongitude());
            ConstantValues.userLatitude = String.valueOf(location.getLatitude());
            ConstantValues.userAddrStr = String.valueOf(location.getAddrStr());
        }
        // Stops after the first callback, so each onResume yields one location update.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        // Each return to the screen restarts location and reloads the order, which also refreshes
        // the button states after the phone, map, payment or report screens close.
        locationClient.start();
        loadDataFromNet();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so the shared client stops calling back into a
        // destroyed activity.
        locationClient.unRegisterLocationListener(this);
        super.onDestroy();
    }
}
