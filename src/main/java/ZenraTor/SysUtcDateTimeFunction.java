/*
 * Defines a zero-argument function that returns the current UTC time as a CalendarDate, declared
 * as TIMESTAMP.
 */
package ZenraTor;

import java.sql.Types;

public class SysUtcDateTimeFunction extends AbstractFunction {

    public SysUtcDateTimeFunction() {
        super("SYSUTCDATETIME", Types.TIMESTAMP, 0, 0);
    }

    @Override
    public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
        checkArguments(args);
        return CalendarDate.utcNow();
    }
}
