package ZenraTor;

/**
 * A data type as a target database describes it: its name, the JDBC type it stands for (and
 * another it also takes), its precision and its create parameters.
 */
public class TypeInfo {
    public String typeName;
    public int dataType;
    public int alternateDataType;
    public int precision;
    public String localTypeName;
    public String createParams;
    public String jdbcTypeName;
    public boolean nullable;
    public boolean caseSensitive;
    /**
     * Boxed, so null can stand for a scale bound that was not given.
     */
    public Integer minimumScale;
    public Integer maximumScale;
}
