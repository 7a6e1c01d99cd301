/*
 * Activity that shows a stored HTML page from the app's SD card folder in a WebView. The page's
 * relative path arrives in the launching intent under url_key; the page loads only if the file
 * exists and its canonical path lies inside that folder, otherwise the WebView stays empty. A back
 * control closes the activity.
 */
package com.ms.ha.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.utils.AppConstants;

import java.io.File;
import java.io.IOException;

public class ArticlesURLFragment extends FragmentActivity {

	Bundle data_url;
	private WebView load_url;
	TextView back_icon;
	private static final String URL_KEY = "url_key";
	private static final String FILENAME_PREFIX = "file:///";
	private static final String SLASH = "/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_tour_guide_web);
		initLayout();

	}

	private void initLayout() {

		// getExtras returns null when the intent carries no extras, and the next call then throws,
		// so launchers must supply url_key.
		data_url = this.getIntent().getExtras();
		String url = data_url.getString(URL_KEY);
		String savePath = AppConstants.SD_CARD_PATH + SLASH + url;
		load_url = (WebView) findViewById(R.id.load_url);
		back_icon = (TextView) findViewById(R.id.back_navigation);
		back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		load_url.getSettings().setJavaScriptEnabled(true);
		// load the stored page only if it exists on the SD card
		File htmlFile = new File(savePath);
		// The canonical-path check keeps a url with ".." segments from reaching files outside the
		// folder, even when such a file exists.
		if (htmlFile.exists() && isInsideFolder(new File(AppConstants.SD_CARD_PATH + SLASH), htmlFile)) {
			final String filePath = FILENAME_PREFIX + savePath;
			load_url.loadUrl(filePath);
		}
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			// Appending the separator makes the prefix match whole folder names: with base "/a/b",
			// the path "/a/bc/x" would match without it, but fails against "/a/b/".
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so nothing loads.
			return false;
		}
	}
}
