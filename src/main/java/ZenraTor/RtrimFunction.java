/*
 * Implements a one-argument RTRIM SQL function returning VARCHAR: the argument is converted to a
 * string and its trailing spaces removed.
 */
package ZenraTor;

/*
 * RTRIM
 *
 * 去除右边的空格
 *
 */
public class RtrimFunction extends AbstractFunction {

    public RtrimFunction() {
        super("RTRIM", java.sql.Types.VARCHAR, 1, 1);
    }

    /**
     * 去除送过来的字符串的右边的空格
     */
    @Override
    public Object evaluate(EvalContext ctx, final Object[] args) throws Exception {
        checkArguments(args);
        return StringUtils.rtrim(ValueConverters.asString(args[0], null));
    }

}
