/*
 * Wraps another reader and forwards rows and values unchanged. While rows advance, it keeps the
 * largest value seen in the key column, which is found by label or name. In group mode it also
 * rebuilds a key from the named group columns on each row. When hideKey is set, the key column is
 * dropped from the visible columns and every visible index at or above it is shifted by one. The
 * constructor resolves the key index before deriving the comparison type from it.
 */
package ZenraTor;

import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;

class MaxColumnReader implements ResultSetReader {

    private ReaderOptions options;
    private boolean hideKeyColumn;
    private ResultSetReader inner;
    private ColumnDescriptor[] columns;
    /**
     * Stays -1 when no column matches options.keyColumn; next then tracks no maximum.
     */
    private int columnIndex = -1;
    private Object maxValue;
    /**
     * Kept as TIMESTAMP only when not in group mode and the key column was not found.
     */
    private int columnType = Types.TIMESTAMP;
    private String[] groupColumns;
    private int[] groupColumnIndexes;
    private StringBuilder groupKeyBuilder;
    /**
     * True only in group mode with the key visible and at least one group column named.
     */
    private boolean grouped = false;

    public MaxColumnReader(ResultSetReader info, ReaderOptions options, boolean hideKey) throws Exception {
        this.inner = info;
        this.options = options;
        this.hideKeyColumn = hideKey;

        if (options.groupMode && !hideKey && options.groupColumns != null
                && options.groupColumns.length > 0) {
            groupColumns = options.groupColumns;
            groupColumnIndexes = new int[groupColumns.length];
            groupKeyBuilder = new StringBuilder();
            resolveGroupIndexes();
            grouped = true;
        }

        // Must run before initColumnType, which reads columnIndex to pick the column's declared
        // type.
        findColumnIndex();
        initColumnType();
    }

    @Override
    public boolean isReady() throws Exception {
        return inner.isReady();
    }

    @Override
    public boolean next() throws Exception {
        boolean flag = inner.next();
        if (columnIndex > -1) {
            // The maximum is updated only when the inner reader actually produced a row.
            if (flag) {
                updateMaxValue(inner.getValue(columnIndex, columnType));
            }
        }
        if (grouped && flag) {
            // The key is rebuilt from scratch for each row: values "a" and "b" give "a,,b". A null
            // value is appended as the text "null" by StringBuilder.
            groupKeyBuilder.setLength(0);
            for (int i = 0; i < groupColumnIndexes.length; i++) {
                Object gval = inner.getValue(groupColumnIndexes[i], Types.VARCHAR);
                groupKeyBuilder.append((String) gval);
                if (i < groupColumnIndexes.length - 1) {
                    groupKeyBuilder.append(",,");
                }
            }
        }
        return flag;
    }

    @Override
    public boolean wasNull(int i) throws Exception {
        // Maps a visible index to the inner one: with the key at inner index 2, visible 0 and 1
        // stay, visible 2 reads inner 3.
        if (hideKeyColumn) {
            if (i >= columnIndex) {
                i++;
            }
        }
        return inner.wasNull(i);
    }

    @Override
    public void close() throws Exception {
        inner.close();
    }

    @Override
    public ColumnDescriptor[] getColumns() throws Exception {

        // Built once and cached; the hidden variant leaves out the key column found by
        // findColumnIndex.
        if (columns == null) {
            if (hideKeyColumn) {
                ColumnDescriptor[] innerColumns = this.inner.getColumns();
                // One slot shorter than the inner list, because the key column at columnIndex is
                // skipped.
                ColumnDescriptor[] visibleColumns = new ColumnDescriptor[innerColumns.length - 1];
                int k = 0;
                for (int i = 0; i < innerColumns.length; i++) {
                    if (i != columnIndex) {
                        visibleColumns[k++] = innerColumns[i];
                    }
                }
                this.columns = visibleColumns;
            } else {
                this.columns = inner.getColumns();
            }
        }

        return columns;
    }

    @Override
    public Object getObject(int i) throws Exception {
        if (hideKeyColumn) {
            if (i >= columnIndex) {
                i++;
            }
        }
        return inner.getObject(i);
    }

    @Override
    public Object getValue(int i, int type) throws Exception {
        if (hideKeyColumn) {
            if (i >= columnIndex) {
                i++;
            }
        }
        return inner.getValue(i, type);
    }

    @Override
    public int getRowIndex() {
        return inner.getRowIndex();
    }

    @Override
    public int getRowCount() throws Exception {
        return inner.getRowCount();
    }

    @Override
    public void setListener(RowListener listener) {
        inner.setListener(listener);
    }

    public Object getMaxValue() {
        return maxValue;
    }

    public String getGroupKey() {
        if (groupKeyBuilder == null) {
            return null;
        }
        return groupKeyBuilder.toString();
    }

    private void initColumnType() throws Exception {
        if (options.groupMode) {
            // Group mode forces string comparison whatever the column's declared type.
            columnType = Types.VARCHAR;
        } else if (columnIndex > -1) {
            columnType = inner.getColumns()[columnIndex].getType();
        }
    }

    /**
     * Checks each column's label first, then its name, and stops at the first column matching
     * either. A column with a null label can still match by name.
     */
    private void findColumnIndex() throws Exception {
        ColumnDescriptor[] columns = inner.getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getLabel() != null) {
                if (StringUtils.isEqual(options.keyColumn, columns[i].getLabel())) {
                    columnIndex = i;
                    break;
                }
            }
            if (StringUtils.isEqual(options.keyColumn, columns[i].getName())) {
                columnIndex = i;
                break;
            }
        }
    }

    /**
     * Null values are ignored, and the first non-null value becomes the maximum. Later values
     * replace it only under the comparison for columnType. Any other type never replaces the first
     * value.
     */
    private void updateMaxValue(Object obj) throws DriverException {

        if (obj == null) {
            return;
        }

        // DATE values are wrapped as DateValue, and any Timestamp as CalendarDate, so both the
        // stored maximum and the new value share a comparable type.
        if (columnType == Types.DATE) {
            obj = DateValue.create((Date) obj);
        } else if (obj instanceof Timestamp) {
            obj = new CalendarDate((Timestamp) obj);
        }

        if (maxValue == null) {
            maxValue = obj;
            return;
        }
        if (columnType == Types.TIMESTAMP) {
            CalendarDate d0 = (CalendarDate) obj;
            CalendarDate d1 = (CalendarDate) maxValue;
            if (d0.compareTo(d1) > 0) {
                maxValue = obj;
            }
        } else if (columnType == Types.DATE) {
            DateValue d0 = (DateValue) obj;
            DateValue d1 = (DateValue) maxValue;
            if (d0.compareTo(d1) > 0) {
                maxValue = obj;
            }
        } else if (columnType == Types.BIGINT) {
            Long l0 = (Long) obj;
            Long l1 = (Long) maxValue;
            if (l0 > l1) {
                maxValue = obj;
            }
        } else if (columnType == Types.INTEGER) {
            Integer i0 = (Integer) obj;
            Integer i1 = (Integer) maxValue;
            if (i0 > i1) {
                maxValue = obj;
            }
        } else if (columnType == Types.VARCHAR) {
            String s0 = (String) obj;
            String s1 = (String) maxValue;
            // Hex-prefixed strings are compared as text only when their lengths are equal: "0x0a"
            // beats "0x09", but "0x100" never replaces "0x0ff".
            if (s0.startsWith("0x") && s1.startsWith("0x")) {
                if (s0.length() == s1.length() && s0.compareTo(s1) > 0) {
                    maxValue = obj;
                }
            } else if (s0.startsWith("mysql_cdc") && s1.startsWith("mysql_cdc")) {
                // p0 comes from the current maximum and p1 from the new value. Part 1 is compared
                // as text; on a tie, part 2 is compared as an integer, with unparsable text
                // counting as 0.
                String[] p0 = CdcKeyParser.split(s1);
                String[] p1 = CdcKeyParser.split(s0);
                int cmp = p1[1].compareTo(p0[1]);
                if (cmp == 0) {
                    int n0 = StringUtils.toInt(p0[2], 0);
                    int n1 = StringUtils.toInt(p1[2], 0);
                    if (n1 > n0) {
                        maxValue = obj;
                    }
                } else if (cmp > 0) {
                    maxValue = obj;
                }
            } else {
                // Replaced only when both strings are numeric, compared as longs: "10" beats "9"
                // even though text order says otherwise. Mixed or non-numeric pairs leave the
                // maximum as is.
                if (StringUtils.isNumeric(s0) && StringUtils.isNumeric(s1)) {
                    long n0 = StringUtils.toLong(s0, Long.MIN_VALUE);
                    long n1 = StringUtils.toLong(s1, Long.MIN_VALUE);
                    if (n0 > n1) {
                        maxValue = obj;
                    }
                }
            }
        }
    }

    /**
     * Matches group columns by name only, not by label, taking the first matching column for each.
     */
    private void resolveGroupIndexes() throws Exception {
        ColumnDescriptor[] columns = inner.getColumns();
        for (int gi = 0; gi < groupColumns.length; gi++) {
            for (int ci = 0; ci < columns.length; ci++) {
                if (StringUtils.isEqual(groupColumns[gi], columns[ci].getName())) {
                    groupColumnIndexes[gi] = ci;
                    break;
                }
            }
        }
    }
}
