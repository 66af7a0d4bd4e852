/*
 * Implements OCTET_LENGTH, a one-argument SQL function that converts its argument to a string,
 * encodes it with StringUtils.toBytes and returns the byte count as an Integer. A null argument
 * yields null.
 */
package ZenraTor;

public class OctetLengthFunction extends AbstractFunction
{
	public OctetLengthFunction()
	{
		super("OCTET_LENGTH", java.sql.Types.INTEGER, 1, 1);
	}

    @Override
    public Object evaluate(EvalContext context, Object[] params) throws Exception
    {
        checkArguments(params);
        if(isNull(params[0]))
            return null;
        String paramString = ValueConverters.asString(params[0], "");
        try
        {
            byte[] p = StringUtils.toBytes(paramString);
            return Integer.valueOf(p.length);
        }
        catch(Exception e)
        {
            throw ErrorFactory.create("Function",
                ErrorFactory.localize("It doesn't support to convert the '{0}' to '{1}'.", new Object[] {
                    params[0].getClass().toString(), "BINARY"
                }));
        }
    }

}
