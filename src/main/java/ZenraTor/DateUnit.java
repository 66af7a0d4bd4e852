package ZenraTor;

/**
 * The values YEAR to MILLISECOND. DateUnitExpr writes each one by its constant name, so renaming a
 * constant changes the SQL text.
 */
public enum DateUnit {
    YEAR, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND, MILLISECOND
}
