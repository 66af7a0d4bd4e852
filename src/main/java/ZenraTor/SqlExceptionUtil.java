/*
 * Converts driver errors and warnings into JDBC SQLException and SQLWarning objects, and builds a
 * JDBC URL from a configured pattern.
 */
package ZenraTor;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.List;

public class SqlExceptionUtil {
	/**
	 * Walks to the tail of the existing chain, then links one new SQLWarning per WarningData in
	 * list order. With a null chain, the first new warning becomes the head, so callers must keep
	 * the returned value.
	 */
	static public SQLWarning appendWarnings(SQLWarning chain, List<WarningData> newWarnings) {
    SQLWarning w = null;
    for (w = chain; w != null; w = w.getNextWarning()) {
      if (w.getNextWarning() == null) { break; }
    }
    if (newWarnings != null) {
      for (int i = 0; i < newWarnings.size(); i++) {
        WarningData wd = newWarnings.get(i);
        SQLWarning temp = new SQLWarning(wd.getReason(), wd.getSqlState(), wd.getVendorCode(), wd.getCause());
        if (w != null) {
          w.setNextWarning(temp);
        }
        else {
          chain = temp;
        }
        w = temp;
      }
    }
    return chain;
  }
	
  static public String buildJdbcUrl(String jdbcUrl) throws SQLException {
    // The configured pattern, by default ${Server}:${Port}/${Database}, is lowercased before the
    // values are substituted.
    String url = ConfigRegistry.instance.get(ConfigKey.JdbcDbUrlPattern, "${Server}:${Port}/${Database}").toLowerCase();
    url = StringUtils.applyPattern(jdbcUrl, url);
    return url;
  }

  /**
   * Returns the SQLException of the first SqlExceptionWrapper on the cause chain. Otherwise it
   * builds one with SQLState HY000 from the top exception's message, using as vendor code the
   * numeric code of the last DriverException passed, or 0.
   */
  static public SQLException toSqlException(Exception e) {
    if (e == null) {
      return null;
    }
    int code = 0;
    SQLException sqlex = null;
    Throwable ex = e;
    while (ex != null) {
      if (ex instanceof SqlExceptionWrapper) {
        sqlex = ((SqlExceptionWrapper)ex).getSqlException();
        break;
      }
      if (ex instanceof DriverException) {
        DriverException de = (DriverException)ex;
        try { code = StringUtils.toInt(de.getCode(), 0); } catch (DriverException de2) {}
      }
      ex = ex.getCause();
    }
    if (sqlex == null) {
      sqlex = SqlExceptionUtil.newSqlExceptionWithCode(StringUtils.getMessage(e), code);
    }
    return sqlex;
  }

  static public SQLException newSqlException(String message) {
    return newSqlExceptionWithCode(message, 0);
  }

  static public SQLException newSqlExceptionWithCode(String message, int code) {
    return new SQLException(message, "HY000", code);
  }
}
