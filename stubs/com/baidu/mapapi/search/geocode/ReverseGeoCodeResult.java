package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK: the answer to a reverse geocode: the point asked about, an
 * address text and the address parts. No address data exists here, so the address text only
 * describes the coordinates and the city is empty (known to be unknown, not missing).
 */
public class ReverseGeoCodeResult extends SearchResult
{
	public static class AddressComponent
	{
		public String city;

		AddressComponent(String city)
		{
			this.city = city;
		}
	}

	private final LatLng location;
	private final String address;
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(ERRORNO error, LatLng location, String address, String city)
	{
		this.error = error;
		this.location = location;
		this.address = address;
		this.addressDetail = new AddressComponent(city);
	}

	public LatLng getLocation()
	{
		return location;
	}

	public String getAddress()
	{
		return address;
	}

	public AddressComponent getAddressDetail()
	{
		return addressDetail;
	}
}
