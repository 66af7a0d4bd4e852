/*
 * SQL MASK function that replaces the middle of a string with a single mask character. It keeps
 * the first start and last end characters, and both default to 0.
 */
package ZenraTor;

public class MaskFunction extends AbstractFunction {
    public MaskFunction() {
        // Takes 2 to 4 arguments: value, mask character, and optionally start and end.
        super("MASK", java.sql.Types.VARCHAR, 2, 4);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        // A null value, an empty value, a null mask or an empty mask each yield null rather than
        // an error.
        this.checkArguments(args);
        if (isNull(args[0])) {
            return null;
        } else if (isNull(args[1])) {
            return null;
        } else {
            String value = ValueConverters.asString(args[0], null);
            if (StringUtils.isEmpty(value)) {
                return null;
            } else {
                String maskChar = ValueConverters.asString(args[1], null);
                if (StringUtils.isEmpty(maskChar)) {
                    return null;
                } else if (maskChar.length() > 1) {
                    throw ErrorFactory.create("Function", ErrorFactory.localize("The value for mask_character must be a single character"));
                } else {
                    int start = 0;
                    if (args.length > 2) {
                        start = ValueConverters.toInt(args[2], 0);
                        if (start < 0) {
                            throw ErrorFactory.create("Function", ErrorFactory.localize("You must provide a positive number for {0} index.", "start"));
                        }
                    }

                    int end = 0;
                    if (args.length > 3) {
                        end = ValueConverters.toInt(args[3], 0);
                        if (end < 0) {
                            throw ErrorFactory.create("Function", ErrorFactory.localize("You must provide a positive number for {0} index.", "end"));
                        }
                    }

                    // Keep the first 'start' and the last 'end' characters, mask everything between.
                    int maskLength = value.length() - end - start;
                    // Example: "1234567890" with start 2 and end 3 gives 10 - 3 - 2 = 5 masked
                    // characters, so the result is "12*****890". When start plus end covers the
                    // whole string, it is returned unchanged.
                    if (maskLength < 1) {
                        return value;
                    } else {
                        StringBuilder builder = new StringBuilder(value.substring(0, start));

                        for(int i = 0; i < maskLength; ++i) {
                            builder.append(maskChar);
                        }

                        // Skipped when end is 0, since substring(length) would add nothing.
                        if (end > 0) {
                            builder.append(value.substring(value.length() - end));
                        }

                        return builder.toString();
                    }
                }
            }
        }
    }
}
