/*
 * Holds one article, with every field set only through a constructor. The six-argument constructor
 * serves articles that come without a picture and leaves the bitmap null. Anything that reads
 * getBitmap must therefore expect null.
 */
package com.ms.ha.model;

import android.graphics.Bitmap;

public class ArticleModel {

	private int id;
	private String title;
	private String type;
	private String description;
	private String category;
	/**
	 * Null whenever the article was built with the constructor that takes no Bitmap.
	 */
	private Bitmap bitmap;
	private String fileName;

	public ArticleModel(int id, String title, String type, String description, String category, Bitmap bitmap,
			String fileName) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.description = description;
		this.category = category;
		this.bitmap = bitmap;
		this.fileName = fileName;
	}

	/**
	 * Passes null for the bitmap and every other argument in the same order.
	 */
	public ArticleModel(int id, String title, String type, String description, String category, String fileName) {
		this(id, title, type, description, category, null, fileName);
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getFileName() {
		return fileName;
	}
}
