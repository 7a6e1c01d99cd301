/*
 * Lists the lines of one dua from the dua_details table and plays an audio file for it from
 * external storage. onCreate builds the DatabaseHelper, which installs the bundled database, and
 * applies any pending update. It then wires the views in initLayout and loads the rows whose
 * Dua_id matches the url_key extra in initDatabase. One MediaPlayer is shared by the play, stop,
 * list-item and back handlers. The isplayed flag records whether Play has loaded a source since
 * the last reset. Pausing the screen, pressing stop or pressing back resets the player and the
 * play icon, and destroying the screen releases the player.
 */
package com.ms.ha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.adapter.DuainnerAdapter;
import com.ms.ha.model.dua_detailsModel;
import com.ms.ha.utils.AppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DuainnerPage extends Activity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String FILENAME_PREFIX = "file:///";

    /**
     * Removed from audio file names in Play.
     */
    private static final String SLASH = "/";


    private List<dua_detailsModel> mArrayList;
    private DuainnerAdapter adapter;
    DatabaseHelper mDBHelper ;
    private SQLiteDatabase mDb ;
    private WebView load_url;
    ImageButton ibPlay,ibNext,ibLast,ibStop;
    ListView lv;
    LinearLayout ll;
    Bundle Url_data;
    TextView back_icon;

    /**
     * Extra holding the Dua_id value used to filter dua_details rows.
     */
    private static final String URL_KEY = "url_key";
    ImageView img;
    String ID;
    /**
     * Set to true by Play and cleared wherever the player is stopped and reset, so the next play
     * press loads the file again.
     */
    boolean isplayed;
    MediaPlayer player;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dua_inner_layout);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to volume index 20, and the zero flags mean no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        mDBHelper = new DatabaseHelper(this);

        try {

            // Recopies the bundled database only if the helper's onUpgrade flagged a newer
            // version, and any failure aborts with an Error.
            mDBHelper.updateDataBase();
        } catch (IOException e) {

            throw new Error("UnableToUpdateDatabase");
        }
        // initLayout must run before initDatabase and the listener below, because it creates the
        // player and finds the ListView that they use.
        initLayout();
        initDatabase();
        // On completion only the icon changes. isplayed stays true, so the next play press
        // restarts the already loaded source without calling Play.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                ibPlay.setImageResource(R.drawable.ic_action_play);

            }
        });
    }

    private void initLayout() {
        player = new MediaPlayer();
        ibPlay = (ImageButton) findViewById(R.id.imagebuttonPLay);
        ibStop = (ImageButton) findViewById(R.id.imagebuttonStop);
        ibNext = (ImageButton) findViewById(R.id.imagebuttonNext);
        ibLast = (ImageButton) findViewById(R.id.imagebuttonLast);
        img = (ImageView) findViewById(R.id.imageButton);
        Url_data = getIntent().getExtras();
        ID = Url_data.getString(URL_KEY);
        back_icon = (TextView) findViewById(R.id.back_navigation);
        ll = (LinearLayout) findViewById(R.id.linearlayoutControll);
        lv = (ListView) findViewById(R.id.listView);
        back_icon.setText(Url_data.getString("upper_text"));
        // Stops and resets the player before finishing so that audio does not outlive the screen.
        back_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                player.stop();
                player.reset();
                ibPlay.setImageResource(R.drawable.ic_action_play);
                finish();
            }
        });

        lv.setOnItemClickListener(this);
        img.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibStop.setOnClickListener(this);
    }

    /**
     * Resetting returns the player to idle, and clearing isplayed makes the next play press reload
     * the file through Play.
     */
    @Override
    public void onPause() {
        player.stop();
        player.reset();
        ibPlay.setImageResource(R.drawable.ic_action_play);
        isplayed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    public void initDatabase()
    {
        mArrayList = new ArrayList<>();
        try {
            mDb = mDBHelper.getReadableDatabase();
            // The id is passed as a bound argument, not concatenated into the SQL text.
            Cursor mCur = mDb.rawQuery("SELECT * FROM "+"dua_details"+" where "+"Dua_id"+" = ?", new String[]{ID});
            // When no rows match, mArrayList stays empty and the adapter is still set, with no
            // rows.
            if (mCur.getCount() != 0) {
                // here unique column name is used for column index
                int id = mCur.getColumnIndex("ID");
                int duaid = mCur.getColumnIndex("Dua_id");
                int arabicword = mCur.getColumnIndex("Arabic_word");
                int transliteration = mCur.getColumnIndex("Transliteration");
                int translation = mCur.getColumnIndex("Translation");
                int arabaudio = mCur.getColumnIndex("Arabic_audio");
                int engaudio = mCur.getColumnIndex("English_audio");
                // A fresh cursor sits before the first row, so it is moved there before the
                // do-while. The loop then reads one row per pass until moveToNext returns false.
                mCur.moveToFirst();
                int _id;
                String _duaid;
                String _arabicWord;
                String _Transliteration;
                String _Translation;
                String _Arabaudio;
                String _Engaudio;
                do {
                    _id = mCur.getInt(id);
                    _duaid = mCur.getString(duaid);
                    _arabicWord = mCur.getString(arabicword);
                    _Transliteration = mCur.getString(transliteration);
                    _Translation = mCur.getString(translation);
                    _Arabaudio = mCur.getString(arabaudio);
                    _Engaudio = mCur.getString(engaudio);
                    mArrayList.add(new dua_detailsModel(_id, _duaid, _arabicWord, _Transliteration, _Translation,_Arabaudio,_Engaudio));


                } while (mCur.moveToNext());


            }
            mCur.close();
        } catch (SQLException mSQLException) {

            throw mSQLException;
        }
        if (mArrayList != null) {

            adapter = new DuainnerAdapter(this, mArrayList);
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Every row plays the same audio, because Play always reads the first list entry and the
        // clicked position is ignored.
        Play();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stops playback, then offers a plain-text share message whose HTML tags Html.fromHtml
            // strips out.
            case R.id.imageButton:
                player.stop();
                player.reset();
                isplayed = false;
                ibPlay.setImageResource(R.drawable.ic_action_play);
                String body = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"
                        + "<small><p>Recently I came across new app on Hajj Guide. \nAlhamdulilah,it is one of the best app I have used\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it.\n"
                        + "</p></small>"
                        + "<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>"
                        + "<p><b>jazakumAllahu khair \n"
                        + "</b></p>";
                String bodyText = Html.fromHtml(body).toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.Share_Subject));
                intent.putExtra(Intent.EXTRA_TEXT,bodyText);
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case R.id.imagebuttonPLay:

                // Toggles pause and resume. If no source has been loaded since the last reset,
                // Play then resets the player, loads the file and starts it.
                if (player.isPlaying()) {
                    ibPlay.setImageResource(R.drawable.ic_action_play);

                    player.pause();
                } else {
                    player.start();
                    ibPlay.setImageResource(R.drawable.ic_action_pause);
                }
                if (!isplayed)
                    Play();
                break;
            case R.id.imagebuttonStop:
                ibPlay.setImageResource(R.drawable.ic_action_play);
                player.stop();
                player.reset();
                isplayed = false;
                break;
        }
    }

    public void Play() {

        // Resetting first lets setDataSource be called even when a source was already loaded.
        player.reset();
        // A dua with no lines has no audio to load.
        if (mArrayList.isEmpty()) {
            ibPlay.setImageResource(R.drawable.ic_action_play);
            return;
        }
        try {
            isplayed = true;
            // Uses the first row's Arabic audio name with newlines and slashes removed, so "a/b\n"
            // becomes "ab".
            String fileName = mArrayList.get(0).getArabaudio().replace("\n", "").replace(SLASH, "");
            // Names containing Respond also lose each parenthesised part and one space after it,
            // so "Respond (x) now" becomes "Respond now".
            if (fileName.contains("Respond")) {
                // strip bracketed parts from the file name
                fileName = fileName.replaceAll("\\(.*?\\) ?", "").trim();
            }
            // Audio files are looked up under AppConstants.SD_CARD_PATH in an Audio folder, with
            // an .aac extension added to the name.
            player.setDataSource(AppConstants.SD_CARD_PATH + "/Audio/" + fileName + ".aac");

            // prepare blocks until the file is ready, so start follows only a successful load. On
            // an IOException the play icon returns and the next press loads the file again.
            player.prepare();
            player.start();
            ibStop.setImageResource(R.drawable.ic_action_stop);
            ibStop.setEnabled(true);
            ibPlay.setImageResource(R.drawable.ic_action_pause);
            ibPlay.setEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
            isplayed = false;
            ibPlay.setImageResource(R.drawable.ic_action_play);
        }

    }

}
