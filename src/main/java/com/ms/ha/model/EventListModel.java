/*
 * Holds one row of the event list: an id, two date texts (date and dateislamic), a time, a name
 * and a description, all fixed by the constructor.
 */
package com.ms.ha.model;

public class EventListModel {

	private int id;
	private String date;
	private String dateislamic;
	private String time;
	private String name;
	private String description;

	/**
	 * date comes before dateislamic, and both are Strings, so swapping them compiles without
	 * error.
	 */
	public EventListModel(int id, String date, String dateislamic, String time, String name, String description) {
		this.id = id;
		this.date = date;
		this.dateislamic = dateislamic;
		this.time = time;
		this.name = name;
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public String getDateislamic() {
		return dateislamic;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
