package ZenraTor;

import java.sql.SQLException;

/**
 * Single-method availability check that may throw SQLException.
 */
public interface SqlAvailabilityCheck {
	boolean isAvailable() throws SQLException;
}
