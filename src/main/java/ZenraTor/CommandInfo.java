package ZenraTor;

import java.sql.Types;
import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.UserVariable;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.util.deparser.ExpressionDeParser;
import net.sf.jsqlparser.util.deparser.SelectDeParser;
import net.sf.jsqlparser.util.deparser.StatementDeParser;

/**
 * One parsed SQL statement: its text, its type and its tree.
 */
public class CommandInfo {
    private String sql;
    private Statement statement;
    private QueryStatement node;

    private CommandInfo() {
    }

    public static CommandInfo parse(String sql) throws DriverException {
        return parse(sql, null);
    }

    public static CommandInfo parse(String sql, ParseOptions options) throws DriverException {
        CommandInfo command = new CommandInfo();
        command.load(sql);
        return command;
    }

    /**
     * Parses the text into this command, replacing what it held.
     */
    void load(String sql) throws DriverException {
        try {
            this.statement = CCJSqlParserUtil.parse(sql);
        } catch (JSQLParserException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new DriverException("CommandInfo", "Cannot parse the statement: " + cause.getMessage(), e);
        }
        this.sql = sql;
        if (this.statement instanceof PlainSelect) {
            this.node = new QueryDefinition((PlainSelect)this.statement);
        } else if (this.statement instanceof Insert) {
            this.node = new SubqueryExpr((Insert)this.statement);
        } else {
            this.node = new QueryStatement(this.statement);
        }
    }

    public String getSql() {
        return this.sql;
    }

    Statement getParsed() {
        return this.statement;
    }

    public StatementType getType() {
        if (this.statement instanceof Select) {
            return StatementType.SELECT;
        }
        return this.statement instanceof Insert ? StatementType.INSERT : StatementType.OTHER;
    }

    public QueryDefinition getSelect() {
        return this.node instanceof QueryDefinition ? (QueryDefinition)this.node : null;
    }

    public SubqueryExpr getInsert() {
        return this.node instanceof SubqueryExpr ? (SubqueryExpr)this.node : null;
    }

    public QueryStatement getStatement() {
        return this.node;
    }

    /**
     * Commands are equal when their text is.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CommandInfo && ((CommandInfo)other).sql.equals(this.sql);
    }

    @Override
    public int hashCode() {
        return this.sql.hashCode();
    }

    /**
     * The statement's @name parameters in order, without values; null when it has none.
     */
    public RowContext getParameters() {
        RowContext parameters = new RowContext();
        StringBuilder buffer = new StringBuilder();
        ExpressionDeParser expressions = new ExpressionDeParser() {
            @Override
            public void visit(UserVariable variable) {
                parameters.add(new ColumnValue(variable.toString(), Types.NULL, null));
                super.visit(variable);
            }
        };
        SelectDeParser selects = new SelectDeParser(expressions, buffer);
        expressions.setSelectVisitor(selects);
        expressions.setBuffer(buffer);
        this.statement.accept(new StatementDeParser(expressions, selects, buffer));
        return parameters.isEmpty() ? null : parameters;
    }
}
