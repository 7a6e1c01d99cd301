/*
 * Holds the text and image of an event's detail page. The numbered getters pair event1title with
 * event1description, and likewise for sections 2 and 3.
 */
package com.ms.ha.model;

import android.graphics.Bitmap;

/**
 * The three titled sections and the image of an event's detail page.
 */
public class EventDetailModel {

	/**
	 * Title n belongs with description n on the next line.
	 */
	private String event1title, event2title, event3title;
	private String event1description, event2description, event3description;
	/**
	 * The section image, returned as it is by getBitmap.
	 */
	private Bitmap bitmap;

	public String getEvent1title() {
		return event1title;
	}

	public String getEvent2title() {
		return event2title;
	}

	public String getEvent3title() {
		return event3title;
	}

	public String getEvent1description() {
		return event1description;
	}

	public String getEvent2description() {
		return event2description;
	}

	public String getEvent3description() {
		return event3description;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
