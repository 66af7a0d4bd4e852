/*
 * Evaluates a literal inside an expression. evaluate returns null for a missing or NULL literal;
 * otherwise it converts the literal's value with the precision that getPrecisionInfo works out
 * once and caches. Number literals go through a BigDecimalEvaluator made on first use, other types
 * through the row context's evaluator, and isConstant always reports true.
 */
package ZenraTor;

import java.math.BigDecimal;
import java.sql.Types;

final class ConstantExpressionEvaluator extends AbstractDefaultHandler {
	/**
	 * Shared evaluator for the null literal, whose evaluate returns null before touching any
	 * context.
	 */
	public static final ConstantExpressionEvaluator NULL_INSTANCE = new ConstantExpressionEvaluator(LiteralValue.nullValue());
	private final LiteralValue source;
	private PrecisionInfo precisionInfo;
	private Evaluator numberEvaluator;

	public ConstantExpressionEvaluator(LiteralValue source) {
		this.source = source;
	}

	@Override
	public Object evaluate(RowContext ctx, ResultSetReader scope) throws Exception {
		if (source == null) {
			return null;
		}

		DataType type = source.getType();
		if (DataType.NULL == type) {
			return null;
		}

		PrecisionInfo info = getPrecisionInfo(ctx);

		Evaluator evaluator;
		if (type == DataType.NUMBER) {
			if (numberEvaluator == null) {
				numberEvaluator = new BigDecimalEvaluator();
			}

			evaluator = numberEvaluator;
		} else {
			evaluator = ctx.getEvaluator();
		}

		return evaluator.evaluate(source.getValue(), info.precision, -1, null);
	}

	@Override
	public PrecisionInfo getPrecisionInfo(RowContext ctx) throws Exception {
		// Computed on the first call and then reused, so a context passed later has no effect; a
		// precision already set on the literal takes priority.
		if (precisionInfo == null) {
			if (source.getPrecisionInfo() != null) {
				precisionInfo = source.getPrecisionInfo();
			} else {
				int type = source.getTypeCode();
				int length;
				int precision;
				int scale;
				String len = null;
				String p = null;
				String s = null;

				if (type == Types.DOUBLE) {
					if (source.getValue() instanceof String) {
						String strValue = (String) source.getValue();
						if (!StringUtils.isBlank(strValue)) {
							BigDecimal bigdecimal = ctx.getNumberParser().parse(strValue, new BigDecimal(0));
							length = bigdecimal.precision();
							// A numeric string longer than 15 digits is switched to DECIMAL with
							// its own precision and scale; for example, 1234567890.1234567 has
							// precision 17 and scale 7.
							if (length > 15) {
								scale = bigdecimal.scale();
								precision = length < scale ? scale : length;
								type = Types.DECIMAL;
								p = StringUtils.intToString(precision);
								s = StringUtils.intToString(scale);
							}
						}
					}
				} else if (type == Types.DECIMAL && source.getValue() instanceof BigDecimal) {
					BigDecimal d = (BigDecimal) source.getValue();
					length = d.precision();
					scale = d.scale();
					// Precision is raised to the scale when the scale is larger: 0.005 has
					// precision 1 and scale 3, giving precision 3 and scale 3.
					precision = length < scale ? scale : length;
					p = StringUtils.intToString(precision);
					s = StringUtils.intToString(scale);
				}

				// Types other than DOUBLE and DECIMAL, and DOUBLE strings of up to 15 digits,
				// arrive with no length, precision or scale, leaving the sizes to the type system.
				int[] sizes = TypeUtil.resolvePrecision(ctx.getTypeSystem(), type, len, p, s, false);
				precisionInfo = new PrecisionInfo(type, sizes[0], sizes[1], sizes[2]);
			}
		}

		return precisionInfo;
	}

	@Override
	public boolean isConstant() throws Exception {
		return true;
	}
}
