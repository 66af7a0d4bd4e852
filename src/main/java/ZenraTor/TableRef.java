package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedFromItem;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.TableFunction;
import net.sf.jsqlparser.schema.Table;

/**
 * A table reference: a table name with its schema and alias, or another FROM item such as a
 * subquery, or a join of two table references.
 */
public class TableRef {
    private final FromItem item;

    public TableRef(FromItem item) {
        this.item = item;
    }

    public String getCatalog() {
        // JSqlParser keeps the catalog as the Table's database.
        return this.item instanceof Table && ((Table)this.item).getDatabase() != null
                ? unquote(((Table)this.item).getDatabase().getDatabaseName()) : null;
    }

    public String getSchema() {
        return this.item instanceof Table ? unquote(((Table)this.item).getSchemaName()) : null;
    }

    /**
     * The table's name, or a table function's name.
     */
    public String getName() {
        if (isTableFunction()) {
            // A table function's name is returned without unquoting.
            return ((TableFunction)this.item).getFunction().getName();
        }
        return this.item instanceof Table ? unquote(((Table)this.item).getName()) : null;
    }

    public boolean isTableFunction() {
        return this.item instanceof TableFunction;
    }

    /**
     * A name without the backticks or double quotes around it.
     */
    static String unquote(String name) {
        // Strips only a matching pair: `t` and "t" give t, while `t" and a lone ` stay as they
        // are. `` gives an empty name.
        if (name != null && name.length() > 1 && (name.charAt(0) == '`' || name.charAt(0) == '"')
                && name.charAt(name.length() - 1) == name.charAt(0)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    Table toTable() {
        // Throws ClassCastException unless the item is a Table; a join's item is null, so null is
        // returned.
        return (Table)this.item;
    }

    FromItem toFromItem() {
        // A join has no item of its own. It is rebuilt on each call as its first table in
        // parentheses, followed by its joins.
        if (isJoin()) {
            List<Join> joins = new ArrayList<Join>();
            ParenthesedFromItem grouped = new ParenthesedFromItem(flatten(joins));
            grouped.setJoins(joins);
            return grouped;
        }
        return this.item;
    }

    @Override
    public String toString() {
        return toFromItem().toString();
    }

    /**
     * Set only by the join and name constructors. A reference built from a FromItem keeps position
     * -1 and has no sides.
     */
    private TableRef left;
    private TableRef right;
    private JoinType joinType;
    private SqlExpression condition;
    private boolean natural;
    private boolean outer;
    private String table;
    private int position = -1;
    private String sourceText;

    /**
     * A table name used as a qualifier, such as the t of t.a.
     */
    public TableRef(String name) {
        this(null, null, name, null, null, null, null, -1, false, null);
    }

    public TableRef(String catalog, String schema, String name, String alias) {
        // Argument order differs from the ten-argument constructor, which takes schema first and
        // catalog fifth.
        this(schema, null, name, alias, catalog, null, null, -1, false, null);
    }

    /**
     * The name catalog.schema.table.name (the parts that are not null) under an alias; a quoted
     * name is put between its quotes. The position and source text are those of the name that
     * this one replaces.
     */
    public TableRef(String schema, String table, String name, String alias, String catalog, String quoteStart,
            String quoteEnd, int position, boolean quoted, String sourceText) {
        List<String> parts = new ArrayList<String>();
        // Null parts are dropped: catalog null, schema s, table null and name t give s.t.
        for (String part : new String[] {catalog, schema, table}) {
            if (part != null) {
                parts.add(part);
            }
        }
        parts.add(quoted ? quoteStart + name + quoteEnd : name);
        this.item = new Table(parts);
        if (alias != null) {
            this.item.setAlias(new Alias(alias));
        }
        this.table = table;
        this.position = position;
        this.sourceText = sourceText;
    }

    /**
     * A table reference in parentheses, such as a join whose grouping is kept, under an alias.
     */
    public TableRef(String alias, TableRef inner) {
        // toFromItem already parenthesises a join, so a join is not wrapped a second time.
        this.item = inner.isJoin() ? inner.toFromItem() : new ParenthesedFromItem(inner.toFromItem());
        if (alias != null) {
            this.item.setAlias(new Alias(alias));
        }
    }

    TableRef(TableRef left, TableRef right, JoinType joinType, SqlExpression condition, boolean natural, boolean outer) {
        // With no item, hasAlias is false and getAlias falls back to getName, which gives null.
        this.item = null;
        this.left = left;
        this.right = right;
        this.joinType = joinType;
        this.condition = condition;
        this.natural = natural;
        this.outer = outer;
    }

    public boolean isJoin() {
        // Only the join constructor sets left, and a join always has one.
        return this.left != null;
    }

    /**
     * The name the statement refers to the table by: its alias, else its name.
     */
    public String getAlias() {
        return hasAlias() ? unquote(this.item.getAlias().getName()) : getName();
    }

    public boolean hasAlias() {
        return this.item != null && this.item.getAlias() != null;
    }

    /**
     * The table part of a name such as schema.table.name; a table's own name has none.
     */
    public String getTable() {
        return this.table;
    }

    /**
     * The name with its qualifiers, as written.
     */
    public String getFullName() {
        return this.item instanceof Table ? ((Table)this.item).getFullyQualifiedName() : getName();
    }

    public boolean isQuoted() {
        // True when unquoting changed the name, as with `t` against t.
        return this.item instanceof Table && !((Table)this.item).getName().equals(getName());
    }

    public String getQuoteStart() {
        // The first character of the raw name: the backtick or double quote.
        return isQuoted() ? ((Table)this.item).getName().substring(0, 1) : null;
    }

    public String getQuoteEnd() {
        // unquote strips only a pair of the same character, so the end quote equals the start.
        return isQuoted() ? getQuoteStart() : null;
    }

    /**
     * Where the name stands in the statement's text; -1 when not known.
     */
    public int getPosition() {
        return this.position;
    }

    public String getSourceText() {
        // Falls back to the SQL text of the item.
        return this.sourceText != null ? this.sourceText : toString();
    }

    /**
     * The query of a derived table, (SELECT ...) alias; null for other table references.
     */
    public QueryDefinition getDefinition() {
        QueryStatement query = this.item instanceof ParenthesedSelect
                ? CommandInfo.toNode(((ParenthesedSelect)this.item).getSelect()) : null;
        return query instanceof QueryDefinition ? (QueryDefinition)query : null;
    }

    /**
     * Visits this reference, then the two sides of a join and its condition.
     */
    public void accept(SqlVisitor visitor) throws DriverException {
        // Pre-order: this reference comes before its sides, so a visitor that keeps the first
        // reference sees the outermost one.
        visitor.visitTableRef(this);
        if (isJoin()) {
            this.left.accept(visitor);
            this.right.accept(visitor);
            if (this.condition != null) {
                this.condition.accept(visitor);
            }
        }
    }

    /**
     * The first table of this reference; the joins that follow it are added to the list.
     */
    FromItem flatten(List<Join> joins) {
        if (!isJoin()) {
            return this.item;
        }
        // Left-deep: ((a JOIN b) JOIN c) returns a, and the join to b is added before the join to
        // c.
        FromItem first = this.left.flatten(joins);
        Join join = new Join();
        // Any type other than LEFT, RIGHT or FULL sets none of the three flags, which gives a
        // plain join.
        join.setLeft(this.joinType == JoinType.LEFT);
        join.setRight(this.joinType == JoinType.RIGHT);
        join.setFull(this.joinType == JoinType.FULL);
        join.setNatural(this.natural);
        join.setOuter(this.outer);
        // A right side that is itself a join comes back in parentheses from toFromItem.
        join.setRightItem(this.right.toFromItem());
        if (this.condition != null) {
            join.addOnExpression(this.condition.toExpression());
        }
        joins.add(join);
        return first;
    }

    public TableRef(String catalog, String schema, String name) {
        this(catalog, schema, name, null);
    }

    /**
     * The catalog, schema and name; the parts a name does not have are null.
     */
    public String[] getParts() {
        // Parts a reference does not have are null; a join gives three nulls.
        return new String[] {getCatalog(), getSchema(), getName()};
    }
}
