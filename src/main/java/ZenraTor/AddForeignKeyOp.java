package ZenraTor;

/**
 * Alter table add foreign key operation.
 */
public class AddForeignKeyOp extends ColumnOperation {

	private final TableRef refTable;
	private final ColumnSupplier<ColumnItem> columns;
	private final ColumnSupplier<ColumnItem> refColumns;

	public AddForeignKeyOp(
			ColumnSupplier<ColumnItem> columns, 
			TableRef refTable, 
			ColumnSupplier<ColumnItem> refColumns ) {
		
		// The parent gets an empty column supplier; the key's columns live only in these fields
		// and their getters.
		super( OperationType.ADD_FOREIGN_KEY,
				new ColumnSupplier<ColumnSpec2>( ), false, false, false );
		this.columns = columns;
		this.refTable = refTable;
		this.refColumns = refColumns;
	}

	public ColumnSupplier<ColumnItem> getColumns( ) {
		return columns;
	}

	public TableRef getRefTable( ) {
		return refTable;
	}
	
	public ColumnSupplier<ColumnItem> getRefColumns( ) {
		return refColumns;
	}
	
}
