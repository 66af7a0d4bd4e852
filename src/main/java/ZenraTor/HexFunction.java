/*
 * SQL function HEX that takes exactly one argument and returns uppercase hexadecimal text for a
 * number or a string.
 */
package ZenraTor;

public class HexFunction extends AbstractFunction {
    public HexFunction() {
        super("HEX", java.sql.Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(final EvalContext context, final Object[] args) throws Exception {
        checkArguments(args);

        String hex = "";
        if (isNull(args[0])) {
            return null;
        }
        else if (args[0] instanceof Long || args[0] instanceof Integer || args[0] instanceof Double) {
            // Long.toHexString writes negative values in two's complement, so 255 gives "FF" and
            // -1 gives sixteen Fs.
            hex = Long.toHexString(ValueConverters.asLong(args[0], 0L));
        }
        else if (args[0] instanceof String) {
            final byte[] s = StringUtils.toBytes(ValueConverters.asString(args[0], null));

            // Each byte is masked to 0..255 and formatted as exactly two digits, so byte 0x0A
            // contributes "0a" and not "a".
            for (int i = 0; i < s.length; ++i) {
                final int c = s[i] & 0xFF;
                hex += String.format("%02x", c);
            }
        }
        else {
            // Any type other than Long, Integer, Double or String is rejected with an error
            // instead of being converted.
            throw ErrorFactory.create("Function", ErrorFactory.localize("The parameter is not a valid value."));
        }

        // Both branches build lowercase digits, and this single step turns them into uppercase.
        return hex.toUpperCase();
    }
}
