/*
 * Runs the order payment screen. When the screen opens, it reads the customer and order ids from
 * the launching intent and builds the views. It then posts a query for the order's service items
 * and fills the item and payment fields from the first item returned. The item and payment dialogs
 * write the fields itemList, itemId and payType, and the submit request later reads them. A code
 * "1" submit reply sets RESULT_OK with the launching intent and closes the screen. Tapping the
 * header text opens a confirm dialog that places a phone call.
 */
package com.evsaza.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.adapter.BellAdapter;
import com.evsaza.adapter.PayAdapter;
import com.evsaza.adapter.ServicePepolelAdapter;
import com.evsaza.bean.ItemListlBean;
import com.evsaza.bean.Response;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 订单付款
 */
public class OrderPaymentActivity extends BaseActivity implements OnClickListener{

    private static final String TAG = "OrderPaymentActivity";
    /**
     * The activity itself, kept as a BaseActivity so the anonymous handlers and dialog builders
     * can use it without qualifying this.
     */
    public BaseActivity context = this;
    protected Context mContext ;
    private EditText tv_service_items ;
    private EditText tv_person ;
    private EditText tv_payment ;
    private Button btn_Submit ;
    /**
     * Stays null until a query reply with code "1" parses; the item dialog and initData index into
     * it.
     */
    private List<ItemListlBean> itemList ;
    private BellAdapter bellAdapter ;
    /**
     * Only one choice for the people count, and the only thing it drives is the text of tv_person.
     */
    private String[] ServicePepolelStr = { "1人"};
    /**
     * The index of the chosen entry picks payType: index 0 gives 1 and index 1 gives 2.
     */
    private String[] payStr = {"在线支付","现金支付"} ;
    private String customerId ;
    private String orderId ;
    private String initName ;
    /**
     * Starts null; the first fetched item sets it, the item dialog replaces it, and it is sent as
     * itemId on submit.
     */
    private String itemId ; //项目ID
    /**
     * Fixed at "1"; no code in this class changes it.
     */
    private String itemNum = "1" ; //项目数量
    private String initPayName = payStr[0] ;
    /**
     * Starts at 1, which matches the default payStr[0], and is sent as a decimal string.
     */
    private int payType  = 1 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_payment);
		// initView must come first, because it reads orderId and customerId, which loadDataFromNet
		// puts into the request, and it finds the views that addListener wires.
		initView();
		addListener();
		loadDataFromNet();
	}

    /**
     * 查询服务项目
     */
    private void loadDataFromNet() {
        String url = AppUtil.getUrl(ConstantValues.ID_masseurItemList);
        RequestParams params=new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("orderId", orderId);
        params.put("customerId", customerId);
        // The reply arrives asynchronously, so the fields stay empty until onSuccess runs.
        HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(context){

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Response response = JsonParseUtil.parseObject(context, responseString, Response.class);
                if(null != response){
                    // 查询成功
                    if("1".equals(response.getCode())){
                        LogUtil.i(TAG, response.getResult());
                        // The result field holds a second JSON text, which is parsed again into
                        // the item list.
                        itemList  = JsonParseUtil.parseObject(context, response.getResult(), new TypeReference<List<ItemListlBean>>() {});
                        // A null or empty list leaves both fields blank and itemId null.
                        if(null != itemList && itemList.size() != 0){
                            //填充数据
                            initData();
                        }
                    }
                    // 查询失败
                    else if("2".equals(response.getCode())){
                        ToastUtil.showLengthShort(context, response.getTips());
                        LogUtil.i(TAG, response.getTips());
                    }
                }
            }

            /**
             * 填充数据
             */
            private void initData() {
                // The first item is the default selection, so a submit without opening the item
                // dialog sends its id.
                initName = itemList.get(0).getItemName(); 
                itemId = itemList.get(0).getItemId();
                tv_service_items.setText(initName);
                tv_payment.setText(initPayName);
            }
        });
    }

    /**
     * 订单付款
     */
    private void loadBellDataFromNet() {
        String url = AppUtil.getUrl(ConstantValues.ID_masseurAddOrder);
        RequestParams params=new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("orderId", orderId);
        params.put("itemId", itemId);
        params.put("itemNum", itemNum);
        params.put("payType", String.valueOf(payType));
        // Unlike the query handler, this one gets an extra true flag on top of the context.
        HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(context,true){

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Response response = JsonParseUtil.parseObject(context, responseString, Response.class);
                // A reply that cannot be parsed shows a busy-server toast here, while the item
                // query stays silent in the same case.
                if(null == response){
                    ToastUtil.showLengthShort(context, "服务器忙，请稍候重试!");
                }else{
                    // 提交成功
                    if("1".equals(response.getCode())){
                        LogUtil.i(TAG, response.getTips());
                        ToastUtil.showLengthShort(context, response.getTips());
                        // The launching intent goes back unchanged as the result data, so the
                        // caller gets its own extras back along with RESULT_OK.
                        Intent data = getIntent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    // 提交失败
                    else if("2".equals(response.getCode())){
                        ToastUtil.showLengthShort(context, response.getTips());
                        LogUtil.i(TAG, response.getTips());
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // tv_title and tv_usual_address are inherited fields; they are assigned here and used by
        // addListener and onClick.
        tv_title=(TextView) getView(R.id.tv_title);
        // These keys must match what the caller put in; a missing extra stays null and is still
        // sent as a request parameter.
        customerId =  getIntent().getStringExtra("customerId");
        orderId = getIntent().getStringExtra("contact_OrderId");
        tv_title.setText("订单");
        tv_usual_address=(TextView) getView(R.id.tv_usual_address);
        tv_usual_address.setText("致电按爽");
        btn_Submit = (Button) findViewById(R.id.btn_Submit);
        tv_service_items = (EditText) findViewById(R.id.tv_service_items);
        tv_person = (EditText) findViewById(R.id.tv_person);
        tv_payment  =(EditText) findViewById(R.id.tv_payment);
    }

    @Override
    public void addListener() {
        btn_Submit.setOnClickListener(this);
        tv_usual_address.setOnClickListener(this);
        tv_service_items.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_payment.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes by view id; a tap on tv_person matches a case but does nothing.
        switch (view.getId()) {
            case R.id.tv_usual_address:
                callPhoneProcess();
                break;

            case R.id.tv_service_items:
            	showService_itemsDialog();
                break;

            case R.id.tv_person:
                break;

            case R.id.tv_payment:
                showPaymentDialog();
                break;

            case R.id.btn_Submit:
                //提交
                loadBellDataFromNet();
                break;

            default:
                break;
        }
    }
    
    /**
     * 打电话
     */
    private void callPhoneProcess() {
    	//弹出提示框
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window gets a layout and content, because an AlertDialog
        // sets up its own content when first shown and would replace a custom view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
        	// Takes 80% of the stored screen width, truncated to an int; for example "1080" gives
        	// 864. A non-numeric value would throw NumberFormatException.
        	window.setLayout((int) (Integer.parseInt(ConstantValues.screen_width)*0.8), LayoutParams.WRAP_CONTENT);
		}else{
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
        window.setContentView(R.layout.alert_dialog_layout);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText("致电按爽  (4001234567)");
        Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
        Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
        bt_dialog_ok.setText("呼叫");
        //取消按钮监听
        bt_dialog_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //确定按钮监听
        bt_dialog_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                // ACTION_CALL starts the call without the dialer confirming first, which needs the
                // CALL_PHONE permission.
                intent. setAction(Intent. ACTION_CALL) ;
                intent. setData(Uri.parse( "tel:4001234567")) ;
                startActivity(intent) ;
            }

        });
    }
    
    /**
     * 显示服务项目选择框
     */
    private void showService_itemsDialog() {
        AlertDialog.Builder bulder = new AlertDialog.Builder(context);
            bulder.setTitle("服务项目");
            bulder.setInverseBackgroundForced(true);
            ListView listView = new ListView(context);
            bulder.setView(listView);
            // A new adapter is built each time the dialog opens, over whatever itemList holds
            // then.
            bellAdapter = new BellAdapter(context, itemList);
            listView.setAdapter(bellAdapter);
            listView.setBackgroundColor(Color.WHITE);
        // The dialog is created before the item listener is attached so the listener can capture
        // it and dismiss it after a pick.
        final AlertDialog dialog = bulder.create();
        listView.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
                tv_service_items.setText(itemList.get(position).getItemName());
                // Updates the id that the submit request sends.
                itemId = itemList.get(position).getItemId();
                initName = itemList.get(0).getItemName(); 
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPaymentDialog() {
        AlertDialog.Builder bulder = new AlertDialog.Builder(context);
            bulder.setTitle("付款方式");
            bulder.setInverseBackgroundForced(true);
            ListView listView = new ListView(context);
            bulder.setView(listView);
            PayAdapter payAdapter = new PayAdapter(context, payStr);
            listView.setAdapter(payAdapter);
            listView.setBackgroundColor(Color.WHITE);
        final AlertDialog dialog = bulder.create();
        listView.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
                tv_payment.setText(payStr[position]);
                initPayName  = payStr[position];
                // Maps the list position to the server's pay code; for example, tapping the second
                // entry at position 1 stores payType 2.
                switch (position) {
                    case 0:
                        payType = 1 ;
                        break;
                    case 1:
                        payType = 2 ;
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a one-column list dialog from ServicePepolelStr; a pick only changes the text of
     * tv_person and leaves itemNum as it is.
     */
    private void showPersonDialog() {
    	AlertDialog.Builder bulder = new AlertDialog.Builder(context);
            bulder.setTitle("服务人数");

            bulder.setInverseBackgroundForced(true);
            ListView listView = new ListView(context);
            bulder.setView(listView);
            ServicePepolelAdapter servicePepolelAdapter = new ServicePepolelAdapter(context, ServicePepolelStr);
            listView.setAdapter(servicePepolelAdapter);
            listView.setBackgroundColor(Color.WHITE);
        final AlertDialog dialog = bulder.create();
        listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				tv_person.setText(ServicePepolelStr[position]);
				dialog.dismiss();
				
			}
        	
        });
        dialog.show();
    }
}
