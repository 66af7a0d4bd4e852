package ZenraTor;

public class UnicodeFunction extends AbstractFunction{
    public UnicodeFunction() {
            super("UNICODE", 4, 1, 1);
        }

    @Override
    public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
        validateArgs(args);
        // A null argument gives 0; otherwise the result is the UTF-16 code unit of the first
        // character.
        return isNull(args[0])?0:(int)TypeConverter.asString(args[0], (String) null).charAt(0);
    }
}
