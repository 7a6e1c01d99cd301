/*
 * Holds one contact: an id and seven text fields, all set only in the constructor, each with a
 * getter.
 */
package com.ms.ha.model;

public class ContactModel {

	private int id;
	private String name;
	/**
	 * The photo is held as text, not as an image.
	 */
	private String photo;
	private String title;
	private String phone;
	private String email;
	private String memo;
	private String language;

	/**
	 * Every argument after id is a String, so passing two of them in the wrong order still
	 * compiles and quietly swaps the fields.
	 */
	public ContactModel(int id, String name, String photo, String title, String phone, String email, String memo,
			String language) {
		this.id = id;
		this.name = name;
		this.photo = photo;
		this.title = title;
		this.phone = phone;
		this.email = email;
		this.memo = memo;
		this.language = language;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getTitle() {
		return title;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getMemo() {
		return memo;
	}

	public String getLanguage() {
		return language;
	}
}
