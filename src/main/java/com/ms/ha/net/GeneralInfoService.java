/*
 * Retrofit interface whose askQuestion posts the Question as the request body to the ask URL.
 * Because the method returns void and takes a Callback, the call runs asynchronously and the
 * reply, read as a Question, goes to the callback.
 */
package com.ms.ha.net;

import com.ms.ha.model.Question;
import com.ms.ha.utils.AppConstants;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface GeneralInfoService {

	@POST(AppConstants.GENERAL_INFO_ASK_QUESTION_URL)
	void askQuestion(@Body Question question, Callback<Question> callback);
}
