package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.MinorThan;
import net.sf.jsqlparser.util.deparser.ExpressionDeParser;
import net.sf.jsqlparser.util.deparser.SelectDeParser;
import net.sf.jsqlparser.util.deparser.StatementDeParser;

/**
 * Turns the T-SQL and ODBC function calls of a statement into Impala's: DATEADD, DATEDIFF,
 * DATEPART, DATE_TRUNC, renamed functions and SQUARE. Every function call of the statement,
 * nested ones included, goes through the rewriters in turn. A call of a function the driver
 * evaluates itself (an AbstractFunction) whose arguments are all literals becomes its value.
 * A comparison with a date range, `x = LAST_MONTH()`, becomes (x >= start AND x < end).
 */
public class StatementRewriter {
    private final ExpressionRewriter[] rewriters = {
        // The driver's own evaluators come first: the Impala calls the converters write (TRUNC
        // for DATE_TRUNC2) are the server's and are not evaluated again.
        new DayNameFunction(), new DayOfMonthFunction(), new HexFunction(), new HourFunction(),
        new IsDateFunction(), new LastWeekFunction(), new LeastFunction(), new MakeDateFunction(),
        new MaskFunction(), new MinuteFunction(), new MonthFunction(), new MonthNameFunction(),
        new NegateFunction(), new OctetLengthFunction(), new PatIndexFunction(), new PiFunction(),
        new LastDayOfQuarterFunction(), new QuoteNameFunction(), new RadiansFunction(), new RandFunction(),
        new ReplicateFunction(), new RightFunction(), new RoundFunction(), new RowNumberFunction(),
        new RtrimFunction(), new SecondFunction(), new SignFunction(), new SinFunction(),
        new SmallDateTimeFromPartsFunction(), new SoundexFunction(), new SpaceFunction(),
        new SqrtFunction(), new SquareFunction(), new StrFunction(), new StrToDateFunction(),
        new StuffFunction(), new SubstringFunction(), new SysUtcDateTimeFunction(), new ToDaysFunction(),
        new ToStringFunction(), new TruncFunction(), new UnicodeFunction(), new XmlEscapeFunction(),
        new YearFunction(),
        new DateAddConverter(), new DateDiffConverter(), new DatePartRewriter(),
        new DateTruncRewriter(),
        new FunctionAliases(), new SquareRewriter()
    };
    private final DateRangeBase[] ranges;

    /**
     * The date ranges write their bounds in the context's literal text.
     */
    public StatementRewriter(QueryContext context) {
        this.ranges = new DateRangeBase[] {
            new TodayRange(context), new ThisMonthPeriod(context), new ThisYearRange(context),
            new LastMonthRange(context), new LastQuarterRange(context), new LastNMonthsRange(context),
            new LastNYearsRange(context)
        };
    }

    public SqlExpression rewrite(ColumnItem item) throws Exception {
        SqlExpression result = item;
        if (item.hasQualifier()) {
            // A qualified name such as db.f is the database's own function: it is sent as written.
            return result;
        }
        for (ExpressionRewriter r : this.rewriters) {
            if (result instanceof ColumnItem) {
                result = r.rewrite((ColumnItem)result);
            }
        }
        return result;
    }

    /**
     * `x = RANGE(n)`, with no argument or a literal one, as (x >= start AND x < end); null for
     * any other comparison.
     */
    Expression rewrite(EqualsTo equalsTo) throws Exception {
        if (!(equalsTo.getRightExpression() instanceof Function)) {
            return null;
        }
        FunctionCall call = new FunctionCall((Function)equalsTo.getRightExpression());
        SqlExpression arg = call.getArguments().isEmpty() ? null : call.getArguments().get(0);
        for (DateRangeBase range : this.ranges) {
            if (range.getName().equalsIgnoreCase(call.getName()) && !call.hasQualifier() && (arg == null || arg instanceof Literal)) {
                range.count = arg == null ? 0 : arg.getValue().asInt(0);
                Expression x = equalsTo.getLeftExpression();
                return new Parenthesis(new AndExpression(
                        new GreaterThanEquals().withLeftExpression(x).withRightExpression(range.getStart().toExpression()),
                        new MinorThan().withLeftExpression(x).withRightExpression(range.getEnd().toExpression())));
            }
        }
        return null;
    }

    /**
     * Rewrites the command in place; a command without a call to rewrite is left as parsed.
     */
    public void rewrite(CommandInfo command) throws Exception {
        StringBuilder buffer = new StringBuilder();
        boolean[] changed = new boolean[1];
        Exception[] failure = new Exception[1];
        ExpressionDeParser expressions = new ExpressionDeParser() {
            @Override
            public void visit(Function function) {
                try {
                    FunctionCall call = new FunctionCall(function);
                    SqlExpression result = rewrite(call);
                    if (result == call) {
                        super.visit(function);
                        return;
                    }
                    changed[0] = true;
                    if (result.toExpression() instanceof Function) {
                        super.visit((Function)result.toExpression());
                    } else {
                        result.toExpression().accept(this);
                    }
                } catch (Exception e) {
                    if (failure[0] == null) {
                        failure[0] = e;
                    }
                }
            }

            @Override
            public void visit(EqualsTo equalsTo) {
                try {
                    Expression range = rewrite(equalsTo);
                    if (range == null) {
                        super.visit(equalsTo);
                        return;
                    }
                    changed[0] = true;
                    range.accept(this);
                } catch (Exception e) {
                    if (failure[0] == null) {
                        failure[0] = e;
                    }
                }
            }
        };
        SelectDeParser selects = new SelectDeParser(expressions, buffer);
        expressions.setSelectVisitor(selects);
        expressions.setBuffer(buffer);
        command.getParsed().accept(new StatementDeParser(expressions, selects, buffer));
        if (failure[0] != null) {
            throw failure[0];
        }
        if (changed[0]) {
            command.load(buffer.toString());
        }
    }
}
