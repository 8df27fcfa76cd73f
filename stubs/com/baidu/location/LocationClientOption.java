package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the options of a LocationClient. They are accepted and
 * change nothing here: there is no GPS and no coordinate conversion, and the address is reported
 * whenever one is configured (see LocationClient).
 */
public class LocationClientOption
{
	public LocationClientOption()
	{
	}

	public void setOpenGps(boolean openGps)
	{
	}

	public void setCoorType(String coorType)
	{
	}

	public void setIsNeedAddress(boolean isNeedAddress)
	{
	}
}
