/*
 * Holds two public strings, date and islamic_date, with no behaviour.
 */
package com.ms.ha.utils;

public class DateBasic {

        public String date;
        public String islamic_date;
    }
