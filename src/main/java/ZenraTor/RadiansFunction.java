/*
 * SQL RADIANS of one argument: null input gives null, otherwise its double value times π/180.
 */
package ZenraTor;

public class RadiansFunction extends AbstractFunction {
    public RadiansFunction() {
        super("RADIANS", java.sql.Types.DOUBLE, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] args) throws Exception {
        checkArguments(args);
        if (isNull(args[0])) {
            return null;
        }
        // Example: 180 × 0.017453292519943295 ≈ 3.14159.
        return ValueConverters.toDouble(args[0], 0.0d) * 0.017453292519943295d;
    }
}
