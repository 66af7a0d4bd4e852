package ZenraTor;

import java.sql.Types;
import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.UserVariable;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.create.view.AlterView;
import net.sf.jsqlparser.statement.create.view.CreateView;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.drop.Drop;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.Values;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.statement.upsert.Upsert;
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

    /**
     * options is not read; the statement is parsed with the parser's defaults.
     */
    public static CommandInfo parse(String sql, ParseOptions options) throws DriverException {
        CommandInfo command = new CommandInfo();
        command.load(sql);
        return command;
    }

    /**
     * Parses the text for passthrough: text the parser cannot read becomes an UNPARSED command
     * holding it, sent as written.
     */
    public static CommandInfo parsePassthrough(String sql) {
        try {
            return parse(sql);
        } catch (DriverException e) {
            // No tree is kept, so getStatement and getParsed return null and getType returns
            // UNPARSED.
            return new CommandInfo(sql, null, StatementType.UNPARSED);
        }
    }

    /**
     * Parses the text into this command, replacing what it held.
     */
    void load(String sql) throws DriverException {
        try {
            this.statement = CCJSqlParserUtil.parse(sql);
        } catch (JSQLParserException e) {
            // The cause's message is preferred; the original exception is still chained.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new DriverException("CommandInfo", "Cannot parse the statement: " + cause.getMessage(), e);
        }
        // sql and node are set only after a successful parse, so a failed load leaves the command
        // as it was.
        this.sql = sql;
        this.node = toNode(this.statement);
    }

    public String getSql() {
        return this.sql;
    }

    Statement getParsed() {
        return this.statement;
    }

    public StatementType getType() {
        // An explicit type, as unparsed commands carry, takes precedence over the tree.
        if (this.type != null) {
            return this.type;
        } else if (this.statement instanceof Select) {
            return StatementType.SELECT;
        } else if (this.statement instanceof Update) {
            return StatementType.UPDATE;
        } else if (this.statement instanceof Delete) {
            return StatementType.DELETE;
        } else if (this.statement instanceof Upsert) {
            return StatementType.UPSERT;
        }
        // Anything other than these five kinds is OTHER, CREATE and DROP included.
        return this.statement instanceof Insert ? StatementType.INSERT : StatementType.OTHER;
    }

    public QueryDefinition getSelect() {
        // Only a SelectQuery node is returned; any other node gives null.
        return this.node instanceof SelectQuery ? (QueryDefinition)this.node : null;
    }

    public InsertCommand getInsert() {
        return this.node instanceof InsertCommand ? (InsertCommand)this.node : null;
    }

    public QueryStatement getStatement() {
        return this.node;
    }

    /**
     * Commands are equal when their text is.
     */
    @Override
    public boolean equals(Object other) {
        // Equality looks only at the text, so two commands with the same sql are equal whatever
        // their type or tree; sql must not be null.
        return other instanceof CommandInfo && ((CommandInfo)other).sql.equals(this.sql);
    }

    @Override
    public int hashCode() {
        // Consistent with equals; throws when sql is null.
        return this.sql.hashCode();
    }

    /**
     * The statement's @name parameters in order, without values; null when it has none.
     */
    public RowContext getParameters() {
        RowContext parameters = new RowContext();
        StringBuilder buffer = new StringBuilder();
        // Each user variable is recorded as the deparser walks the tree, so parameters follow
        // their order in the text and a repeated @name is added each time.
        ExpressionDeParser expressions = new ExpressionDeParser() {
            @Override
            public void visit(UserVariable variable) {
                parameters.add(new ColumnValue(variable.toString(), Types.NULL, null));
                super.visit(variable);
            }
        };
        // The two deparsers share one buffer and refer to each other so nested selects are walked
        // too; the printed text is not used.
        SelectDeParser selects = new SelectDeParser(expressions, buffer);
        expressions.setSelectVisitor(selects);
        expressions.setBuffer(buffer);
        this.statement.accept(new StatementDeParser(expressions, selects, buffer));
        // Null rather than an empty list when there are no parameters.
        return parameters.isEmpty() ? null : parameters;
    }

    /**
     * The command of a statement of the tree, such as a query nested in another.
     */
    public CommandInfo(QueryMetadata node) {
        // The text is printed from the node, so it may differ from the text first written.
        this.node = (QueryStatement)node;
        this.statement = this.node.statement;
        this.sql = this.node.toSql();
    }

    /**
     * The node of a parsed statement: a plain SELECT, a UNION of them, an INSERT, an UPDATE or
     * DELETE, a VALUES list, or another statement.
     */
    static QueryStatement toNode(Statement statement) {
        // A statement that matches none of these checks becomes a plain QueryStatement.
        if (statement instanceof PlainSelect) {
            return new SelectQuery((PlainSelect)statement);
        } else if (statement instanceof SetOperationList) {
            return new CompoundQuery((SetOperationList)statement);
        } else if (statement instanceof Insert) {
            return new InsertCommand((Insert)statement);
        } else if (statement instanceof Update || statement instanceof Delete) {
            return new DmlCommand(statement);
        } else if (statement instanceof Values) {
            return new ValuesStatement((Values)statement);
        }
        return new QueryStatement(statement);
    }

    public boolean isEmpty() {
        // Whitespace-only text counts as empty; sql must not be null.
        return this.sql.trim().isEmpty();
    }

    /**
     * Prints the tree and parses the text again, so the command's text is the printer's canonical
     * form of the statement.
     */
    public void normalize(NormalizationOptions options, Object settings) throws DriverException {
        // options and settings are not read. Parsing again replaces the statement, node and text;
        // text that fails to parse throws and leaves the command unchanged.
        load(this.node.toSql());
    }

    /**
     * Null for parsed commands, so getType derives the type from the tree.
     */
    private StatementType type;

    /**
     * A statement that is not parsed, such as one in a target database's own SQL, of the given
     * type.
     */
    public CommandInfo(String sql, ParseOptions options, StatementType type) {
        // No tree is kept, so getStatement, getSelect, getInsert and the view and drop getters all
        // give null.
        this.sql = sql;
        this.type = type;
    }

    /**
     * The statement as a CREATE VIEW, an ALTER VIEW or a DROP; null when it is none of these.
     */
    public CreateView getCreateView() {
        // Read from the parsed statement, so a command built from text alone always gives null.
        return this.statement instanceof CreateView ? (CreateView)this.statement : null;
    }

    public AlterView getAlterView() {
        return this.statement instanceof AlterView ? (AlterView)this.statement : null;
    }

    public Drop getDrop() {
        return this.statement instanceof Drop ? (Drop)this.statement : null;
    }
}
