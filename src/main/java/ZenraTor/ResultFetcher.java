/*
 * Supplies rows as a list and can be reset; both calls may throw.
 */
package ZenraTor;

import java.util.List;

public interface ResultFetcher {
    List<RowData> fetchRows() throws Exception;
    void reset() throws Exception;
}
