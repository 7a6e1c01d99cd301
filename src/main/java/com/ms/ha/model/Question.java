package com.ms.ha.model;

/**
 * A question for the ask service; Retrofit sends it, and reads the answer, as JSON with these four
 * fields.
 */
public class Question {

	private String subject;
	private String message;
	private String email;
	private String name;

	public static class Builder {
		private final Question question = new Question();

		public Builder withSubject(String subject) {
			question.subject = subject;
			return this;
		}

		public Builder withMessage(String message) {
			question.message = message;
			return this;
		}

		public Builder withEmail(String email) {
			question.email = email;
			return this;
		}

		public Builder withName(String name) {
			question.name = name;
			return this;
		}

		public Question build() {
			return question;
		}
	}
}
