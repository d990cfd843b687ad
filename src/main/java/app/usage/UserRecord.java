/*
 * Keeps per-user usage figures in a named preference store and caches each read value in a static
 * field, so every UserRecord object shares one cache. The cached getters load from storage only
 * while their field still holds -1. Setters update the field along with storage, so later getters
 * return the new value without a read. Category load flags are not cached and are read from
 * storage on every call.
 */
package app.usage;

import app.session.condition.EventType;
import app.tracking.AnalyticsTracker;
import storage.EventLogger;
import kotlin.ranges.RangesKt;

public final class UserRecord extends EventLogger {
    // -1 marks a value that has not been read from storage yet
    public static long activeUserActiveTime = -1L;
    public static int intoAppDay = -1;
    public static long lastSyncTime = -1L;
    public static long newUserActiveTime = -1L;
    public static long userLastActiveTime = -1L;
    public static int lastDayChecked = -1;
    public static long todayFirstIntoTime = -1L;
    public static int retentionDay = -1;
    public static final UserRecord instance = new UserRecord((String) EventLogger.preferenceName.getValue(), "user_record");

    public final int getIntoAppDay() {
        if (intoAppDay == -1) {
            intoAppDay = getInt("into_app_day", 0);
        }
        return intoAppDay;
    }

    public final long getNewUserActiveTime() {
        if (newUserActiveTime == -1) {
            newUserActiveTime = getLong("new_user_active_time", 0L);
        }
        return newUserActiveTime;
    }

    public final long getActiveUserActiveTime() {
        if (activeUserActiveTime == -1) {
            activeUserActiveTime = getLong("active_user_active_time", 0L);
        }
        return activeUserActiveTime;
    }

    public final long getUserLastActiveTime() {
        if (userLastActiveTime == -1) {
            userLastActiveTime = getLong("user_last_active_time", 0L);
        }
        return userLastActiveTime;
    }

    // Adds the given time, capped at four hours, to the stored total
    public final void setActiveUserActiveTime(long activeTime) {
        // For example, an input of 5,400,000 ms adds 5,400,000, an input of 18,000,000 adds
        // 14,400,000, and a negative input adds nothing.
        final long duration = RangesKt.coerceIn(activeTime, 0L, 14400 * 1000L);
        // Calls the getter rather than reading the field so the stored total is loaded first;
        // adding to the -1 placeholder would drop the saved total.
        activeUserActiveTime = getActiveUserActiveTime() + duration;
        putLong("active_user_active_time", activeUserActiveTime);
        // The event is sent only after the new total has been written.
        AnalyticsTracker.track(EventType.ActiveTime);
    }

    public final void setIntoAppDay(int intoAppDay) {
        this.intoAppDay = intoAppDay;
        putInt("into_app_day", intoAppDay);
    }

    public final long activeTime() {
        return getActiveUserActiveTime();
    }

    public final long lastActiveTime() {
        return getUserLastActiveTime();
    }

    // The last retention day reported (1, 2, 3, 4, 7, 14 or 30)
    public final int retentionDay() {
        if (retentionDay == -1) {
            retentionDay = getInt("retention_day", 0);
        }
        return retentionDay;
    }

    public final void setRetentionDay(int day) {
        retentionDay = day;
        putInt("retention_day", day);
    }

    // Whether every picture of the Library category has loaded once (LibraryLoadTracker)
    public final boolean isCategoryLoaded(String category) {
        // Each category has its own key; a null category is looked up under category_loaded_null
        // because of string concatenation.
        return getBoolean("category_loaded_" + category, false);
    }

    public final void setCategoryLoaded(String category, boolean loaded) {
        putBoolean("category_loaded_" + category, loaded);
    }

    public UserRecord(String str, String str2) {
        super(str, str2);
    }
}
