/*
 * Works with epoch milliseconds through GregorianCalendar. It converts to and from calendar
 * fields, snaps times to fixed increments of seconds counted from local midnight, lists day and
 * month boundaries across a range and formats times as short labels. cal uses the device's default
 * time zone and the methods built on it follow that zone, while ct reads its fields in the
 * America/Chicago zone. The snapping methods use secsToday and setSecsToday as a pair and rely on
 * the calendar's default leniency, which rolls a time of day past 23:59:59 into the next day.
 */
package canvas.project1.otra;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class Tempo {
    public static long DAY = 86400000;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long ct(int year, int month, int day, int hour, int min, int sec) {
        // Months are zero-based Calendar values, so March is 2; milliseconds are cleared so the
        // result is an exact second.
        GregorianCalendar x = new GregorianCalendar(TimeZone.getTimeZone("America/Chicago"));
        x.set(Calendar.YEAR, year);
        x.set(Calendar.MONTH, month);
        x.set(Calendar.DAY_OF_MONTH, day);
        x.set(Calendar.HOUR_OF_DAY, hour);
        x.set(Calendar.MINUTE, min);
        x.set(Calendar.SECOND, sec);
        x.set(Calendar.MILLISECOND, 0);
        return x.getTimeInMillis();
    }

    public static GregorianCalendar cal(long ts) {
        GregorianCalendar x = new GregorianCalendar();
        x.setTimeInMillis(ts);
        return x;
    }

    public static int secsToday(GregorianCalendar x) {
        int hour = x.get(Calendar.HOUR_OF_DAY);
        int min = x.get(Calendar.MINUTE);
        int secs = x.get(Calendar.SECOND);
        // 14:30:15 gives 50400 + 1800 + 15 = 52215.
        return hour * 3600 + min * 60 + secs;
    }

    public static void setSecsToday(GregorianCalendar x, int totalSecs) {
        // Splits a second count back into hours, minutes and seconds: 52215 gives 14, 30, 15. A
        // count of 86400 sets hour 24, which the lenient calendar turns into midnight of the next
        // day. Milliseconds are left untouched.
        int hrs = totalSecs / 3600;
        totalSecs -= 3600 * hrs;
        int min = totalSecs / 60;
        totalSecs -= 60 * min;
        int sec = totalSecs;
        x.set(Calendar.HOUR_OF_DAY, hrs);
        x.set(Calendar.MINUTE, min);
        x.set(Calendar.SECOND, sec);
    }

    public static long addDays(long time, int n) {
        GregorianCalendar c = cal(time);
        // Adds calendar days rather than n times DAY, so a day that gains or loses an hour for
        // daylight saving still lands on the same time of day.
        c.add(Calendar.DAY_OF_YEAR, n);
        return c.getTimeInMillis();
    }

    public static long nextMidnight(long val) {
        GregorianCalendar cal = Tempo.cal(val);
        // Zeroes the time of day before adding a day, so a value already at midnight yields the
        // following midnight; midnights depends on this to move forward.
        Tempo.setSecsToday(cal, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTimeInMillis();
    }

    public static long nextInc(long time, int incSecs) {
        GregorianCalendar cal = cal(time);
        int secsToday = secsToday(cal);
        // A time already on a boundary is returned unchanged; otherwise it rounds up. With incSecs
        // 900, 10:07:30 is 36450 seconds: 36450 / 900 = 40, and 40 * 900 + 900 = 36900, which is
        // 10:15:00.
        if (secsToday % incSecs == 0) {
            return time;
        } else {
            secsToday /= incSecs;
            secsToday *= incSecs;
            secsToday += incSecs;
            setSecsToday(cal, secsToday);
            return cal.getTimeInMillis();
        }
    }

    public static long nextIncAfter(long time, int incSecs) {
        // Unlike nextInc this always moves forward: 10:15:00 with 900 gives 10:30:00. A whole-day
        // increment goes to nextMidnight, which also clears milliseconds.
        if (incSecs == 86400) {
            return nextMidnight(time);
        } else {
            GregorianCalendar cal = cal(time);
            int secsToday = secsToday(cal);
            secsToday /= incSecs;
            secsToday *= incSecs;
            secsToday += incSecs;
            setSecsToday(cal, secsToday);
            return cal.getTimeInMillis();
        }
    }

    public static long prevInc(long time, int incSecs) {
        GregorianCalendar cal = cal(time);
        int secsToday = secsToday(cal);
        // Rounds down to the current boundary: 10:07:30 with 900 gives 36000 seconds, which is
        // 10:00:00.
        secsToday /= incSecs;
        secsToday *= incSecs;
        setSecsToday(cal, secsToday);
        return cal.getTimeInMillis();
    }

    public static String hrMin(GregorianCalendar cal) {
        // Calendar.HOUR runs 0 to 11, so noon and midnight read as 0 and are shown as 12; 13:05
        // gives "1:05".
        int hour = cal.get(Calendar.HOUR);
        if (hour == 0) {
            hour = 12;
        }
        int min = cal.get(Calendar.MINUTE);
        return hour + ":" + Proj.strPlaceHolder(min);
    }

    public static String toString(long time, int format) {
        String result = "";
        GregorianCalendar cal = cal(time);
        // format selects the layout. For 13:05 on March 4: 0 gives "1:05", 1 "Mar 4, 1:05 PM", 2
        // "1:05 PM", 3 "Mar 4", 4 "4", 5 "1P", 6 "3/4 - 1:05 PM" and 7 "3/4". Any other value
        // gives an empty string.
        switch (format) {
            case 0:
                result = Tempo.hrMin(cal);
                break;
            case 1:
                result = Tempo.monthString(cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.DAY_OF_MONTH);
                result += ", " + Tempo.hrMin(cal);
                result += cal.get(Calendar.HOUR_OF_DAY) > 11 ? " PM" : " AM";
                break;
            case 2:
                result = Tempo.hrMin(cal);
                result += cal.get(Calendar.HOUR_OF_DAY) > 11 ? " PM" : " AM";
                break;
            case 3:
                result = Tempo.monthString(cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.DAY_OF_MONTH);
                break;
            case 4:
                result = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                break;
            case 5:
                int hours = cal.get(Calendar.HOUR_OF_DAY);
                String c = (hours > 11) ? "P" : "A";
                // Converts hour of day to 12-hour form: hour 12 stays 12 with P, and hour 0
                // becomes 12 with A.
                if (hours > 12) {
                    hours -= 12;
                } else if (hours == 0) {
                    hours = 12;
                }
                result = String.valueOf(hours) + c;
                break;
            case 6:
                // Calendar months start at 0, so one is added for the numeric month.
                result = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
                result += " - " + Tempo.toString(time, 2);
                break;
            case 7:
                result = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
                break;
        }
        return result;
    }

    public static String hrMinP(long time) {
        GregorianCalendar cal = cal(time);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        // Same 12-hour conversion as format 5 with zero-padded minutes: 13:05 gives "1:05P".
        String c = (hours > 11) ? "P" : "A";
        if (hours > 12) {
            hours -= 12;
        } else if (hours == 0) {
            hours = 12;
        }
        String result = String.valueOf(hours) + ":" + Proj.strPlaceHolder(cal.get(Calendar.MINUTE)) + c;
        return result;
    }



    public static int dateOfMonth(long epochTime) {
        GregorianCalendar cal = cal(epochTime);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String toStringB(long etime, long nowEtime) {
        GregorianCalendar cal = cal(etime);
        int date = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);

        cal = cal(nowEtime);
        int curDate = cal.get(Calendar.DAY_OF_YEAR);
        int curYear = cal.get(Calendar.YEAR);

        String result;
        // Today and Yesterday compare day of year within the same year, so December 31 seen on
        // January 1 falls through to the dated form.
        if (year == curYear && date == curDate) {
            result = "Today - " + Tempo.toString(etime, 2);
        } else if (year == curYear && (curDate - date) == 1) {
            result = "Yesterday - " + Tempo.toString(etime, 2);
        } else {
            result = Tempo.toString(etime, 6);
        }

        return result;
    }

    public static String monthString(int month) {
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // month is a zero-based Calendar month, 0 for Jan to 11 for Dec.
        return months[month];
    }

    public static int totalSecs(int hrs, int min, int secs) {
        return hrs * 3600 + min * 60 + secs;
    }

    public static List<Long> midnights(long start, long end) {
        List<Long> ms = new ArrayList<Long>();
        // The list opens with start and closes with end, with every local midnight strictly
        // between them in order, so adjacent pairs bound one day each. Start at 10:00 on day 1 and
        // end at 06:00 on day 3 give start, midnight of day 2, midnight of day 3, end. If end is
        // not after start's next midnight, only start and end remain.
        ms.add(start);

        long cur = nextMidnight(start);
        while (cur < end) {
            ms.add(cur);
            cur = nextMidnight(cur);
        }
        ms.add(end);
        return ms;
    }

    // return a list of all first of the months between start and end
    public static List<Long> firstsOfMon(long start, long end) {
        List<Long> ms = new ArrayList<Long>();
        ms.add(start);

        GregorianCalendar cur = cal(start);
        Tempo.setSecsToday(cur, 0);
        // Walks day by day from the day after start's date and adds each timestamp whose day of
        // month is 1. A start that is itself the first is listed only as start. The loop takes one
        // step per day in the range.
        cur.add(Calendar.DATE, 1);
        while (cur.getTimeInMillis() < end) {
            int day = cur.get(Calendar.DATE);
            if (day == 1) {
                ms.add(cur.getTimeInMillis());
            }
            cur.add(Calendar.DATE, 1);
        }
        ms.add(end);
        return ms;
    }
}
