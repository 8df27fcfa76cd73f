/*
 * Supplies a wheel's items as strings by index, along with the item count and a maximum length.
 */
package com.evsaza.widget;

public interface WheelAdapter {
	
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
