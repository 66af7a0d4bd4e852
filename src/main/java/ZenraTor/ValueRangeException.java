package ZenraTor;

import java.sql.SQLException;

/**
 * A value the target database cannot store, such as a date before its first one.
 */
public class ValueRangeException extends SQLException {

    /**
     * The SQLState stays null and the vendor code 0.
     */
    public ValueRangeException(String message) {
        super(message);
    }
}
