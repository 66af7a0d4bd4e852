package ZenraTor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the aliases that a query gives its table references, then those of the queries nested in it,
 * which inherit the aliases of the queries around them. An alias that is already in use there
 * is reported. The queries of a UNION are each a scope of their own.
 */
public class InheritedAliasesCollector implements SqlVisitor {
    private final InheritedAliasesCollector parent;
    private final List<Exception> exceptions;
    private final Set<String> aliases = new HashSet<String>();

    public InheritedAliasesCollector(InheritedAliasesCollector parent, List<Exception> exceptions) {
        this.parent = parent;
        this.exceptions = exceptions;
    }

    /**
     * Each side of a compound query gets a fresh collector under the same parent. The sides do not
     * see each other's aliases, but both see the enclosing ones.
     */
    public void collect(QueryDefinition query, CheckOptions options) {
        if (query instanceof CompoundQuery) {
            new InheritedAliasesCollector(this.parent, this.exceptions).collect((QueryDefinition)((CompoundQuery)query).getLeft(), options);
            new InheritedAliasesCollector(this.parent, this.exceptions).collect((QueryDefinition)((CompoundQuery)query).getRight(), options);
            return;
        }
        try {
            // This query's own aliases are collected before nested queries are visited, so every
            // nested query sees the complete set.
            query.accept((SqlVisitor)this);
            query.accept(new StatementVisitor(null, this.exceptions) {
                @Override
                public void visit(QueryStatement nested, QueryPacket packet) {
                    // The nested collector's parent is this one, so isInUse walks outward through
                    // every enclosing query.
                    new InheritedAliasesCollector(InheritedAliasesCollector.this, this.errors).collect((QueryDefinition)nested, options);
                }
            });
        } catch (Exception e) {
            // Failures are recorded alongside alias errors instead of propagating. The rest of
            // this query's walk is abandoned.
            this.exceptions.add(e);
        }
    }

    private boolean isInUse(String alias) {
        return this.aliases.contains(alias) || this.parent != null && this.parent.isInUse(alias);
    }

    @Override
    public void visitTableRef(TableRef tableRef) {
        if (!tableRef.hasAlias()) {
            return;
        }
        String alias = tableRef.getAlias();
        // Aliases are compared lowercased, so "T" and "t" clash.
        if (isInUse(alias.toLowerCase())) {
            this.exceptions.add(new DriverException("UniqueAliasCheck", "The alias [" + alias + "] is used more than once."));
        }
        // Added even when already in use, which leaves the set unchanged. Each repeat is reported
        // once.
        this.aliases.add(alias.toLowerCase());
    }

    /**
     * Only table references carry aliases. The other visits are deliberately empty.
     */
    @Override
    public void visitJoin(QueryMetadata join) {
    }

    @Override
    public void visitLiteral(ColumnItem literal) {
    }

    @Override
    public void visitComparison(Condition comparison) {
    }

    @Override
    public void visitOrder(OrderByItem order) {
    }
}
