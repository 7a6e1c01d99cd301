/*
 * Holds one hotel, with its name, address, description, coordinates and file name set once by the
 * constructor.
 */
package com.ms.ha.model;

public class HotelModel {

	private int id;
	private String name;
	private String address;
	private String description;
	/**
	 * Latitude and longitude are kept as text, so they must be parsed to numbers before a
	 * coordinate can be built from them.
	 */
	private String latitude;
	private String longitude;
	private String fileName;

	public HotelModel(int id, String name, String address, String description, String latitude, String longitude,
			String fileName) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.description = description;
		this.latitude = latitude;
		this.longitude = longitude;
		this.fileName = fileName;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getFileName() {
		return fileName;
	}
}
