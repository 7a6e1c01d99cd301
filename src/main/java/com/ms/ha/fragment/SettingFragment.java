/*
 * Settings screen with three features: a button that downloads a database file through
 * DownloadFileAsyncTask, an underlined link that opens a web page in the browser, and a share
 * menu. onCreateView inflates the layout and points both views at this fragment's onClick, which
 * dispatches by view id. setHasOptionsMenu makes the host call the menu callbacks below. The host
 * activity must implement ArticleSelectedListener, or attaching fails.
 */
package com.ms.ha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.task.DownloadFileAsyncTask;

public class SettingFragment extends Fragment implements OnClickListener {

    // Define a variable to hold the callback
    private ArticleSelectedListener mCallback;

    private Button btn_start_download;

    private TextView outsideLink;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast fails when the fragment attaches rather than later, and it is rethrown with
            // the activity's name in the message.
            mCallback = (ArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_setting, container, false);

        initLayout(view);

        // Without this call the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);

        return view;
    }

    private void initLayout(View view) {

        btn_start_download = (Button) view.findViewById(R.id.btn_startdownload);
        btn_start_download.setOnClickListener(this);

        outsideLink = (TextView) view.findViewById(R.id.link_outside);
        // The UnderlineSpan covers the whole text, from 0 to its length, so the label looks like a
        // link.
        SpannableString string = new SpannableString("http://www.appmaker.example");
        string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        outsideLink.setText(string);
        outsideLink.setOnClickListener(this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflated with the activity's inflater rather than the one passed in; either way the
        // share menu's items are added to the menu.
        getActivity().getMenuInflater().inflate(R.menu.share, menu);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // In this fragment the item with id search is the share action.
            case R.id.search:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                String Url = "https://play.google.com/store/apps/details?id=com.ms.ha&hl=en";

                String myshareText = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"
                        + "<small><p>Recently I came across new app on Hajj Guide. " + "\n"
                        + "Alhamdulilah,it is one of the best app I have used\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it." + "\n" + "</p></small>" + "<a href=\"" + Url + "\">" + Url + "</a>" + "<p><b>jazakumAllahu khair \n</b></p>";
                // Html.fromHtml turns the markup into styled text, and toString drops the styling,
                // so the share carries plain text with the link written out.
                String shareText = Html.fromHtml(myshareText).toString();

                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            default:
                // Unhandled items go to the superclass, which returns false so other handlers may
                // take them.
                return super.onOptionsItemSelected(item);
        }
        // True marks the share item as consumed.
        return true;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_startdownload:
                // The task gets the activity as its context, and each tap starts a new download.
                new DownloadFileAsyncTask(getActivity()).execute("https://www.dbhost.example/hajjap/appdb.sqlite");
                break;

            case R.id.link_outside:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
                startActivity(browserIntent);
                break;
            default:
                break;
        }

    }
}
