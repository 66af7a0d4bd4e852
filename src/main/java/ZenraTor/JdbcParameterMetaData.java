package ZenraTor;

import java.sql.ParameterMetaData;
import java.util.List;

/**
 * The JDBC parameter metadata: each parameter of an INSERT is described by the table column it
 * fills, any other parameter as VARCHAR.
 */
public class JdbcParameterMetaData extends AbstractParameterMetaData implements ParameterMetaData {

    /**
     * columns has one entry per ? marker, in order; tableMetadata is null unless the statement is
     * a single-row INSERT.
     */
    public JdbcParameterMetaData(List<ColumnInfo> columns, TableMetadata tableMetadata) {
        super(columns, tableMetadata);
    }
}
