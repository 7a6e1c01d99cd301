/*
 * A static holder that lets different parts of the app share one event model, one File and one
 * announcement list for the life of the process. Each getter returns null until its setter has
 * run. Values are stored as given, with no copying or locking.
 */
package com.ms.ha.utils;

import com.ms.ha.model.AnnouncementsModel;
import com.ms.ha.model.EventListModel;

import java.io.File;
import java.util.ArrayList;

public class ClassGetterSetter {

    private static EventListModel upcomingEventsData;
    private static File fileName;
    private static ArrayList<AnnouncementsModel> annoucementDatas;

    public static EventListModel getUpcomingEventsData()
    {
        return upcomingEventsData;
    }

    public static void setUpcomingEventsData(EventListModel upcomingEventsData)
    {
        ClassGetterSetter.upcomingEventsData = upcomingEventsData;
    }

    public static File getFileName()
    {
        return fileName;
    }

    public static void setFileName(File fileName)
    {
        ClassGetterSetter.fileName = fileName;
    }

    /**
     * Returns the stored list object itself, so a change made through it is seen by every other
     * caller.
     */
    public static ArrayList<AnnouncementsModel> getAnnoucementDatas()
    {
        return annoucementDatas;
    }

    public static void setAnnoucementDatas(ArrayList<AnnouncementsModel> annoucementDatas)
    {
        ClassGetterSetter.annoucementDatas = annoucementDatas;
    }
}
