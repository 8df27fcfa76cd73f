/*
 * Shows a String array as a list of activity_item rows, one string per row, reusing rows through a
 * ViewHolder in the view tag. getCount returns 0 for a null or empty array, so nothing is drawn
 * then.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.ItemListlBean;

import java.util.List;

/**
 * 显示字符串数组列表的Adapter
 */
public class PayAdapter extends BaseAdapter
{
    
    private static final String TAG = "PayAdapter";
    
    private List<ItemListlBean> itemList;
    
    private String[] payStr;
    
    private Context context;
    /**
     * Leaves payStr null, so getCount returns 0 and getItem and getView are never reached through
     * the widget.
     */
    public PayAdapter()
    {
        
    }
    
    /**
     * The array is kept as payStr and is used without copying.
     */
    public PayAdapter(Context context, String[] payStr)
    {
        this.payStr = payStr;
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
        return payStr != null && payStr.length != 0 ? payStr.length : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // getItem and getView index the array directly and depend on the widget asking only for
        // positions below getCount.
        return payStr[position];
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
       
        // Only a fresh row is inflated and searched; a recycled row brings its holder in the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_item, null);
            viHolder = new ViewHolder();
            viHolder.textView1 = (TextView)convertView.findViewById(R.id.textView1);
            convertView.setTag(viHolder);
        }else
        {
            viHolder = (ViewHolder)convertView.getTag();
        }
        viHolder.textView1.setText(payStr[position]);
        return convertView;
    }
    
    private final class ViewHolder
    {
        private TextView textView1;
    }
}
