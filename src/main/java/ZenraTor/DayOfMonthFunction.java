/*
 * Registered as DAYOFMONTH with SQL INTEGER type; evaluation passes context and arguments
 * unchanged to a DayOfMonthEvaluator.
 */
package ZenraTor;

public class DayOfMonthFunction extends AbstractFunction {

    private DayOfMonthEvaluator delegate = new DayOfMonthEvaluator();

    public DayOfMonthFunction() {
        super("DAYOFMONTH", java.sql.Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] args) throws Exception {
        return delegate.evaluate(evalContext, args);
    }
}
