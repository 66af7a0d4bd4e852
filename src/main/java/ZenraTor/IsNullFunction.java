/*
 * Evaluates the base function and, unless the result is null, re-parses its string form into the
 * type and scale reported by the first argument. That type and scale are read once per instance
 * and cached.
 */
package ZenraTor;

import java.util.List;

final class IsNullFunction extends BaseFunction {

    private PrecisionInfo cachedResultType;

    public IsNullFunction(Database db, List<ProcessingHandler> args) {
        super(db, "ISNULL", args);
    }

    @Override
    public Object evaluate(RowContext ctx, ResultSetReader data) throws Exception {

        Object o = super.evaluate(ctx, data);
        if (o == null) {
            return null;
        }

        PrecisionInfo cv = getPrecisionInfo(ctx);
        return ctx.getConverter().parse(ValueConverters.asString(o, null), cv.type, cv.scale);
    }

    @Override
    public PrecisionInfo getPrecisionInfo(RowContext ctx) throws Exception {
        // Filled on the first call and reused afterwards, so the first argument's type is assumed
        // not to change between rows or contexts.
        if (cachedResultType == null) {
            cachedResultType = getArgument(0).getPrecisionInfo(ctx);
        }
        return cachedResultType;
    }
}
