package ZenraTor;

import java.util.Arrays;
import net.sf.jsqlparser.expression.CastExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.statement.create.table.ColDataType;

/**
 * A call of a function by name with a list of arguments, and the qualifier of a name such as db.f.
 */
public class FunctionCall extends ColumnItem {
    private final String name;
    private final ExpressionList<SqlExpression> arguments;
    private Function parsed;
    private String qualifier;

    /**
     * The list is kept, not copied; being raw, it may hold LiteralValue items as well as nodes.
     */
    public FunctionCall(String name, ExpressionList arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public FunctionCall(String name, String qualifier, ExpressionList arguments) {
        this(name, arguments);
        this.qualifier = qualifier;
    }

    FunctionCall(Function parsed) {
        // The last name part is the function name and the earlier parts, joined by '.', the
        // qualifier; e.g. db.s.f gives f and db.s.
        this(parsed.getMultipartName().get(parsed.getMultipartName().size() - 1), new ExpressionList<SqlExpression>());
        this.parsed = parsed;
        int parts = parsed.getMultipartName().size();
        if (parts > 1) {
            this.qualifier = String.join(".", parsed.getMultipartName().subList(0, parts - 1));
        }
        // A call without a parameter list leaves arguments empty.
        if (parsed.getParameters() != null) {
            for (Expression e : parsed.getParameters()) {
                this.arguments.add(Condition.of(e));
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public ExpressionList<SqlExpression> getArguments() {
        return this.arguments;
    }

    private static Expression argument(Object arg) {
        // A raw LiteralValue is wrapped in a Literal first; any other item must be a
        // SqlExpression, or the cast throws.
        return arg instanceof LiteralValue ? new Literal((LiteralValue)arg).toExpression() : ((SqlExpression)arg).toExpression();
    }

    /**
     * CAST with a value and a type name, such as 'VARCHAR(20)', prints as CAST(value AS type).
     */
    @Override
    public Expression toExpression() {
        // A parsed call with no arguments is returned unchanged; once arguments are present the
        // call is rebuilt from them.
        if (this.parsed != null && this.arguments.isEmpty()) {
            return this.parsed;
        }
        // The arguments may hold literal values as well as nodes.
        java.util.List<?> args = this.arguments;
        // Only a CAST with exactly two arguments becomes a CastExpression; other counts print as
        // an ordinary call.
        if (this.name.equalsIgnoreCase("CAST") && args.size() == 2) {
            // A literal type argument is read as its string value; any other item uses toString.
            String type = args.get(1) instanceof Literal ? ((Literal)args.get(1)).getValue().asString("") : args.get(1).toString();
            ColDataType dataType = new ColDataType();
            // E.g. "DECIMAL(10, 2)" gives type DECIMAL with arguments 10 and 2; "INT" gives no
            // arguments.
            int paren = type.indexOf('(');
            dataType.setDataType(paren < 0 ? type : type.substring(0, paren));
            if (paren >= 0) {
                dataType.setArgumentsStringList(Arrays.asList(type.substring(paren + 1, type.lastIndexOf(')')).split("\\s*,\\s*")));
            }
            CastExpression cast = new CastExpression();
            cast.setLeftExpression(argument(args.get(0)));
            cast.setColDataType(dataType);
            return cast;
        }
        Function f = new Function();
        f.setName(this.qualifier == null ? this.name : this.qualifier + "." + this.name);
        // DISTINCT comes only from a parsed call; calls built from a name never print it.
        f.setDistinct(this.parsed != null && this.parsed.isDistinct());
        net.sf.jsqlparser.expression.operators.relational.ExpressionList<Expression> params =
                new net.sf.jsqlparser.expression.operators.relational.ExpressionList<>();
        for (Object arg : args) {
            params.add(argument(arg));
        }
        f.setParameters(params);
        return f;
    }

    public String getQualifier() {
        return this.qualifier;
    }

    @Override
    public boolean hasQualifier() {
        return this.qualifier != null;
    }

    /**
     * The same call as a select item under another alias.
     */
    public FunctionCall(String alias, FunctionCall call) {
        // Shares call's arguments list, so a change made through either one shows in both.
        this(call.name, call.qualifier, call.arguments);
        this.parsed = call.parsed;
        setAlias(alias);
    }

    public FunctionCall(String name, String qualifier, ExpressionList arguments, String alias) {
        this(name, qualifier, arguments);
        setAlias(alias);
    }

    public FunctionCall(String name, ExpressionList arguments, String alias) {
        this(name, arguments);
        setAlias(alias);
    }
}
