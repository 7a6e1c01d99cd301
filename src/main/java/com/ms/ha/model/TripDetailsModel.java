/*
 * Holds one day of a trip as text fields, starting empty and filled through setters. Each field is
 * read back through its getter.
 */
package com.ms.ha.model;

public class TripDetailsModel {

	/**
	 * Every field stays null until it is set.
	 */
	private String day;
	private String data;
	private String schedule;
	private String dataHijri;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getDataHijri() {
		return dataHijri;
	}
}
