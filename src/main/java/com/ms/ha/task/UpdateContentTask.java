/*
 * Second step of the update chain. It runs DownloadUtils.updateContent on the given URL behind a
 * non-cancellable dialog and stores its boolean result. It then shows the success or failure
 * toast. It always starts CleanDownloadFileTask on the downloaded database path, whatever the
 * outcome.
 */
package com.ms.ha.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ms.ha.utils.AppConstants;
import com.ms.ha.utils.DownloadUtils;
import com.ms.ha.utils.SQLUtils;

public class UpdateContentTask extends AsyncTask<String, Void, Void>
{

    private ProgressDialog mProgressDialog;
    private final SQLUtils sqlUtils;
    private final Toast toast;
    private final Toast failed;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these one after the
     * other.
     */
    private boolean updated;

    public UpdateContentTask(Context context)
    {
        mProgressDialog = new ProgressDialog(context);
        toast = Toast.makeText(context, "Update Complete", Toast.LENGTH_LONG);
        failed = Toast.makeText(context, "Update Failed", Toast.LENGTH_LONG);
        sqlUtils = SQLUtils.with(context);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        mProgressDialog.setMessage("Updating content 2 of 2 ..");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected Void doInBackground(String... strings)
    {
        updated = DownloadUtils.updateContent(strings[0]);

        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid)
    {
        mProgressDialog.cancel();
        (updated ? toast : failed).show();
        // Cleanup starts on both outcomes, using the same path that DownloadFileAsyncTask wrote
        // to.
        new CleanDownloadFileTask().execute(AppConstants.SD_CARD_PATH + "/" + AppConstants.DATABASE_NAME);
    }
}
