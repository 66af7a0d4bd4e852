package ZenraTor;

/**
 * The patterns date and time text is written in: java.time patterns, where ".fff" stands for a
 * fraction of a second of up to 9 digits. Local text is in the local time zone, other text in UTC.
 */
public class DateFormatSettings {
    private String format;
    private String dateFormat;
    private String timeFormat;
    private boolean local;

    public DateFormatSettings(String format, String dateFormat, String timeFormat, boolean local) {
        this.format = format;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.local = local;
    }

    public DateFormatSettings copy() {
        // This makes a new settings object, so later setters on either one do not affect the
        // other.
        return new DateFormatSettings(this.format, this.dateFormat, this.timeFormat, this.local);
    }

    /**
     * The pattern of a TIMESTAMP, and of any value written back as text.
     */
    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public boolean isLocal() {
        return this.local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
