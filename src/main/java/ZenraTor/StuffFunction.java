/*
 * Removes length characters from the source at a 1-based start and inserts the replacement there.
 * Example: ('abcdef', 2, 3, 'XY') gives start 1, keeps 'a', drops 'bcd' and returns 'aXYef'.
 */
package ZenraTor;

public class StuffFunction extends AbstractFunction {
    public StuffFunction() {
        super("STUFF", java.sql.Types.VARCHAR, 4, 4);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        int start;
        checkArguments(args);
        if (isNull(args[0])) {
            return null;
        }
        String source = ValueConverters.asString(args[0], null);
        String replace = ValueConverters.asString(args[3], "");
        try {
            start = ValueConverters.toInt(args[1], 0) - 1;
        } catch (Exception ex) {
            throw ErrorFactory.create("Function", ErrorFactory.localize("You must specify an integer for the start position."));
        }
        int length;
        try {
            length = ValueConverters.toInt(args[2], 0);
        } catch (Exception ex2) {
            throw ErrorFactory.create("Function", ErrorFactory.localize("You must specify an integer for the length."));
        }
        // A start outside the source, or a negative length, returns null. A length that runs past
        // the end just removes the rest of the string.
        if (start < 0 || start >= source.length() || length < 0) {
            return null;
        }
        return source.substring(0, start) + replace + source.substring(Math.min(source.length(), start + length));
    }
}
