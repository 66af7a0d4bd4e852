/*
 * SQL TOSTRING of one argument, converted through ValueConverters.asString with "" as the
 * fallback.
 */
package ZenraTor;

public class ToStringFunction extends AbstractFunction {
    public ToStringFunction() {
        super("TOSTRING", java.sql.Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] args) throws Exception {
        checkArguments(args);
        if (args == null || args.length <= 0) {
            return "";
        }
        return ValueConverters.asString(args[0], "");
    }
}
