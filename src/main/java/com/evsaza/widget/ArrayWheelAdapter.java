/*
 * Serves a list of strings to a WheelView by index.
 */
package com.evsaza.widget;

import java.util.List;

/**
 * 字符串列表的滚轮适配器
 */
public class ArrayWheelAdapter implements WheelAdapter {

    private List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getMaximumLength() {
        // Length in chars of the longest item, 0 for an empty list.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, items.get(i).length());
        }
        return max;
    }
}
