/*
 * Implements one-argument SQUARE: a null argument yields null, otherwise the value converted to
 * double is multiplied by itself.
 */
package ZenraTor;

public class SquareFunction extends AbstractFunction {
  public SquareFunction() {
    super("SQUARE", java.sql.Types.DOUBLE, 1, 1);
  }

  @Override
  public Object evaluate(EvalContext context, Object[] args) throws Exception {
    checkArguments(args);
    if (isNull(args[0])) return null;
    double dblValue = ValueConverters.toDouble(args[0], 0.0D);
    return Double.valueOf(dblValue * dblValue);
  }
}
