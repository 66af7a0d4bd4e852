/*
 * Implements a UNICODE function that returns, as an INTEGER, the UTF-16 code of the first
 * character of its argument.
 */
package ZenraTor;

public class UnicodeFunction extends AbstractFunction{
    public UnicodeFunction() {
            super("UNICODE", java.sql.Types.INTEGER, 1, 1);
        }

    @Override
    public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
        checkArguments(args);
        // A null argument gives 0 and an empty string gives null; for example "Abc" yields 65.
        return isNull(args[0])?Integer.valueOf(0):ValueConverters.asString(args[0], "").chars().boxed().findFirst().orElse(null);
    }
}
