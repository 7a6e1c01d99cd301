/*
 * Holds one line of a dua: its Arabic words, transliteration and translation, with the names of
 * its audio files, all set in the constructor.
 */
package com.ms.ha.model;

public class dua_detailsModel {

	private int id;
	/**
	 * The id of the dua this line belongs to, kept as text.
	 */
	private String duaid;
	private String arabword;
	private String transliteration;
	private String translation;
	/**
	 * Audio names for the Arabic recitation and the English reading.
	 */
	private String arabaudio;
	private String engaudio;

	public dua_detailsModel(int id, String duaid, String arabword, String transliteration, String translation,
			String arabaudio, String engaudio) {
		this.id = id;
		this.duaid = duaid;
		this.arabword = arabword;
		this.transliteration = transliteration;
		this.translation = translation;
		this.arabaudio = arabaudio;
		this.engaudio = engaudio;
	}

	public String getArabword() {
		return arabword;
	}

	public String getTransliteration() {
		return transliteration;
	}

	public String getTranslation() {
		return translation;
	}

	public String getArabaudio() {
		return arabaudio;
	}
}
