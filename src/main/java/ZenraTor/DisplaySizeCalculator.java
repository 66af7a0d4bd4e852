package ZenraTor;

import java.sql.Types;

/**
 * The number of characters a column's values need when shown.
 */
public class DisplaySizeCalculator {

    public int getDisplaySize(int sqlType, int length, boolean isChar) {
        if (isChar) {
            return length;
        }
        switch (sqlType) {
        case Types.BOOLEAN: case Types.BIT: return 5;
        // These are the widths of the longest values: TINYINT -128 is 4 characters, INTEGER
        // -2147483648 is 11, BIGINT's minimum is 20.
        case Types.TINYINT: return 4;
        case Types.SMALLINT: return 6;
        case Types.INTEGER: return 11;
        case Types.BIGINT: return 20;
        case Types.REAL: case Types.FLOAT: case Types.DOUBLE: return 24;
        // Two characters are added for the sign and the decimal point, so a precision of 10 shows
        // in 12.
        case Types.DECIMAL: case Types.NUMERIC: return length + 2;
        case Types.DATE: return 10;
        case Types.TIMESTAMP: return 29;
        default: return length;
        }
    }
}
