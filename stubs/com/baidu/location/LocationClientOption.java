package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the options of a LocationClient. They are kept but change
 * nothing here: there is no GPS, no coordinate conversion and no periodic scanning, and the address
 * is reported whenever one is configured (see LocationClient).
 */
public class LocationClientOption
{
	private boolean openGps;
	private String coorType = "gcj02";
	private boolean isNeedAddress;
	private int scanSpan;

	public LocationClientOption()
	{
	}

	public void setOpenGps(boolean openGps)
	{
		this.openGps = openGps;
	}

	public boolean isOpenGps()
	{
		return openGps;
	}

	public void setCoorType(String coorType)
	{
		this.coorType = coorType;
	}

	public String getCoorType()
	{
		return coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress)
	{
		this.isNeedAddress = isNeedAddress;
	}

	public boolean isNeedAddress()
	{
		return isNeedAddress;
	}

	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}

	public int getScanSpan()
	{
		return scanSpan;
	}
}
