/*
 * Evaluates NEGATE on one argument: null stays null, each supported numeric box is subtracted from
 * zero of its own type, and any other type raises a Function error.
 */
package ZenraTor;

import java.math.BigDecimal;

/**
 * Negates a numeric value.
 * */
public class NegateFunction extends AbstractFunction {

	public NegateFunction( ) {

		super( "NEGATE", -99, 1, 1 );
	}

	@Override
	public Object evaluate( EvalContext ctxt, Object[] args )
			throws Exception {

		checkArguments( args );

		if ( isNull(args[0])) {
			return null;
		} else if ( args[0] instanceof Short ) {
			// The short is promoted to int before the subtraction, so the result comes back as an
			// Integer, for example -5 for a Short 5.
			return 0 - ((Short) args[0])
							.shortValue( );
		} else if ( args[0] instanceof Integer ) {
			return 0 - ((Integer) args[0])
							.intValue( );
		} else if ( args[0] instanceof Long ) {
			return 0L - ((Long) args[0]).longValue( );
		} else if ( args[0] instanceof Double ) {
			return 0.0 - ((Double) args[0]).doubleValue( );
		} else if ( args[0] instanceof Float ) {
			return 0.0F - ((Float) args[0]).floatValue( );
		} else if (args[0] instanceof BigDecimal) {
			BigDecimal bd = ((BigDecimal)args[0]); 
			return new BigDecimal("0").subtract(bd);
		} else {
			throw ErrorFactory.create( "Function",
					ErrorFactory.localize( "Invalid dataTypes for Function NEGATE." ) );
		}
	}
}
