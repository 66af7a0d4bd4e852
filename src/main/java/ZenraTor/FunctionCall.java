package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;

/**
 * A call of a function by name with a list of arguments.
 */
public class FunctionCall extends ColumnItem {
    private final String name;
    private final ExpressionList<Limit> arguments;
    private Function parsed;

    public FunctionCall(String name, ExpressionList arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    FunctionCall(Function parsed) {
        this(parsed.getName(), new ExpressionList<Limit>());
        this.parsed = parsed;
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

    public ExpressionList<Limit> getArguments() {
        return this.arguments;
    }

    @Override
    public Expression toExpression() {
        if (this.parsed != null && this.arguments.isEmpty()) {
            return this.parsed;
        }
        Function f = new Function();
        f.setName(this.name);
        f.setDistinct(this.parsed != null && this.parsed.isDistinct());
        net.sf.jsqlparser.expression.operators.relational.ExpressionList<Expression> params =
                new net.sf.jsqlparser.expression.operators.relational.ExpressionList<>();
        for (Limit arg : this.arguments) {
            params.add(arg.toExpression());
        }
        f.setParameters(params);
        return f;
    }
}
