/*
 * SQL SOUNDEX function that builds a four-character code: the first letter followed by digit codes
 * for later letters, padded with '0'.
 */
package ZenraTor;

public class SoundexFunction extends AbstractFunction {
    public SoundexFunction() {
        super("SOUNDEX", java.sql.Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        this.checkArguments(args);
        // Null or empty input yields "0000" instead of an error.
        if (args[0] == null) {
            return "0000";
        } else if (args[0] instanceof String && ((String)args[0]).length() == 0) {
            return "0000";
        } else {
            String value = ValueConverters.asString(args[0], null).toUpperCase();
            String code = "" + value.charAt(0);

            // Letters outside the table, such as vowels, H, W and Y, add nothing. Each matching
            // letter adds its digit, even when it repeats the previous one. Scanning stops once
            // four characters exist. Example: "Robert" gives R, then B→1, R→6, T→3, so the result
            // is "R163".
            for(int i = 1; i < value.length() && code.length() < 4; ++i) {
                switch(value.charAt(i)) {
                case 'B':
                case 'F':
                case 'P':
                case 'V':
                    code = code + '1';
                    break;
                case 'C':
                case 'G':
                case 'J':
                case 'K':
                case 'Q':
                case 'S':
                case 'X':
                case 'Z':
                    code = code + '2';
                    break;
                case 'D':
                case 'T':
                    code = code + 3;
                    break;
                case 'L':
                    code = code + 4;
                    break;
                case 'M':
                case 'N':
                    code = code + 5;
                    break;
                case 'R':
                    code = code + 6;
                }
            }

            // Pads short results, so "Lee" becomes "L000".
            while(code.length() < 4) {
                code = code + '0';
            }

            return code;
        }
    }
}
