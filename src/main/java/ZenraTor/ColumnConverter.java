package ZenraTor;

/**
 * Converts the text of a column's value to the Java class of a JDBC type. AbstractRowSet holds one
 * for each column; DateTimeConverter converts date and time columns.
 */
class ColumnConverter {
    protected ColumnDescriptor column;
    /**
     * The same ValueFormatter reads the text and writes values back.
     */
    protected ValueFormatter parser;
    protected ValueFormatter formatter;

    /**
     * The patterns of the provider's value text (SourceDatetimeStringFormat,
     * SourceDateStringFormat, SourceTimeStringFormat), in UTC.
     */
    static DateFormatSettings formatSettings(QueryContext context) {
        // Each pattern falls back to its default when the setting is absent; the final false marks
        // the settings as UTC, not local.
        return new DateFormatSettings(context.getStringValue(ConfigKey.SourceDatetimeStringFormat, "yyyy-MM-dd HH:mm:ss.fff"),
                context.getStringValue(ConfigKey.SourceDateStringFormat, "yyyy-MM-dd"),
                context.getStringValue(ConfigKey.SourceTimeStringFormat, "HH:mm:ss.fff"), false);
    }

    /**
     * The same with SourceLocalDatetimeStringFormat, in the local time zone.
     */
    static DateFormatSettings localFormatSettings(QueryContext context) {
        // Starts from the UTC settings so the date and time patterns are shared; only the datetime
        // pattern and the zone flag change.
        DateFormatSettings settings = formatSettings(context);
        settings.setFormat(context.getStringValue(ConfigKey.SourceLocalDatetimeStringFormat, "yyyy-MM-dd HH:mm:ss.fff"));
        settings.setLocal(true);
        return settings;
    }

    /**
     * Whether a comma-separated list of type names, such as "TIME,DATE", holds the type, in any
     * case.
     */
    static boolean containsType(String types, String type) {
        if (types != null) {
            // Each name is trimmed and compared in any case, so "time, DATE" holds DATE; a null
            // list holds no type.
            for (String t : types.split(",")) {
                if (t.trim().equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void init(ColumnDescriptor column, DateFormatSettings settings, DateFormatSettings localSettings) {
        this.column = column;
        this.parser = new ValueFormatter(settings, localSettings);
        // Parser and formatter are one object, so settings changed through one apply to the other.
        this.formatter = this.parser;
    }

    /**
     * No conversion depends on it: UseRSBTime is a provider setting, and none is set.
     */
    public void setUseRsbTime(boolean useRsbTime) {
    }

    /**
     * targetJdbcType is a java.sql.Types code; the text is parsed with the settings given to init,
     * so init must come first.
     */
    public Object convert(String value, int targetJdbcType, int targetScale) throws DriverException {
        return this.parser.parse(value, targetJdbcType, targetScale);
    }
}
