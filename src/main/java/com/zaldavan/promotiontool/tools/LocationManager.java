package com.zaldavan.promotiontool.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * Holds the device's last known location (network or GPS provider) and the address found for it.
 * Until a fix has been read the coordinates and the address are null, city, province and the
 * address text empty.
 */
public class LocationManager {

	private Context context;
	private Location fix;
	private String address;
	private String addrStr = "";
	private String city = "";
	private String province = "";
	private boolean lookupPending;

	public LocationManager(Context context) {
		this.context = context;
		location(null);
	}

	/**
	 * Reads the last known location and, when it is new, looks up its address. The view, if any,
	 * then shows the address.
	 */
	public void location(TextView view) {
		Location last = lastKnownLocation();
		if (last != null && (fix == null || last.getTime() != fix.getTime() || lookupPending)) {
			fix = last;
			lookupPending = false;
			if (Geocoder.isPresent()) {
				try {
					List<Address> list = new Geocoder(context).getFromLocation(
							last.getLatitude(), last.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						province = a.getAdminArea();
						city = a.getLocality();
						addrStr = a.getAddressLine(0);
						address = addrStr;
					}
				} catch (IOException e) {
					lookupPending = true;
					e.printStackTrace();
				}
			}
		}
		if (view != null && address != null) {
			view.setText(address);
		}
	}

	private Location lastKnownLocation() {
		android.location.LocationManager lm = (android.location.LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location gps = null;
		Location network = null;
		if (granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
			gps = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
		}
		if (granted(Manifest.permission.ACCESS_FINE_LOCATION)
				|| granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			network = lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
		}
		if (gps == null || (network != null && network.getTime() > gps.getTime())) {
			return network;
		}
		return gps;
	}

	private boolean granted(String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** {longitude, latitude} of the last fix, or null before one. */
	public String[] getLocation() {
		if (fix == null) {
			return null;
		}
		return new String[] { String.valueOf(fix.getLongitude()), String.valueOf(fix.getLatitude()) };
	}

	public String getAddress() {
		return address;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
