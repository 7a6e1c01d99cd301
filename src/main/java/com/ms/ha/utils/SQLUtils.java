/*
 * Installs the database downloaded into SD_CARD_PATH as the app's database file. with() lazily
 * creates one shared instance that holds only the application context. copyDataBase deletes the
 * installed database and then copies the download in its place, and does nothing when there is no
 * download. The static close() helper is also used by DownloadUtils.
 */
package com.ms.ha.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Puts a downloaded database in place of the installed one, so that every screen reads the new
 * content.
 */
public class SQLUtils {

    /**
     * Volatile, so a thread that sees a non-null value also sees the fully constructed object that
     * double-checked locking in with() relies on.
     */
    private static volatile SQLUtils INSTANCE;
    private Context context;

    private SQLUtils(Context context)
    {
        // Keeping the application context means the shared instance never holds on to an Activity.
        // A context passed in a later call is ignored.
        this.context = context.getApplicationContext();
    }

    public static SQLUtils with(Context context)
    {
        // This check without the lock keeps calls after creation from locking.
        if (INSTANCE == null)
        {
            synchronized (SQLUtils.class)
            {
                // Checked again under the lock, because two threads may both have passed the first
                // check.
                if (INSTANCE == null)
                {
                    INSTANCE = new SQLUtils(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Does nothing when no database was downloaded.
     */
    public void copyDataBase()
    {
        File downloaded = new File(AppConstants.SD_CARD_PATH, AppConstants.DATABASE_NAME);
        if (!downloaded.isFile())
        {
            return;
        }
        // Removes the installed file with its journal files, so none of them outlives the copy.
        context.deleteDatabase(AppConstants.DATABASE_NAME);
        // Looked up after the delete, so the copy is written to the path the app opens.
        File installed = context.getDatabasePath(AppConstants.DATABASE_NAME);
        // The databases folder may not exist yet if no database has ever been opened.
        installed.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new FileInputStream(downloaded);
            // Creates the file, or truncates one that exists.
            out = new FileOutputStream(installed);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            // The error is logged rather than thrown, so the caller continues either way.
            Timber.e(e, "Error copying database : %s", downloaded);
        }
        finally
        {
            // Both streams are closed here so they are released after an error too. Each closes on
            // its own, so a failure closing one still closes the other.
            close(in);
            close(out);
        }
    }

    /**
     * Ignores null and logs close errors instead of throwing them, which lets callers use it
     * inside finally blocks. It is package-private for use by the other utils.
     */
    static void close(java.io.Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                Timber.e(e, "Error closing stream");
            }
        }
    }
}
