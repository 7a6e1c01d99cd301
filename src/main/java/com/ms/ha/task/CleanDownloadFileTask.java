/*
 * Runs DownloadUtils.refreshDatabase off the main thread on the first path passed to execute.
 */
package com.ms.ha.task;

import android.os.AsyncTask;

import com.ms.ha.utils.DownloadUtils;

public class CleanDownloadFileTask extends AsyncTask<String, Void, Void>
{



    @Override
    protected Void doInBackground(String... strings)
    {
        DownloadUtils.refreshDatabase(strings[0]);

        return null;
    }
}
