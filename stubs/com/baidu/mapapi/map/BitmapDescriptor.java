package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Baidu map SDK: an image for markers. An image from a drawable resource is
 * decoded with the context given to SDKInitializer.initialize, or, when that was not called, with
 * the MapView's context once a marker using it is added to a map.
 */
public final class BitmapDescriptor
{
	private final int resId;
	private Bitmap bitmap;
	private boolean recycled;

	BitmapDescriptor(int resId, Bitmap bitmap)
	{
		this.resId = resId;
		this.bitmap = bitmap;
	}

	/** The image, decoding the resource with the given context if that is still needed. */
	Bitmap getBitmap(Context context)
	{
		if (bitmap == null && !recycled && context != null)
		{
			bitmap = BitmapDescriptorFactory.decode(context, resId);
		}
		return bitmap;
	}

	/**
	 * Releases the image. Markers already on a map keep showing it (the SDK copies marker images
	 * into the map), so the Bitmap itself is left to the garbage collector.
	 */
	public void recycle()
	{
		recycled = true;
		bitmap = null;
	}
}
