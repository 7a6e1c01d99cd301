/*
 * Installs a prebuilt SQLite file from the app's assets into the app's databases directory the
 * first time a helper is constructed. The constructor sets DB_PATH, copies the asset only if no
 * file exists there, then opens the database through SQLiteOpenHelper. onCreate is empty because
 * the schema comes with the copied file. onUpgrade only sets mNeedUpdate, and a later
 * updateDataBase call deletes and recopies the file while that flag is set.
 */
package com.ms.ha.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    // The Android's default system path of your application database.
    private static String DB_PATH = "";

    private static String DB_NAME = "appdb.sqlite";
    private static String Question = "Question";
    private static String Option1 = "Option1";
    private static String Option2 = "Option2";
    private static String Option3 = "Option3";
    private static String Answer = "Answer";
    private static String IsPassed = "IsPassed";
    private static String GameType = "GameType";

    /**
     * onUpgrade runs, and so sets mNeedUpdate, only when this number is higher than the version
     * stored in the installed file.
     */
    private static final int DB_VERSION = 1;

    private SQLiteDatabase mDataBase;
    private final Context mContext;
    private boolean mNeedUpdate = false;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // API 17 and later use the data directory from ApplicationInfo, while older versions build
        // the /data/data/<package> path by hand.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";}
        this.mContext = context;
        // The copy must come before getReadableDatabase. Otherwise the helper would create an
        // empty file first, and checkDataBase would treat it as already installed.
        copyDataBase();
        this.getReadableDatabase();
    }

    /**
     * Puts the same string into all seven columns. It returns false only when insert reports -1,
     * the value SQLiteDatabase.insert gives for a failed row.
     */
    public boolean insertData(String first) {

        SQLiteDatabase db =this.getWritableDatabase();

        final ContentValues contentValues = new ContentValues();

        contentValues.put(Question, first);
        contentValues.put(Option1, first);
        contentValues.put(Option2, first);
        contentValues.put(Option3, first);
        contentValues.put(Answer, first);
        contentValues.put(IsPassed, first);
        contentValues.put(GameType, first);


        long result = db.insert("Quiz_Details",null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Does nothing unless onUpgrade flagged a newer version. The old file is deleted first so that
     * copyDataBase's existence check lets the fresh copy through.
     */
    public void updateDataBase() throws IOException {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();
            copyDataBase();
            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() {
        if (!checkDataBase()) {
            // Opening through the helper creates the databases directory, and closing it releases
            // the file before the asset is written over it.
            this.getReadableDatabase();
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                Log.d("Error","ErrorCopyingDataBase");
                // A failed copy becomes an unchecked Error, which propagates out of the
                // constructor.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    //Copy the database from assets
    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    //Open the database, so we can query it
    public boolean openDataBase() throws SQLException {
        // Opens the file directly rather than through the helper, and keeps the handle in
        // mDataBase so that close releases it too.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }
}
