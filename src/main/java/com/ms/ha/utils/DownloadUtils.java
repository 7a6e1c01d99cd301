package com.ms.ha.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 * Downloads the content zip (pages and audio) into AppConstants.SD_CARD_PATH, and removes the
 * downloaded database once it is in place.
 */
public class DownloadUtils {

    private DownloadUtils()
    {
        //avoid instantiations
    }

    /**
     * Unpacks the zip at url under SD_CARD_PATH, keeping its folders; an entry whose path would
     * leave that folder is skipped. Returns false when the zip could not be read to its end.
     */
    public static boolean updateContent(String url)
    {
        ZipInputStream zip = null;
        try
        {
            File base = new File(AppConstants.SD_CARD_PATH).getCanonicalFile();
            base.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            zip = new ZipInputStream(connection.getInputStream());
            byte[] buffer = new byte[1024];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
            {
                File target = new File(base, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(base.getPath() + File.separator))
                {
                    Timber.e("Skipping zip entry outside the content folder : %s", entry.getName());
                    continue;
                }
                if (entry.isDirectory())
                {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try
                {
                    int read;
                    while ((read = zip.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, read);
                    }
                }
                finally
                {
                    out.close();
                }
            }
            return true;
        }
        catch (IOException e)
        {
            Timber.e(e, "Content update failed : %s", url);
            return false;
        }
        finally
        {
            SQLUtils.close(zip);
        }
    }

    public static void refreshDatabase(String path)
    {
        File downloaded = new File(path);
        if (downloaded.exists() && !downloaded.delete())
        {
            Timber.e("Could not delete : %s", path);
        }
    }
}
