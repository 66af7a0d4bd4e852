/*
 * Scalar function that passes its first argument, with every further argument as a key, to one
 * shared Flattener; fewer than two arguments raise an error.
 */
package ZenraTor;

public class FlattenXmlFunction extends BaseFunction implements ScalarFunction {
	private static final Flattener FLATTENER = new Flattener();

	@Override
	public String evaluate(String[] args) throws ConversionException {
		if (args.length < 2) {
			throw ErrorFactory.create("FLATTENXML", "You must set at least two parameters.");
		}

		String[] keys = new String[args.length - 1];
		for (int i = 1; i < args.length; i++) {
			keys[i - 1] = args[i];
		}

		return FLATTENER.flatten(args[0], keys);
	}
}
