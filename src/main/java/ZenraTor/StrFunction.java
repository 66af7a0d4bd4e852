/*
 * Implements STR, turning a number into text that fits a length (default 10) with an optional
 * decimal count, clamped to 16, using the helpers below for casts, text and HALF_UP rounding.
 */
package ZenraTor;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StrFunction extends AbstractFunction {

	public StrFunction( ) {
		super( "STR", java.sql.Types.VARCHAR, 1, 3 );
	}

	@Override
	public Object evaluate( EvalContext ctxt, Object[] args )
			throws Exception {

		checkArguments( args );
		if ( isNull( args[0] ) ) {
			return null;
		}

		double inNumber = 0;
		int length = 10;
		int decimal = -1;
		try {
			inNumber = ValueConverters.toDouble( args[0], 0D );
		} catch ( Exception e ) {
			throw ErrorFactory.create( "Function",
					ErrorFactory.localize( "You must provide a number to convert." ) );
		}

		if ( args.length > 1 ) {
			length = ValueConverters.toInt( args[1], 0 );

			if ( length < 0 ) {
				throw ErrorFactory.create( "Function",
						ErrorFactory.localize( "You must specify a positive number for the length." ) );
			}
		}

		// A length of 0 yields null rather than an empty string.
		if ( length == 0 ) {
			return null;
		}

		if ( args.length > 2 ) {
			decimal = ValueConverters.toInt( args[2], 0 );

			if ( decimal < 0 ) {
				throw ErrorFactory.create( "Function",
						ErrorFactory.localize( "You must provide a positive number for the decimal parameter." ) );
			} else if ( decimal > 16 ) {
				decimal = 16;
			}
		}

		String sign = "";
		if ( inNumber < 0 ) {
			sign = "-";
			inNumber = Math.abs( inNumber );
			// The minus sign takes one of the length places, so STR(-5, 2) leaves one place for
			// "5" and returns "-5".
			length--;
		}

		// With no decimal count the whole part is rounded: 2.7 gives "3".
		long whole = StrFunction.toLong( decimal <= 0 ? Math.round( inNumber ) : Math.floor( inNumber ) );
		String out = "";
		// A whole part longer than the remaining length gives that many asterisks with no sign, so
		// STR(12345, 3) returns "***".
		if ( StrFunction.toText( whole ).length( ) > length ) {
			while ( length-- > 0 ) {
				out += "*";
			}
			return out;
		} else {
			out = StrFunction.toText( whole );
			length -= out.length( );
			if ( decimal <= 0 ) {
				return sign + out;
			}

			else if ( length <= 1 ) {
				return sign + out;
			}
			
			// reserve one place for the decimal point
			length--;

			decimal = Math.min( length, decimal );
			double decs = StrFunction.roundScale( decimal, inNumber );
			// Adding 1 to the fraction keeps its leading zeros, and the leading "1" is then cut
			// off: for STR(2.756, 6, 2), decs is 2.76, the fraction part becomes "76" and the
			// result is "2.76".
			out = StrFunction.toText( StrFunction.toLong( decs ) ) + "." + StrFunction.toText(
					Math.round( (decs % 1 + 1) * Math.pow( 10, decimal )) 
					).substring( 1 );
		}

		return sign + out;
	}

	private static long toLong( double arg ) {
		return (long) arg;
	}

	private static String toText( long arg ) {
		return "" + arg;
	}

	private static double roundScale( int places, double originalValue ) {
		BigDecimal bd = BigDecimal.valueOf( originalValue );
		bd = bd.setScale( places, RoundingMode.HALF_UP );
		return bd.doubleValue( );
	}
}
