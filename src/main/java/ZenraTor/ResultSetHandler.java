/*
 * Declares executing a statement, setting whether all rows are fetched, returning rows and
 * closing.
 */
package ZenraTor;

import java.util.List;

interface ResultSetHandler {

	void execute(Statement st) throws Exception;
	void close() throws Exception;

	void setFetchAll(boolean b);
	
	List<RowData> getRows();
	
}
