/*
 * Form that sends a user's question to a remote service and offers the same share action as the
 * announcements screen. onCreateView builds a Retrofit RestAdapter and a GeneralInfoService from
 * it, then wires the submit button to onClick, which needs both subject and question non-blank
 * before calling askQuestion asynchronously. The callback clears the subject and question fields
 * and shows a centred thank-you toast on success, or a toast and a Timber log on failure. Email
 * and name are sent as typed, without trimming or checks.
 */
package com.ms.ha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ms.ha.R;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.model.Question;
import com.ms.ha.net.GeneralInfoService;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class AskFragment extends Fragment implements View.OnClickListener {

	private GeneralInfoService generalInfoService;
	private RestAdapter restAdapter;
	private EditText et_subject, et_question, Email, Name;
	private Button btn_submit;
	private String subject, question;

	private ArticleSelectedListener mCallback;

	// The activity that creates an instance of this fragment must
	// implement this interface.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (ArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			// The hosting activity does not implement the interface, so
			// throw an exception.
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Pan mode keeps the focused field visible above the soft keyboard without resizing; it is
		// set on the whole activity window, so it stays after this fragment goes.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View view = inflater.inflate(R.layout.fragment_ask, container, false);

		// A new adapter and service are built on every view creation; generalInfoService must
		// exist before onClick can run.
		restAdapter = new RestAdapter.Builder().setEndpoint("http://www.askservice.example").build();
		generalInfoService = restAdapter.create(GeneralInfoService.class);

		initLayout(view);
		// Needed for the share menu callbacks below to be called.
		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getActivity().getMenuInflater().inflate(R.menu.share, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String st_hajjLink = "<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">"
				+ "https://play.google.com/store/apps/details?id=com.ms.ha&hl=en"
				+ "</a>";

		// Same share text and handling as in AnnouncementFragment: fromHtml then toString gives
		// plain text with the link's URL.
		String shareBody = Html.fromHtml(
				"<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"
						+ "<small><p>Recently I came across new app on Hajj Guide. "
						+ "\nAlhamdulilah,it is one of the best app I have used\n"
						+ " It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it.\n</p></small>"
						+ st_hajjLink + "<p><b>jazakumAllahu khair \n</b></p>")
				.toString();
		switch (item.getItemId()) {
		case R.id.search:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	private void initLayout(View v) {
		et_subject = (EditText) v.findViewById(R.id.et_subject);
		et_question = (EditText) v.findViewById(R.id.et_qeuestion);
		Email = (EditText) v.findViewById(R.id.et_email);
		Name = (EditText) v.findViewById(R.id.et_name);
		btn_submit = (Button) v.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Subject and question are trimmed, so input of only spaces counts as empty.
		subject = et_subject.getText().toString().trim();
		question = et_question.getText().toString().trim();
		// Both must be non-empty; if either is blank, the missing-field toast is shown and no
		// request is made.
		if (!(subject.length() == 0) && !(question.length() == 0)) {
			// Email and name are read untrimmed and may be empty; the builder receives them as
			// typed.
			Question Ask = new Question.Builder().withSubject(subject).withMessage(question)
					.withEmail(Email.getText().toString()).withName(Name.getText().toString()).build();
			// Retrofit 1 runs a Callback's success or failure on the main thread, so the views and
			// toasts can be touched directly there.
			generalInfoService.askQuestion(Ask, new Callback<Question>() {

				@Override
				public void success(Question question, Response response) {
					// Only subject and question are cleared; email and name stay filled for the
					// next question.
					et_subject.setText("");
					et_question.setText("");
					{
						Toast toast = Toast.makeText(getActivity(), "Thank you for submitting the question.",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.show();

					}
				}

				@Override
				public void failure(RetrofitError error) {
					Toast.makeText(getActivity(), "Not submitted.", Toast.LENGTH_LONG).show();
					// The error text goes only to the log; the user sees a generic toast.
					Timber.e(error.getMessage());
				}
			});

		} else {
			Toast.makeText(getActivity(), "Input Field is Missing", Toast.LENGTH_LONG).show();
		}

	}
}
