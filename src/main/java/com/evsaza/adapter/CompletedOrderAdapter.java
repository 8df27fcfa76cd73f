/*
 * Binds completed orders to completed_order_item rows, filling the project name, service time,
 * customer address and masseur name from each OrderListBean. getCount reports 0 for a null or
 * empty list, so the widget then draws no rows and never asks for one. Rows are reused through a
 * ViewHolder stored in the view's tag.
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
 * 这是完成的单子的Adapter
 */
public class CompletedOrderAdapter extends BaseAdapter
{
    
    private static final String TAG = "CompletedOrderAdapter";
    
    private Context context;
    
    private ViewHolder holder;
    
    private List<OrderListBean> orderList;
    
    /**
     * Leaves the list and context null; getCount then returns 0, so getView is not called.
     */
    public CompletedOrderAdapter()
    {
        
    }
    
    public CompletedOrderAdapter(Context context, List<OrderListBean> orderList)
    {
        this.context = context;
        this.orderList = orderList;
    }
    
    @Override
    public int getCount()
    {
        return orderList != null && orderList.size() != 0 ? orderList.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Reads the list with no null guard, unlike getCount; it relies on the widget asking only
        // for positions below the count.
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
        // The layout is inflated and its four views looked up only when no recycled row is
        // offered; otherwise the cached holder is reused.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.completed_order_item, null);
            viHolder = new ViewHolder();
            viHolder.tv_project_name = (TextView)convertView.findViewById(R.id.tv_project_name);
            viHolder.tv_todoor_time = (TextView)convertView.findViewById(R.id.tv_todoor_time);
            viHolder.tv_todoor_addres = (TextView)convertView.findViewById(R.id.tv_todoor_addres);
            viHolder.tv_masseur_name = (TextView)convertView.findViewById(R.id.tv_masseur_name);
            convertView.setTag(viHolder);
        }
        else
        {
            viHolder = (ViewHolder)convertView.getTag();
        }
        
        OrderListBean orderBean = orderList.get(position);
        viHolder.tv_project_name.setText(orderBean.getItemName());
        // The service time is shown unmodified, unlike OrderManagerAdapter, which trims the last
        // three characters.
        viHolder.tv_todoor_time.setText(orderBean.getRealServiceTime());
        viHolder.tv_todoor_addres.setText(orderBean.getCustomerAddress());
        viHolder.tv_masseur_name.setText(orderBean.getMasseurName());
        return convertView;
    }
    
    private final class ViewHolder
    {
        private TextView tv_project_name;

        private TextView tv_todoor_time;

        private TextView tv_todoor_addres;

        private TextView tv_masseur_name;
    }
}
