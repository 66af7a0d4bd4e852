/*
 * Maps Hive column types to JDBC type codes and type names, and maps JDBC codes to the Java class
 * names of their values. Both Hive mappings compare the type's id with the ordinal of each
 * HiveType constant in turn and fall back to VARCHAR when nothing matches. getClassName falls back
 * to String.
 */
package ZenraTor;

public class JdbcTypeMapper {

  public static int toJdbcType(HiveType hiveType) {
    // STRING, VARCHAR, CHAR and NULL all map to VARCHAR, as does any unlisted id.
    if (hiveType.getTypeId() == HiveType.STRING_TYPE.ordinal()) {
      return java.sql.Types.VARCHAR;
    } else if (hiveType.getTypeId() == HiveType.VARCHAR_TYPE.ordinal()) {
      return java.sql.Types.VARCHAR;
    } else if (hiveType.getTypeId() == HiveType.BOOLEAN_TYPE.ordinal()) {
      return java.sql.Types.BOOLEAN;
    } else if (hiveType.getTypeId() == HiveType.TINYINT_TYPE.ordinal()) {
      return java.sql.Types.TINYINT;
    } else if (hiveType.getTypeId() == HiveType.SMALLINT_TYPE.ordinal()) {
      return java.sql.Types.SMALLINT;
    } else if (hiveType.getTypeId() == HiveType.INT_TYPE.ordinal()) {
      return java.sql.Types.INTEGER;
    } else if (hiveType.getTypeId() == HiveType.BIGINT_TYPE.ordinal()) {
      return java.sql.Types.BIGINT;
    } else if (hiveType.getTypeId() == HiveType.FLOAT_TYPE.ordinal()) {
      // FLOAT keeps its own JDBC code here, while getClassName reports Double for it.
      return java.sql.Types.FLOAT;
    } else if (hiveType.getTypeId() == HiveType.DOUBLE_TYPE.ordinal()) {
      return java.sql.Types.DOUBLE;
    } else if (hiveType.getTypeId() == HiveType.TIMESTAMP_TYPE.ordinal()) {
      return java.sql.Types.TIMESTAMP;
    } else if (hiveType.getTypeId() == HiveType.BINARY_TYPE.ordinal()) {
      return java.sql.Types.BINARY;
    } else if (hiveType.getTypeId() == HiveType.DECIMAL_TYPE.ordinal()) {
      return java.sql.Types.DECIMAL;
    } else if (hiveType.getTypeId() == HiveType.DATE_TYPE.ordinal()) {
      return java.sql.Types.DATE;
    } else if (hiveType.getTypeId() == HiveType.CHAR_TYPE.ordinal()) {
      return java.sql.Types.VARCHAR;
    } else if (hiveType.getTypeId() == HiveType.NULL_TYPE.ordinal()) {
      return java.sql.Types.VARCHAR;
    } else {
      return java.sql.Types.VARCHAR;
    }
  }

  /**
   * Names mostly mirror the Hive type, but NULL and unknown ids are named VARCHAR. STRING and CHAR
   * keep their own names even though toJdbcType gives VARCHAR for both, so name and code differ
   * for them.
   */
  public static String toTypeName(HiveType hiveType) {
    if (hiveType.getTypeId() == HiveType.STRING_TYPE.ordinal()) {
      return "STRING";
    } else if (hiveType.getTypeId() == HiveType.VARCHAR_TYPE.ordinal()) {
      return "VARCHAR";
    } else if (hiveType.getTypeId() == HiveType.BOOLEAN_TYPE.ordinal()) {
      return "BOOLEAN";
    } else if (hiveType.getTypeId() == HiveType.TINYINT_TYPE.ordinal()) {
      return "TINYINT";
    } else if (hiveType.getTypeId() == HiveType.SMALLINT_TYPE.ordinal()) {
      return "SMALLINT";
    } else if (hiveType.getTypeId() == HiveType.INT_TYPE.ordinal()) {
      return "INT";
    } else if (hiveType.getTypeId() == HiveType.BIGINT_TYPE.ordinal()) {
      return "BIGINT";
    } else if (hiveType.getTypeId() == HiveType.FLOAT_TYPE.ordinal()) {
      return "FLOAT";
    } else if (hiveType.getTypeId() == HiveType.DOUBLE_TYPE.ordinal()) {
      return "DOUBLE";
    } else if (hiveType.getTypeId() == HiveType.TIMESTAMP_TYPE
        .ordinal()) {
      return "TIMESTAMP";
    } else if (hiveType.getTypeId() == HiveType.BINARY_TYPE.ordinal()) {
      return "BINARY";
    } else if (hiveType.getTypeId() == HiveType.DECIMAL_TYPE.ordinal()) {
      return "DECIMAL";
    } else if (hiveType.getTypeId() == HiveType.DATE_TYPE.ordinal()) {
      return "DATE";
    } else if (hiveType.getTypeId() == HiveType.CHAR_TYPE.ordinal()) {
      return "CHAR";
    } else if (hiveType.getTypeId() == HiveType.NULL_TYPE.ordinal()) {
      return "VARCHAR";
    } else {
      return "VARCHAR";
    }
  }

  /**
   * The Java class of a JDBC type's values, as JdbcResultSet.getObject gives them.
   */
  public static String getClassName(int sqlType) {
    switch (sqlType) {
    case java.sql.Types.BOOLEAN: return Boolean.class.getName();
    case java.sql.Types.TINYINT: return Byte.class.getName();
    case java.sql.Types.SMALLINT: return Short.class.getName();
    case java.sql.Types.INTEGER: return Integer.class.getName();
    case java.sql.Types.BIGINT: return Long.class.getName();
    // Both FLOAT and DOUBLE report java.lang.Double.
    case java.sql.Types.FLOAT: case java.sql.Types.DOUBLE: return Double.class.getName();
    case java.sql.Types.DECIMAL: return java.math.BigDecimal.class.getName();
    case java.sql.Types.DATE: return java.sql.Date.class.getName();
    case java.sql.Types.TIMESTAMP: return java.sql.Timestamp.class.getName();
    // byte[].class.getName() yields the JVM array descriptor "[B", not "byte[]".
    case java.sql.Types.BINARY: return byte[].class.getName();
    // Any code not listed, including VARCHAR, reports java.lang.String.
    default: return String.class.getName();
    }
  }
}
