package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The db grant table: for each user, its privileges on every database (%) as Y/N columns.
 */
final class DbPrivilegeTable extends SystemTable {
    private final UserStore userSource;

    public DbPrivilegeTable(UserStore userSource, ColumnDescriptor[] columns) {
        super(columns);
        this.userSource = userSource;
    }

    @Override
    public ResultSetReader execute() throws Exception {
        List<RowData> rows = new ArrayList<RowData>();
        // There is one row per user, so an empty store gives the columns with no rows.
        for (String userName : this.userSource.getUserNames()) {
            UserRecord user = this.userSource.getUser(userName);
            TableBuilder builder = new TableBuilder().set("Host", "%").set("Db", "%").set("User", userName);
            // Every PrivilegeType constant sets a column of the same name, so adding a constant
            // adds one Y/N value to each row.
            for (PrivilegeType privilege : PrivilegeType.values()) {
                builder.set(privilege.name(), user.hasPrivilege(privilege) ? "Y" : "N");
            }
            rows.add(builder.build());
        }
        return new ResultSetImpl(null, rows, this.columns);
    }
}
