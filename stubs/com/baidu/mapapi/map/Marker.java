package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a marker on the map. It is shown as a clickable ImageView child
 * of the MapView (tag: this Marker), with its image's bottom centre on its point. A click on that
 * view reaches the map's OnMarkerClickListener with this Marker.
 */
public final class Marker extends Overlay
{
	private final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon)
	{
		super(position, 0.5f, 1f);
		this.icon = icon;
	}

	public LatLng getPosition()
	{
		return position;
	}

	@Override
	View createView(Context context)
	{
		ImageView image = new ImageView(context);
		image.setImageBitmap(icon.getBitmap());
		image.setClickable(true);
		image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (map != null)
				{
					map.markerClicked(Marker.this);
				}
			}
		});
		return image;
	}
}
