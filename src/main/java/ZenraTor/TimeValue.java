package ZenraTor;

import java.sql.Time;

/**
 * A time of day.
 */
public class TimeValue {
    private final Time time;

    public TimeValue(Time time) {
        this.time = time;
    }

    public Time toTime() {
        return this.time;
    }

    public int getHour() {
        return this.time.toLocalTime().getHour();
    }

    public int getMinute() {
        return this.time.toLocalTime().getMinute();
    }

    public int getSecond() {
        return this.time.toLocalTime().getSecond();
    }

    public int getMillis() {
        // Kept in 0 to 999 for times before 1970: -1500 ms gives (-500 + 1000) % 1000 = 500.
        return (int)(this.time.getTime() % 1000 + 1000) % 1000;
    }
}
