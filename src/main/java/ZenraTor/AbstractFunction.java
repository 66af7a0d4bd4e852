package ZenraTor;

/**
 * A SQL function the driver can evaluate itself. As a rewriter it replaces a call of its name
 * whose arguments are all literals with the value, when the function is deterministic and may
 * be pushed down; other calls are left for the server.
 */
public abstract class AbstractFunction implements ExpressionRewriter {
    private final String name;
    private final int type;
    private final int minArgs;
    private final int maxArgs;

    /**
     * The type is the result's java.sql.Types code (-99 when it follows the arguments); a maximum
     * of -1 takes any number of arguments.
     */
    public AbstractFunction(String name, int type, int minArgs, int maxArgs) {
        this.name = name;
        this.type = type;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    public abstract Object evaluate(EvalContext context, Object[] args) throws Exception;

    protected void checkArguments(Object[] args) throws Exception {
        // A negative maximum means no upper limit: min 1 and max -1 accept any count from one.
        if (args.length < this.minArgs || (this.maxArgs >= 0 && args.length > this.maxArgs)) {
            throw ErrorFactory.create("Function", ErrorFactory.localize("The function {0} does not take {1} arguments.", this.name, args.length));
        }
    }

    protected boolean isNull(Object value) {
        return value == null;
    }

    public boolean isDeterministic() {
        return true;
    }

    public boolean canPushDown() {
        return true;
    }

    protected Object toResult(double value) {
        return Double.valueOf(value);
    }

    @Override
    public boolean matches(ColumnItem item) {
        // The name is compared ignoring case, and only a function that is deterministic and may be
        // pushed down is folded.
        if (!(item instanceof FunctionCall) || !this.name.equalsIgnoreCase(item.getName()) || !isDeterministic() || !canPushDown()) {
            return false;
        }
        for (SqlExpression arg : ((FunctionCall)item).getArguments()) {
            // One argument that is not a literal, or whose type is unknown, leaves the whole call
            // to the server.
            if (!(arg instanceof Literal) || arg.getValue().getType() == DataType.UNKNOWN) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value as a literal: a date prints as CAST('...' AS TIMESTAMP), or AS DATE for a DATE
     * function. A double without a literal form (NaN, infinity) leaves the call to the server.
     */
    @Override
    public SqlExpression rewrite(ColumnItem item) throws Exception {
        if (!matches(item)) {
            return item;
        }
        ExpressionList<SqlExpression> arguments = ((FunctionCall)item).getArguments();
        Object[] args = new Object[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            LiteralValue v = arguments.get(i).getValue();
            String text = v.asString(null);
            // NULL literals become null and non-numbers stay text. Number text of at most 18
            // digits always fits a long and becomes a Long; anything else, e.g. 1.5 or 1e3,
            // becomes a Double.
            args[i] = v.getType() == DataType.NULL ? null
                    : v.getType() != DataType.NUMBER ? text
                    : text.matches("-?\\d{1,18}") ? (Object)Long.valueOf(text) : (Object)Double.valueOf(text);
        }
        // The count is checked only after matching, so a call with the wrong count throws instead
        // of going to the server.
        checkArguments(args);
        Object value = evaluate(new EvalContext(), args);
        // A null result becomes a NULL literal rather than keeping the call.
        if (value == null) {
            return new Literal(DataType.NULL, "NULL");
        } else if (value instanceof CalendarDate) {
            ExpressionList<SqlExpression> cast = new ExpressionList<>();
            // For a DATE result only the first ten characters of the value's text are kept.
            cast.add(new Literal(DataType.STRING, this.type == java.sql.Types.DATE ? value.toString().substring(0, 10) : value.toString()));
            cast.add(new Literal(DataType.STRING, this.type == java.sql.Types.DATE ? "DATE" : "TIMESTAMP"));
            return new FunctionCall("CAST", cast);
        } else if (value instanceof Double && !Double.isFinite((Double)value)) {
            return item;
        }
        // Numbers give NUMBER literals; any other value gives a STRING literal.
        return new Literal(value instanceof Number ? DataType.NUMBER : DataType.STRING, ValueConverters.asString(value, null));
    }
}
