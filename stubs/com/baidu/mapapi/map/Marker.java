package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
	private LatLng position;
	private BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon)
	{
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition()
	{
		return position;
	}

	public void setPosition(LatLng position)
	{
		if (position == null)
		{
			throw new IllegalArgumentException("position can not be null");
		}
		this.position = position;
		if (map != null)
		{
			map.overlayMoved(this);
		}
	}

	public BitmapDescriptor getIcon()
	{
		return icon;
	}

	public void setIcon(BitmapDescriptor icon)
	{
		if (icon == null)
		{
			throw new IllegalArgumentException("marker's icon can not be null");
		}
		this.icon = icon;
		if (view != null)
		{
			((ImageView) view).setImageBitmap(imageFor(view.getContext()));
			if (map != null)
			{
				map.overlayMoved(this);
			}
		}
	}

	@Override
	LatLng getAnchorPosition()
	{
		return position;
	}

	@Override
	float getAnchorX()
	{
		return 0.5f;
	}

	@Override
	float getAnchorY()
	{
		return 1f;
	}

	@Override
	View createView(Context context)
	{
		ImageView image = new ImageView(context);
		image.setImageBitmap(imageFor(context));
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

	private Bitmap imageFor(Context context)
	{
		Bitmap bitmap = icon.getBitmap(context);
		return bitmap != null ? bitmap : BitmapDescriptorFactory.dot(Color.RED);
	}
}
