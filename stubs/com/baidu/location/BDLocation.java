package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one location fix, with BD-09 latitude/longitude in degrees
 * and the address text (null when no address is known or none was asked for).
 */
public class BDLocation
{
	private double latitude;
	private double longitude;
	private String addrStr;

	public BDLocation()
	{
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public String getAddrStr()
	{
		return addrStr;
	}

	public void setAddrStr(String addrStr)
	{
		this.addrStr = addrStr;
	}
}
