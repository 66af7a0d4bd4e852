package ZenraTor;

import java.util.List;

final class IsNullFunction extends BaseFunction {

    private ColumnValue cachedResultType;

    public IsNullFunction(Database db, List<Expression> args) {
        super(db, "ISNULL", args);
    }

    @Override
    public Object evaluate(RowContext ctx, ClientInfo data) throws Exception {

        // A null result passes through without conversion.
        Object o = super.evaluate(ctx, data);
        if (o == null) {
            return null;
        }

        // The result is converted to the first argument's type and scale; that type is resolved
        // once and cached for later rows.
        ColumnValue cv = getValueType(ctx);
        return ctx.getConverter().convert(o, cv.type, cv.scale, null);
    }

    @Override
    public ColumnValue getValueType(RowContext ctx) throws Exception {
        if (cachedResultType == null) {
            cachedResultType = getArgument(0).getValueType(ctx);
        }
        return cachedResultType;
    }
}
