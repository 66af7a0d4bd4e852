package ZenraTor;

import java.sql.JDBCType;

/**
 * Names of JDBC types.
 */
public class TypeNames {

    public static String nameOf(int sqlType) throws DriverException {
        try {
            return JDBCType.valueOf(sqlType).getName();
        } catch (IllegalArgumentException e) {
            return "OTHER";
        }
    }
}
