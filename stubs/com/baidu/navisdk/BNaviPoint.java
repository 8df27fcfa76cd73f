package com.baidu.navisdk;

/**
 * Stand-in for the Baidu navigation SDK: a named navigation point. The constructor takes the
 * longitude before the latitude; the coordinate type is accepted and ignored.
 */
public class BNaviPoint
{
	public enum CoordinateType
	{
		BD09_MC
	}

	private final double longitude;
	private final double latitude;
	private final String name;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType)
	{
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public String getName()
	{
		return name;
	}
}
