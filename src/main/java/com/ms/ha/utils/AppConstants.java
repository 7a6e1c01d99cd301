/*
 * Holds the database file name, the storage folder and the server endpoint paths as static
 * constants. The class cannot be instantiated. Download tasks build their URLs and file paths by
 * joining these strings.
 */
package com.ms.ha.utils;

import android.os.Environment;

public class AppConstants {

    public static final String DATABASE_NAME = "appdb.sqlite";
    public static final String URL = "https://www.contentserver.example/hajjap/appdb.sqlite";
    /**
     * Computed once, when the class is first loaded, from the external storage root. The path has
     * no trailing slash, so callers add "/" before a file name.
     */
    public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HajjAp";
    public static final String TAB_A = "tab_a_identifier";
    public static final String TAB_B = "tab_b_identifier";
    public static final String TAB_C = "tab_c_identifier";
    public static final String TAB_D = "tab_d_identifier";
    public static final String TAB_E = "tab_e_identifier";


    //API'S
    public static final String GENERAL_INFO_ENDPOINT = "https://www.contentserver.example";
    /**
     * Starts with a slash so it joins GENERAL_INFO_ENDPOINT directly, as DownloadFileAsyncTask
     * does when starting the content update.
     */
    public static final String GENERAL_INFO_DOWNLOAD_ZIP = "/hajjap/htmldb.zip";
    public static final String GENERAL_INFO_ASK_QUESTION_URL = "/hajjapp/api/ask.php";
    public static final String GENERAL_INFO_PUSH_NOTIFICATION_URL = "/hajjapp/api/iosreg.php";
    public static final String GENERAL_INFO_UPLOAD_PHOTO = "/hajjapp/api/fileapitest.html";
    public static final String GENERAL_INFO_UPLOAD_PHOTO_EMAIL = "email";
    public static final String GENERAL_INFO_UPLOAD_PHOTO_NAME = "name";
    public static final String GENERAL_INFO_UPLOAD_PHOTO_UDID = "UDID";







    private AppConstants()
    {
        //avoid instantiations
    }

}
