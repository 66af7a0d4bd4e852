package ZenraTor;

public class ToStringFunction extends AbstractFunction {
    public ToStringFunction() {
        super("TOSTRING", java.sql.Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] objArr) throws Exception {
        checkArguments(objArr);
        // With no arguments the result is an empty string rather than null.
        if (objArr == null || objArr.length <= 0) {
            return "";
        }
        return ValueConverters.asString(objArr[0], "");
    }
}
