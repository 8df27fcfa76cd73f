/*
 * Lists orders in order_manager_item rows, each with a status button that sends the order's next
 * handling step to the server. When the list is null or empty, getCount reports one row, and
 * getView returns an empty-state layout whose message depends on orderType. A click on a status
 * button finds its order through the position stored in the button tag and posts it in
 * loadClockFromNet. On a success code the adapter calls back into OrderManagerActivity to reload,
 * so the context given to the constructor must be that activity.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.activity.OrderManagerActivity;
import com.evsaza.bean.OrderListBean;
import com.evsaza.bean.Response;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 订单管理列表的Adapter
 */
public class OrderManagerAdapter extends BaseAdapter implements View.OnClickListener
{
    
    private static final String TAG = "OrderManagerAdapter";
    
    private Context context;
    
    private ViewHolder holder;
    
    private List<OrderListBean> orderList;
    /**
     * Scratch reference overwritten on every getView; onClick looks the order up in orderList by
     * position instead, so it does not depend on which row was bound last.
     */
    private OrderListBean orderBean;
    /**
     * Chooses the empty-state text: 1, 2 and 3 each have their own message, and any other value
     * leaves the layout's own text.
     */
    private int orderType;
    
    public OrderManagerAdapter()
    {

    }

    public OrderManagerAdapter(Context context, List<OrderListBean> orderList,
            int orderType)
    {
        this.context = context;
        this.orderList = orderList;
        this.orderType = orderType;
    }

    @Override
    public int getCount()
    {
        // Returns 1 for a null or empty list so that a single empty-state row is drawn; e.g. 0
        // orders give 1 row, 3 orders give 3 rows.
        return orderList != null && orderList.size() != 0 ? orderList.size()
                : 1;
    }

    @Override
    public Object getItem(int position)
    {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viHolder = null;
        if (orderList == null || orderList.size() == 0)
        {

            // The empty-state row ignores convertView, is inflated fresh on each call and gets 200
            // px of top padding.
            LinearLayout layout = (LinearLayout) View.inflate(context,
                    R.layout.layout_order_empty, null);
            layout.setPadding(0, 200, 0, 0);
            TextView tv_empty_tip = (TextView) layout.findViewById(R.id.tv_empty_tip);
            switch (orderType)
            {
            case 1:
                tv_empty_tip.setText("您还没有待确认的订单");
                break;
            case 2:
                tv_empty_tip.setText("您还没有未完成的订单");
                break;
            case 3:
                tv_empty_tip.setText("您还没有已完成的订单");
                break;
            default:
                break;
            }
            return layout;
        }

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.order_manager_item,
                    null);
            viHolder = new ViewHolder();
            viHolder.tv_service_name = (TextView) convertView
                    .findViewById(R.id.tv_service_name);
            viHolder.tv_project_names = (TextView) convertView
                    .findViewById(R.id.tv_project_names);
            viHolder.tv_todoor_times = (TextView) convertView
                    .findViewById(R.id.tv_todoor_times);
            viHolder.tv_todoor_address = (TextView) convertView
                    .findViewById(R.id.tv_todoor_address);
            viHolder.tv_masseur_names = (TextView) convertView
                    .findViewById(R.id.tv_masseur_names);
            viHolder.tv_status_orders = (TextView) convertView
                    .findViewById(R.id.tv_status_orders);
            convertView.setTag(viHolder);
        }
        else
        {
            viHolder = (ViewHolder) convertView.getTag();
        }

        orderBean = orderList.get(position);
        // Only the first operation entry is used: its name labels the status button, and with no
        // entries the button is hidden with GONE.
        if (orderBean.getMasseurOperationJsonList() != null
                && orderBean.getMasseurOperationJsonList().size() > 0)
        {
            viHolder.tv_status_orders
                    .setText(orderBean.getMasseurOperationJsonList().get(0)
                            .getOperationName());
            viHolder.tv_status_orders.setVisibility(View.VISIBLE);
        }
        else
        {
            viHolder.tv_status_orders.setVisibility(View.GONE);
        }
        viHolder.tv_service_name.setText(orderBean.getItemName());
        viHolder.tv_project_names.setText(orderBean.getStatusName());
        // Drops the last three characters of the service time, e.g. a value ending "HH:mm:ss"
        // shows as "HH:mm".
        viHolder.tv_todoor_times
                .setText(orderBean.getRealServiceTime().substring(0,
                        orderBean.getRealServiceTime().length() - 3));
        viHolder.tv_todoor_address.setText(orderBean.getCustomerAddress());
        viHolder.tv_masseur_names.setText(orderBean.getMasseurName());
        // The tag is reset to the current position on every bind, so a recycled button always
        // reports the row it now shows.
        viHolder.tv_status_orders.setOnClickListener(this);
        viHolder.tv_status_orders.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        // The tag holds the Integer position written in getView.
        int position = (Integer) v.getTag();
        OrderListBean order = orderList.get(position);
        if (order != null)
        {
            loadClockFromNet(order);
        }

    }

    private void loadClockFromNet(OrderListBean order)
    {

        String url = AppUtil.getUrl(ConstantValues.ID_masseurHandleOrder);
        RequestParams params = new RequestParams();
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("orderId", order.getOrderId());
        // handleType comes from the first operation's type, matching the label on the button; an
        // order with no operations falls back to 2.
        if (order.getMasseurOperationJsonList() != null
                && order.getMasseurOperationJsonList().size() > 0)
        {
            params.put("handleType", order.getMasseurOperationJsonList().get(0)
                    .getOperationType());
        }
        else
        {
            params.put("handleType", 2);
        }
        HttpClientUtil.getInstance().post(url,
                params,
                new MyTextHttpResponseHandler(context)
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
                        Response response = JsonParseUtil.parseObject(context,
                                responseString,
                                Response.class);
                        if (response == null)
                        {
                            ToastUtil.showLengthShort(context, "服务器忙，请稍后重试!");
                        }
                        else if ("1".equals(response.getCode()))
                        {
                            // On success the result text is shown and the cast context reloads its
                            // data via loadDataFromNet(true), which rebuilds the list this adapter
                            // displays.
                            LogUtil.i(TAG, response.getResult());

                            ToastUtil.showLengthShort(context,
                                    response.getResult());
                            ((OrderManagerActivity) context).loadDataFromNet(true);
                        }
                        else if ("2".equals(response.getCode()))
                        {
                            ToastUtil.showLengthShort(context,
                                    response.getTips());
                            LogUtil.i(TAG, response.getTips());
                        }
                    }
                });
    }

    private final class ViewHolder
    {
        private TextView tv_service_name;

        private TextView tv_project_names;

        private TextView tv_todoor_times;

        private TextView tv_todoor_address;

        private TextView tv_masseur_names;
        private TextView tv_status_orders;
    }
}
