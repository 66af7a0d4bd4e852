/*
 * Returns a string of as many spaces as its single argument, or null for a null argument.
 */
package ZenraTor;

/**
 * Implements the SPACE() function.
 */
public class SpaceFunction extends AbstractFunction {

    public SpaceFunction() {
        super("SPACE", java.sql.Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] args)
            throws Exception {
        checkArguments(args);
        if (isNull(args[0]))
            return null;
        // The default of 0 is passed to the conversion. Zero or a negative count gives an empty
        // string, and 3 gives three spaces.
        int count = ValueConverters.toInt(args[0], 0);
        String spaces = "";
        for (; count > 0; --count) {
            spaces += ' ';
        }
        return spaces;
    }

}
