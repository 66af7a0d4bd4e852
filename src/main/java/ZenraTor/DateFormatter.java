package ZenraTor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the moment it was made in the default time zone.
 */
class DateFormatter
{
    /**
     * The moment is fixed when the formatter is made, so every call formats this same moment.
     */
    private Date date = new Date();

    String format(String pattern)
    {
        // A new SimpleDateFormat is made on each call, so no instance is shared between calls or
        // threads.
        return new SimpleDateFormat(pattern).format(this.date);
    }

    /**
     * The zone's offset as an XML date-time suffix: "Z" or "+hh:mm".
     */
    String getTimeZoneSuffix()
    {
        return format("XXX");
    }
}
