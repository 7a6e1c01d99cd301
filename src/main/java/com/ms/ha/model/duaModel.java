/*
 * Holds one entry of the dua list: id, number, file name and title, set only in the constructor.
 */
package com.ms.ha.model;

public class duaModel {

	private int id;
	/**
	 * The number is text and is shown exactly as given, such as "1".
	 */
	private String number;
	private String filename;
	private String title;

	public duaModel(int id, String number, String filename, String title) {
		this.id = id;
		this.number = number;
		this.filename = filename;
		this.title = title;
	}

	public String getnumber() {
		return number;
	}

	public String getFilename() {
		return filename;
	}

	public String getTitle() {
		return title;
	}
}
