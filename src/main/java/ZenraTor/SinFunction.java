/*
 * Implements SIN with exactly one argument and a DOUBLE result. A null argument gives null.
 * Otherwise the value is converted to double, with 0.0 passed as the fallback, and fed to
 * Math.sin, which works in radians.
 */
package ZenraTor;

public class SinFunction extends AbstractFunction
{
    public SinFunction() {
        super("SIN", java.sql.Types.DOUBLE, 1, 1);
    }
    
    @Override
    public Object evaluate(final EvalContext evalContext, final Object[] args) throws Exception {
        this.checkArguments(args);
        if (this.isNull(args[0])) {
            return null;
        }
        return Math.sin(ValueConverters.toDouble(args[0], 0.0));
    }
}
