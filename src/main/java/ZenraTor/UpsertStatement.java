/*
 * An UPSERT form of DmlStatement. initialize sets up the target and, only when there is a SELECT,
 * a select schema. validate adds a provider capability check on top of the base checks.
 * useBulkUpsert chooses bulk mode from the table's strategy and the batch mode property. The list
 * builders here return null and insertFromQuery returns 0.
 */
package ZenraTor;

class UpsertStatement extends DmlStatement {
    UpsertStatement() {
    }

    @Override // ZenraTor.DmlStatement
    protected void initialize() throws Exception {
        initializeTarget();
        // Without a SELECT, selectSchema is left unchanged.
        if (hasSelect()) {
            this.selectSchema = createSelectSchema();
        }
    }

    @Override // ZenraTor.DmlStatement
    protected void validate() throws Exception {
        super.validate();
        // The base checks run first, so their errors come before this one. The capability check
        // applies only when validateOperation is set and the table has a source.
        if (this.validateOperation && !this.provider.supports(8) && this.table.getSource() != null) {
            throw ErrorFactory.create("UpsertStatement", "The provider does not allow the \"{0}\" operation.", new Object[]{"UPSERT"});
        }
    }

    @Override // ZenraTor.DmlStatement
    protected boolean useBulkUpsert() {
        // Bulk mode needs the table's strategy to equal BULK_UPSERT, ignoring case, and
        // BatchOperationMode to be anything other than General.
        return StringUtils.equalsIgnoreCase(this.provider.getStrategy(this.table.getName()), "BULK_UPSERT") && !StringUtils.isEqual("General", this.provider.getProperty(ConfigKey.BatchOperationMode));
    }

    @Override // ZenraTor.DmlStatement
    protected String buildColumnList(ExprList<ColumnItem> list) throws Exception {
        return null;
    }

    @Override // ZenraTor.DmlStatement
    protected String buildUpdateList(ExprList<ColumnItem> list) throws Exception {
        return null;
    }

    @Override // ZenraTor.DmlStatement
    protected String buildValueList(ExprList<ColumnItem> list, ColumnDescriptor[] columnDescriptorArr) throws Exception {
        return null;
    }

    @Override // ZenraTor.DmlStatement
    protected int insertFromQuery(DataProvider provider, QueryMetadata select) throws Exception {
        return 0;
    }

    @Override // ZenraTor.DmlStatement
    protected boolean hasSourceTable() {
        // A source table exists only when the table, its source and that source's query are all
        // non-null; getSourceTable uses the same chain of checks.
        return (this.table == null || this.table.getSource() == null || this.table.getSource().getQuery() == null) ? false : true;
    }

    @Override // ZenraTor.DmlStatement
    protected TableRef getSourceTable() {
        // Returns the table of the source's query, or null as soon as any link in the chain is
        // missing.
        if (this.table == null || this.table.getSource() == null || this.table.getSource().getQuery() == null) {
            return null;
        }
        return this.table.getSource().getQuery().getTable();
    }
}
