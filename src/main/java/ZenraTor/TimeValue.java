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
}
