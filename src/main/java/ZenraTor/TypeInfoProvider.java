package ZenraTor;

import java.sql.Types;

/**
 * Sizes of column types: the values a server reports where it has them, and the usual ones for
 * the JDBC type where it does not.
 */
public class TypeInfoProvider {

    private static int toInt(Object value, int defaultValue) {
        // Anything that is not a Number, null included, gives the default; a Long is cut by
        // intValue.
        return value instanceof Number ? ((Number)value).intValue() : defaultValue;
    }

    private static int defaultPrecision(int sqlType) {
        switch (sqlType) {
        case Types.TINYINT: return 3;
        case Types.SMALLINT: return 5;
        case Types.INTEGER: return 10;
        case Types.BIGINT: return 19;
        case Types.REAL: return 7;
        case Types.FLOAT: case Types.DOUBLE: return 15;
        case Types.DECIMAL: return 38;
        case Types.BOOLEAN: return 1;
        case Types.DATE: return 10;
        case Types.TIMESTAMP: return 29;
        // Integer.MAX_VALUE; -1 below means no usual precision is known.
        case Types.VARCHAR: return 2147483647;
        default: return -1;
        }
    }

    public ColumnSizing getSizing(int sqlType, Object length, Object precision, Object scale) {
        int p = toInt(precision, defaultPrecision(sqlType));
        // Length falls back to the precision, and scale to 0 for DECIMAL, else -1: INTEGER with
        // nothing given is (10, 10, -1).
        return new ColumnSizing(toInt(length, p), p, toInt(scale, sqlType == Types.DECIMAL ? 0 : -1));
    }
}
