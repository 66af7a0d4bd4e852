package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * INFORMATION_SCHEMA.CHARACTER_SETS: utf8, the one character set the tables are served in.
 */
final class CharacterSetsTable extends SystemTable {

    public CharacterSetsTable(ColumnDescriptor[] columns) {
        super(columns);
    }

    @Override
    public ResultSetReader execute() throws Exception {
        List<RowData> rows = new ArrayList<RowData>();
        // Returns one fixed row whatever is asked; MAXLEN gives at most 3 bytes per character for
        // this utf8.
        rows.add(new TableBuilder().set("CHARACTER_SET_NAME", "utf8").set("DEFAULT_COLLATE_NAME", "utf8_general_ci")
                .set("DESCRIPTION", "UTF-8 Unicode").set("MAXLEN", Integer.valueOf(3)).build());
        return new ResultSetImpl(null, rows, this.columns);
    }
}
