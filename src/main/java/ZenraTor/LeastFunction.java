/*
 * Returns the smallest argument according to the context's comparator, or null when any argument
 * is null. A single argument is returned unchecked.
 */
package ZenraTor;

public class LeastFunction extends AbstractFunction {

	public LeastFunction() {
		super("LEAST", -99, 1, -1);
	}
	
	@Override
	public Object evaluate(EvalContext ec, Object[] args) throws Exception {
		checkArguments(args);
		
		if (args.length == 1) {
			return args[0];
		}
		
		Object o = args[0];
		ValueComparator ct = ec.getComparator();
		for (int i = 0; i < args.length; i++) {
			Object po = args[i];
			// A null among the arguments makes the whole result null.
			if (isNull(po)) {
				return null;
			}
			
			if (ct.test(po, o, ComparisonOperator.SMALLER)) {
				o = po;
			}
		} 
		
		return o;
	}

}
