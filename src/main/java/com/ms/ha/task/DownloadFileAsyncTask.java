/*
 * Downloads the file at the first URL passed to execute into the app folder on external storage,
 * saved under the database file name, while a non-cancellable horizontal progress dialog shows the
 * percentage. doInBackground streams the body in 1024-byte chunks and sets downloaded only when
 * the whole body was read. onPostExecute closes the dialog. On success it shows the toast, calls
 * SQLUtils.copyDataBase, then starts UpdateContentTask on the zip URL. That task then starts
 * CleanDownloadFileTask, so the three tasks run as one chain. On failure the chain stops after the
 * failure toast.
 */
package com.ms.ha.task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ms.ha.utils.AppConstants;
import com.ms.ha.utils.SQLUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Takes the URL string as input and reports progress as an integer percentage from 0 to 100.
 */
public class DownloadFileAsyncTask extends AsyncTask<String, Integer, Void>
{

    private ProgressDialog mProgressDialog;
    private final SQLUtils sqlUtils;
    private final Toast toast;
    /**
     * Kept for the failure toast and for constructing the next task in the chain.
     */
    private final Context context;
    /** Set once the whole file is written; a failed download is not installed. */
    private boolean downloaded;

    public DownloadFileAsyncTask(Context context)
    {
        this.context = context;
        mProgressDialog = new ProgressDialog(context);
        // The success toast is built here in the constructor, but it is only shown from
        // onPostExecute.
        toast = Toast.makeText(context, "Download Complete", Toast.LENGTH_LONG);
        sqlUtils = SQLUtils.with(context);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        mProgressDialog.setMessage("Updating content 1 of 2 ..");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @SuppressLint("SdCardPath")
    @Override
    protected Void doInBackground(String... sUrl)
    {
        int count;
        byte data[] = new byte[1024];

        // A plain mkdir creates only the last folder level, so the parent storage directory must
        // already exist.
        File file = new File(AppConstants.SD_CARD_PATH);
        if (!file.isDirectory())
        {
            file.mkdir();
        }

        InputStream input = null;
        OutputStream output = null;

        try
        {
            URL url = new URL(sUrl[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // This is -1 when the server sends no length.
            int lenghtOfFile = connection.getContentLength();
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(file.getAbsolutePath() + "/" + AppConstants.DATABASE_NAME);
            long total = 0;
            while ((count = input.read(data)) != -1)
            {
                total += count;
                // A server that sends no length (-1) gives no progress.
                if (lenghtOfFile > 0)
                {
                    // Worked in long so that total * 100 cannot overflow; for example, 51200 of
                    // 102400 bytes gives 50.
                    long progress = ((total * 100) / lenghtOfFile);
                    publishProgress((int) progress);
                    mProgressDialog.setProgress((int) progress);
                }
                output.write(data, 0, count);
            }
            // Reached only when no exception was thrown, so any exception leaves downloaded false.
            // When the length is unknown, any complete read counts as success.
            downloaded = lenghtOfFile < 0 || total == lenghtOfFile;
        }
        catch (MalformedURLException e1)
        {
            e1.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            // Flushes and closes the output even after an error, so the partial file is released
            // before onPostExecute runs.
            if (output != null)
            {
                try
                {
                    output.flush();
                    output.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        mProgressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        mProgressDialog.cancel();
        if (!downloaded)
        {
            Toast.makeText(context, "Download Failed", Toast.LENGTH_LONG).show();
            return;
        }
        toast.show();
        // The copy runs only after the file is fully written and both streams are closed in
        // doInBackground.
        sqlUtils.copyDataBase();
        // The second step of the update is started from here on the main thread, because
        // onPostExecute runs there.
        new UpdateContentTask(context).execute(AppConstants.GENERAL_INFO_ENDPOINT + AppConstants.GENERAL_INFO_DOWNLOAD_ZIP);
    }


}
