package ZenraTor;

import java.sql.JDBCType;

/**
 * Names of JDBC types.
 */
public class TypeConverter {

    public String getTypeName(int sqlType) {
        try {
            return JDBCType.valueOf(sqlType).getName();
        } catch (IllegalArgumentException e) {
            return "OTHER";
        }
    }
}
