package ZenraTor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A table in a destination database that keeps a status row for each table written there.
 * StatusTables gives the one in use; create makes its instance for one session and connection.
 */
abstract class StatusTableBase {
    private static final Pattern PARAMETER = Pattern.compile("@\\w+");

    public abstract boolean isCurrent();

    public abstract boolean matchesColumns(ColumnDescriptor[] array);

    public abstract StatusTableBase create(SessionContext sessionContext, Connection connection, TableRef table, SessionContext context);

    public abstract void ensureTable() throws Exception;

    public abstract StatusRow fetchRow(QueryDefinition statement, String s, String s2) throws Exception;

    public abstract Object getFieldValue(String name, StatusRow row) throws Exception;

    /**
     * Columns match when they have the same names in the same order, in any case.
     */
    protected static boolean columnsMatch(ColumnDescriptor[] expected, ColumnDescriptor[] actual) {
        // Different lengths never match, so a column added or dropped on either side is a
        // mismatch.
        if (actual == null || actual.length != expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (!expected[i].getName().equalsIgnoreCase(actual[i].getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names are joined as they stand, unquoted: A and B give "A, B".
     */
    protected static String selectList(ColumnDescriptor[] columns) {
        List<String> names = new ArrayList<String>();
        for (ColumnDescriptor column : columns) {
            names.add(column.getName());
        }
        return String.join(", ", names);
    }

    /**
     * The values of the first row the query gives, or null when it gives none. Each @name in the
     * text becomes a JDBC parameter bound to the value of that name; no value goes into the text.
     */
    protected static Object[] fetchSingleRow(Connection connection, String sql, RowContext parameters) throws Exception {
        // One entry per marker, in the order the markers appear. A name used twice is bound twice.
        List<ColumnValue> bound = new ArrayList<ColumnValue>();
        Matcher marker = PARAMETER.matcher(sql);
        StringBuffer text = new StringBuffer();
        while (marker.find()) {
            bound.add(valueOf(parameters, marker.group()));
            // The replacement "?" holds no $ or \, so appendReplacement writes it literally.
            marker.appendReplacement(text, "?");
        }
        marker.appendTail(text);
        try (PreparedStatement statement = connection.prepareStatement(text.toString())) {
            for (int i = 0; i < bound.size(); i++) {
                // JDBC parameter indexes start at 1, so value i goes to index i + 1.
                statement.setObject(i + 1, bound.get(i).getValue(), bound.get(i).getType());
            }
            try (ResultSet rs = statement.executeQuery()) {
                // Only the first row is read; any further rows are ignored.
                if (!rs.next()) {
                    return null;
                }
                Object[] values = new Object[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = rs.getObject(i + 1);
                }
                return values;
            }
        }
    }

    /**
     * The first value whose name matches the marker, in any case, wins. A marker with no value
     * throws before anything is prepared.
     */
    private static ColumnValue valueOf(RowContext parameters, String name) throws DriverException {
        for (ColumnValue value : parameters) {
            if (name.equalsIgnoreCase(value.getName())) {
                return value;
            }
        }
        throw new DriverException("StatusTableBase", "No value is given for the parameter " + name + ".");
    }
}
