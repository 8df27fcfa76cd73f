/*
 * Fills a list widget with ItemListlBean entries, one activity_item row per bean showing its item
 * name. Rows are reused through a ViewHolder kept in each view's tag.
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
 * 显示项目名称列表的Adapter
 */
public class BellAdapter extends BaseAdapter
{
    
    private static final String TAG = "BellAdapter";
    
    private List<ItemListlBean> itemList;
    
    private String[] timeStr;
    
    private Context context;
    /**
     * Leaves itemList and context unset; getCount and getView need both, and only the two-argument
     * constructor supplies them.
     */
    public BellAdapter()
    {
        
    }
    
    public BellAdapter(Context context, List<ItemListlBean> itemList)
    {
        // Stores the caller's list reference, so later changes to that list show after the widget
        // is told the data changed.
        this.itemList = itemList;
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
        return itemList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return itemList.get(position);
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
       
        // Only a fresh row is inflated and searched for its TextView; a recycled row already
        // carries its holder in the tag.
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
        
        ItemListlBean itemListlBean = itemList.get(position);
        viHolder.textView1.setText(itemListlBean.getItemName());
        return convertView;
    }
    
    private final class ViewHolder
    {
        private TextView textView1;
    }
}
