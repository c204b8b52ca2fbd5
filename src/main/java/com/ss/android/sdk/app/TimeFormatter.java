/*
 * Formats a timestamp relative to now. Under a minute shows the now text, under an hour whole
 * minutes, earlier today whole hours, and anything else an MM-dd HH:mm date. One Calendar, Date
 * and format object are reused, so an instance should not be shared across threads.
 */
package com.ss.android.sdk.app;

import android.content.Context;

import com.ss.android.newmedia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter
{
    final Calendar         calendar;
    final String           hourSuffix;
    final String           minuteSuffix;
    final String           nowText;
    private final SimpleDateFormat dateFormat;
    final Date             tempDate;


    public TimeFormatter(Context context) {
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        minuteSuffix = context.getString(R.string.ss_time_minute);
        hourSuffix = context.getString(R.string.ss_time_hour);
        nowText = context.getString(R.string.ss_time_now);
        tempDate = new Date();
        calendar = Calendar.getInstance();
    }


    public String formatTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Elapsed seconds: 150 gives 2 plus minuteSuffix, and 7300 gives 2 plus hourSuffix if that
        // time falls today. A future timestamp gives a negative value and shows nowText.
        long delta = (now - timestamp) / 1000;
        if (delta < 60) {
            return nowText;
        }
        if (delta < 3600) {
            return (delta / 60) + minuteSuffix;
        }

        if (delta < 86400) {
            calendar.setTimeInMillis(now);
            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so this gives roughly local
            // midnight today; the milliseconds of now are kept.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            if (timestamp >= calendar.getTimeInMillis()) {
                return (delta / 3600) + hourSuffix;
            }
        }

        tempDate.setTime(timestamp);
        return dateFormat.format(tempDate);
    }
}
