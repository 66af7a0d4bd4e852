/*
 * Holds an ALTER TABLE add-foreign-key step: the local columns, the referenced table and the
 * referenced columns, each kept as given and returned by a getter.
 */
package ZenraTor;

/**
 * Alter table add foreign key operation.
 */
public class AddForeignKeyOp extends ColumnOperation {

	private final TableRef refTable;
	private final ExpressionList<ColumnItem> columns;
	private final ExpressionList<ColumnItem> refColumns;

	public AddForeignKeyOp(
			ExpressionList<ColumnItem> columns, 
			TableRef refTable, 
			ExpressionList<ColumnItem> refColumns ) {
		
		// The base operation gets an empty column-definition list and three false flags; the key's
		// own columns live in the fields below instead.
		super( OperationType.ADD_FOREIGN_KEY,
				new ExpressionList<ColumnDefinition>( ), false, false, false );
		this.columns = columns;
		this.refTable = refTable;
		this.refColumns = refColumns;
	}

	public ExpressionList<ColumnItem> getColumns( ) {
		return columns;
	}

	public TableRef getRefTable( ) {
		return refTable;
	}
	
	public ExpressionList<ColumnItem> getRefColumns( ) {
		return refColumns;
	}
	
}
