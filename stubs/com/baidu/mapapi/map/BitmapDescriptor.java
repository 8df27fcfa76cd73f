package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the Baidu map SDK: an image for markers, decoded from a drawable resource by
 * BitmapDescriptorFactory.
 */
public final class BitmapDescriptor
{
	private Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	Bitmap getBitmap()
	{
		return bitmap;
	}

	/**
	 * Releases the image. Markers already on a map keep showing it (the SDK copies marker images
	 * into the map), so the Bitmap itself is left to the garbage collector.
	 */
	public void recycle()
	{
		bitmap = null;
	}
}
