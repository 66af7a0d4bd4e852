/*
 * Lists the known table names and resolves a single table name.
 */
package ZenraTor;

import java.util.List;

public interface TableNameResolver
{
	List<String> listNames();
	String resolveName(String tableName) throws Exception;
}
