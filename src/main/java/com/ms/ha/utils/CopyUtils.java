/*
 * Copies a file or folder tree from the app's assets into a folder on disk. with returns a single
 * shared instance, built lazily. copyDir walks the asset tree recursively and hands each leaf to
 * copyFile, keeping the relative asset path under the target folder. Errors are logged and not
 * thrown, so a failed file does not stop the remaining ones.
 */
package com.ms.ha.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class CopyUtils {

    /**
     * Volatile so that a thread which skips the lock still sees a fully constructed instance.
     */
    private static volatile CopyUtils INSTANCE;
    private Context context;
    private AssetManager assetManager;

    private CopyUtils(Context context)
    {
        // The application context is held, so the singleton does not keep an Activity alive. The
        // context passed on later calls is ignored.
        this.context = context.getApplicationContext();
        assetManager = context.getAssets();
    }

    /**
     * Double-checked locking so that only one instance
     * is created when called from several threads
     */
    public static CopyUtils with(Context context)
    {
        // This first check avoids locking once the instance exists. The second check covers a
        // thread that created the instance while this one waited for the lock.
        if (INSTANCE == null)
        {
            synchronized (CopyUtils.class)
            {

                if (INSTANCE == null)
                {
                    INSTANCE = new CopyUtils(context);
                }

            }
        }

        return INSTANCE;
    }


    public void copyDir(String fileName, String folder) {
        try {
            String[] files = assetManager.list(fileName);
            // An empty listing marks a file. For example, copyDir("www", "/d") with the asset
            // www/a.html creates /d/www, then recurses to copy the file to /d/www/a.html.
            if (files.length == 0) {
                copyFile(fileName, folder);
            } else {
                File fold = new File(folder + "/" + fileName);
                if (!fold.exists()) {
                    fold.mkdir();
                }
                for (int i = 0; i < files.length; i++) {
                    copyDir(fileName + "/" + files[i], folder);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }
    }

    private void copyFile(String fileName, String folder) {
        File destinationFile = new File(folder, fileName);
        // Creates any missing parent folders, so a file copied directly still has somewhere to go.
        new File(destinationFile.getParent()).mkdirs();
        InputStream inS = null;
        OutputStream out = null;
        try {
            inS = assetManager.open(fileName);
            out = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inS.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Timber.e("Exception while copying file : %s  to : %s", fileName, folder);
        } finally {
            if (inS != null) {
                try {
                    inS.close();
                } catch (IOException e) {
                    Timber.e("Error closing inputstream from file : %s", fileName);
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    Timber.e("Error closing outputstream from file : %s", folder);
                }
            }
        }
    }
}
