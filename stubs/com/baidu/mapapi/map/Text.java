package com.baidu.mapapi.map;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a text label on the map, shown as a TextView child of the
 * MapView (tag: this Text) centred on its point. It does not take taps; they reach the map.
 */
public final class Text extends Overlay
{
	private final String text;
	private final int fontSize;
	private final int fontColor;

	Text(String text, LatLng position, int fontSize, int fontColor)
	{
		super(position, 0.5f, 0.5f);
		this.text = text;
		this.fontSize = fontSize;
		this.fontColor = fontColor;
	}

	@Override
	View createView(Context context)
	{
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		view.setTextColor(fontColor);
		return view;
	}
}
