package ZenraTor;

import java.sql.SQLException;

/**
 * Carries an SQLException through code that throws other exceptions, so that
 * SqlExceptionUtil.toSqlException gives it back as it was.
 */
public class SqlExceptionWrapper extends Exception {
    private final SQLException sqlException;

    public SqlExceptionWrapper(SQLException sqlException) {
        super(sqlException.getMessage(), sqlException);
        this.sqlException = sqlException;
    }

    public SQLException getSqlException() {
        return this.sqlException;
    }
}
