package ZenraTor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A metadata result set of the target database, read by column name.
 */
public class ResultSetWrapper {
    private final ResultSet resultSet;

    public ResultSetWrapper(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public boolean next() throws SQLException {
        return this.resultSet.next();
    }

    public String getString(String column) throws SQLException {
        // A column name that is not in the result throws SQLException, per JDBC.
        return this.resultSet.getString(column);
    }

    public int getInt(String column) throws SQLException {
        // SQL NULL reads as 0, as JDBC getInt gives it.
        return this.resultSet.getInt(column);
    }

    public void close() throws SQLException {
        this.resultSet.close();
    }
}
