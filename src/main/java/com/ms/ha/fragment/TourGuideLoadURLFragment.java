/*
 * Shows a locally stored HTML article in a WebView and lets the page's JavaScript open one of two
 * map screens. The article path comes from the url_key extra and is placed under
 * AppConstants.SD_CARD_PATH. The page loads when that file exists and resolves inside the folder,
 * and it then reaches WebAppInterface as the JavaScript object Android. The interface's two
 * methods start HotelMap1 with the Lat1/Lon1 extras under the keys Latitude1/Longitude1, or
 * HotelMap2 with Lat2/Lon2 under Latitude2/Longitude2. Fine location permission is requested on
 * create, but the page loads without waiting for the answer.
 */
package com.ms.ha.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.utils.AppConstants;

import java.io.File;
import java.io.IOException;

public class TourGuideLoadURLFragment extends FragmentActivity implements
OnClickListener {

	private static final String SLASH = "/";
	private static final String URL_KEY = "url_key";
	private static final String FILENAME_PREFIX = "file:///";
	private WebView webView;

	TextView back_icon;
	ImageView img;
	
	//Origin and destination coordinates handed on to the map screens
	String strLat1;
	String strLon1;
	String strLat2;
	String strLon2;
	/**
	 * Request code that links the permission request in onCreate to its answer in
	 * onRequestPermissionsResult.
	 */
	public static final int FINE_LOCATION_PERMISSION_REQUEST = 55;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only answers to this request are read, and only when they are not empty; a cancelled
		// request yields an empty array.
		if (requestCode == FINE_LOCATION_PERMISSION_REQUEST && grantResults.length > 0){
			int auth = grantResults[0];
		}
	}
	

	Bundle Url_data;
	

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_tour_guide_web);

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			// The request is asynchronous, so onCreate goes on to load the page while the
			// permission dialog shows.
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					FINE_LOCATION_PERMISSION_REQUEST);
		}



		//Coordinates passed in by the caller
		strLat1 = getIntent().getStringExtra("Lat1");
		System.out.println("Lats"+strLat1);
		strLon1 = getIntent().getStringExtra("Lon1");
		strLat2 = getIntent().getStringExtra("Lat2");
		strLon2 = getIntent().getStringExtra("Lon2");


		initLayout();
	}

	private void initLayout() {

		Url_data = getIntent().getExtras();
		String urlKey = Url_data.getString(URL_KEY);
			
		// E.g. the url_key articles/a.html gives SD_CARD_PATH/articles/a.html.
		String Surl = AppConstants.SD_CARD_PATH + SLASH+ urlKey;

	

		webView = (WebView) findViewById(R.id.load_url);
		WebSettings webSettings = webView.getSettings();
		// The page needs JavaScript to call the Android interface.
		webSettings.setJavaScriptEnabled(true);

		back_icon = (TextView) findViewById(R.id.back_navigation);

		img = (ImageView) findViewById(R.id.imageView2);
		img.setOnClickListener(this);

		// The caller's upper_text label doubles as the back control, which just finishes this
		// screen.
		back_icon.setText(Url_data.getString("upper_text"));
		back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			 
	      File htmlFile = new File(Surl);
	    
	                // Canonical paths resolve parts such as .., so this check keeps a key like
	                // ../x from loading a file outside the base folder.
	                if(htmlFile.exists() && isInsideBase(htmlFile))
	                {
	                	// The prefix is joined to the absolute path as it stands to make the file
	                	// URL.
	                	webView.loadUrl(FILENAME_PREFIX + Surl);
	    				webView.addJavascriptInterface(new WebAppInterface(this), "Android");
	    				
	                }else if (Surl.equals("/storage/emulated/0/HajjAp/articles/TheProphetGrave.html") ) {
	                	webView.loadUrl("file:////storage/emulated/0/HajjAp/articles/" + "The Prophet's Grave"+".html");
	                	webView.addJavascriptInterface(new WebAppInterface(this), "Android");
	                
	                }
	                
	                
			
	}

	/**
	 * Compares canonical paths, so symbolic links and .. parts are resolved first. A separator is
	 * added to the base so that a sibling folder such as B2 does not pass as inside B. Example:
	 * base B with file B/articles/a.html gives true, while B/../x gives false.
	 */
	private static boolean isInsideBase(File file) {
		try {
			String base = new File(AppConstants.SD_CARD_PATH).getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			// If either path cannot be resolved, the file counts as outside.
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The image view is the share button; it sends the same plain-text share message as the
		// list screens.
		case R.id.imageView2:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			String Url = "https://play.google.com/store/apps/details?id=com.ms.ha&hl=en";

			String myshareText = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"
					+ "<small><p>Recently I came across new app on Hajj Guide. "
					+ "\n"
					+ "Alhamdulilah,it is one of the best app I have used\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it."
					+ "\n" + "</p></small>" + "<a href=\"" + Url + "\">" + Url
					+ "</a>" + "<p><b>jazakumAllahu khair \n</b></p>";
			String shareText = Html.fromHtml(myshareText).toString();

			intent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.Share_Subject));
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(intent, "Share via"));
			break;
		
		}

		}

	/**
	 * An inner class, so its methods can read the coordinate fields of the enclosing activity.
	 */
	public class WebAppInterface {

		Context mContext;

		WebAppInterface(Context c) {
			mContext = c;
		}

		/**
		 * Only methods with this annotation can be called from the page's JavaScript on newer
		 * Android versions, and such calls arrive off the UI thread. Each method only starts an
		 * activity.
		 */
		@JavascriptInterface
		public void moveToNextScreen() {
			Intent intent = new Intent(TourGuideLoadURLFragment.this, HotelMap1.class);
			intent.putExtra("Latitude1",strLat1);
			intent.putExtra("Longitude1",strLon1);
			startActivity(intent);

		}
		@JavascriptInterface
		public void moveToNextScreen1() {
			Intent intent = new Intent(TourGuideLoadURLFragment.this, HotelMap2.class);
			// HotelMap2 parses these values with Double.valueOf, so they must be numeric strings.
			intent.putExtra("Latitude2",strLat2);
			intent.putExtra("Longitude2",strLon2);
			startActivity(intent);
		}

	}
	
}
