/*
 * Holds the package's custom permission names as string constants for code that refers to them.
 */
package com.ms.ha;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.ms.ha.permission.C2D_MESSAGE";

        public static final String MAPS_RECEIVE = "com.ms.ha.permission.MAPS_RECEIVE";
    }
}
