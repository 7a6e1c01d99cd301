/*
 * Holds one announcement, whose id, title, message and date are set only through the constructor
 * and then read back through getters.
 */
package com.ms.ha.model;

public class AnnouncementsModel {

	private int id;
	private String title;
	private String message;
	/**
	 * The date is kept as the text it was given, not parsed.
	 */
	private String date;

	public AnnouncementsModel(int id, String title, String message, String date) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}
}
