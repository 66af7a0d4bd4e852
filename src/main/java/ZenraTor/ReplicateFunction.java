/*
 * Repeats the first argument's text the given number of times, so REPLICATE('ab', 3) yields
 * "ababab". A null text gives an empty string, and a count below 1 gives null.
 */
package ZenraTor;

public class ReplicateFunction extends AbstractFunction {

	public ReplicateFunction() {
		super("REPLICATE", java.sql.Types.VARCHAR, 2, 2);
	}
	
	@Override
	public Object evaluate(EvalContext ec, Object[] args) throws Exception {
		checkArguments(args);
		if (isNull(args[0])) {
			return "";
		}
		
		int count = ValueConverters.toInt(args[1], 0);
		if (count < 1) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		String text = ValueConverters.asString(args[0], null);
		
		for (;count>0;count--) buffer.append(text);
		
		return buffer.toString();	
	}

}
