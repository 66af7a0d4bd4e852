package ZenraTor;

public class SignFunction extends SqlFunction {


    public SignFunction() {
        super("SIGN", 4, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] values) throws Exception {
        validateArgs(values);
        if (isNullArg(values[0])) {
            return null;
        }
        double a = converter.toDouble(values[0], 1d);
        if (a == 0.0) {
            return 0;
        }
        if (a < 0.0) {
            return -1;
        }
        return 1;
    }
}
