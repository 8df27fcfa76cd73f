package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: describes a text label on the map (text, point, size in pixels,
 * ARGB colour). The point is required, as in the SDK.
 */
public final class TextOptions extends OverlayOptions
{
	private String text;
	private LatLng position;
	private int fontSize = 12;
	private int fontColor = 0xFF000000;

	public TextOptions()
	{
	}

	public TextOptions text(String text)
	{
		this.text = text;
		return this;
	}

	public TextOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	public TextOptions fontSize(int fontSize)
	{
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor)
	{
		this.fontColor = fontColor;
		return this;
	}

	@Override
	Overlay createOverlay()
	{
		if (position == null)
		{
			throw new IllegalStateException("when you add a text overlay, you must set the position");
		}
		return new Text(text, position, fontSize, fontColor);
	}
}
