package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.SDKInitializer;

/**
 * Stand-in for the Baidu map SDK: makes marker images from drawables.
 * fromResource decodes with BitmapFactory.decodeResource on the context given to
 * SDKInitializer.initialize (a drawable that is not a bitmap, such as a shape, is drawn into one).
 */
public final class BitmapDescriptorFactory
{
	/** Side in pixels of the image used for a marker whose own image cannot be had. */
	private static final int DEFAULT_MARKER_SIZE = 32;

	private BitmapDescriptorFactory()
	{
	}

	public static BitmapDescriptor fromResource(int resourceId)
	{
		Context context = SDKInitializer.getContext();
		Bitmap bitmap = context != null ? decode(context, resourceId) : null;
		return new BitmapDescriptor(resourceId, bitmap);
	}

	/** The drawable as a bitmap, or null when the resource does not exist or cannot be drawn. */
	static Bitmap decode(Context context, int resId)
	{
		try
		{
			Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap != null)
			{
				return bitmap;
			}
			Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
			if (drawable == null)
			{
				return null;
			}
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_MARKER_SIZE;
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_MARKER_SIZE;
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return bitmap;
		}
		catch (RuntimeException e)
		{
			// Resources.NotFoundException or a drawable that cannot be inflated
			return null;
		}
	}

	/** A plain round dot, for markers without an image of their own. */
	static Bitmap dot(int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(DEFAULT_MARKER_SIZE, DEFAULT_MARKER_SIZE,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float r = DEFAULT_MARKER_SIZE / 2f;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(r, r, r, paint);
		paint.setColor(color);
		canvas.drawCircle(r, r, r - 4, paint);
		return bitmap;
	}
}
