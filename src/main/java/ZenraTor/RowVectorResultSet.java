/*
 * Serves rows held in memory as a Vector of row Vectors through a cursor that starts before the
 * first row. next and previous move the cursor within the rows, while getObject and getValue read
 * a cell of the current row, converting it through the per-column converters when another JDBC
 * type is asked for. The second constructor sets no columns and no data, so it reports zero rows
 * and next returns false.
 */
package ZenraTor;

import java.sql.Types;
import java.util.Vector;

public class RowVectorResultSet extends AbstractRowSet
{
    private Vector<Vector> data;
    /**
     * -1 means before the first row; close resets it to that value.
     */
    private int rowIdx = -1;
    private int maxRows = -1;

    public RowVectorResultSet(QueryContext context, ColumnDescriptor[] columns, Vector<Vector> data)
    {
        super(context, null);
        this.columns = columns;
        this.data = data;
    }

    public RowVectorResultSet(QueryContext context, int maxRows)
    {
        super(context, null);

        this.columns = new ColumnDescriptor[0];
        this.maxRows = maxRows;
    }

    public void open() throws Exception
    {
        initialize();
    }

    @Override
    public int getRowCount()
    {
        if (data == null)
        {
            return 0;
        }

        return data.size();
    }

    @Override
    public boolean previous() throws Exception
    {
        // Stops at the first row: at index 0 or before the start the cursor stays put and false is
        // returned.
        if (rowIdx <= 0)
            return false;

        rowIdx--;

        return true;
    }

    @Override
    public boolean next() throws Exception
    {
        if (data == null)
            return false;

        // With 3 rows the cursor moves -1, 0, 1, 2; the next call returns false and leaves it on
        // row 2.
        if (rowIdx == data.size() - 1)
            return false;

        rowIdx++;

        return true;
    }

    @Override
    public boolean isInRange(int rowIndex)
            throws Exception
    {
        return (rowIndex >= 0) && (rowIndex < getRowCount());
    }

    @Override
    public void close() throws Exception
    {
        // A second close returns at once.
        if (closed)
            return;

        rowIdx = -1;
        data = null;

        super.close();
    }

    @Override
    public ColumnDescriptor[] getColumns() throws Exception
    {
        return columns;
    }

    @Override
    public Object getObject(int colIdx)
            throws Exception
    {
        // -99 asks for the stored value unconverted; a scale of -1 means none was given.
        return convertValue(colIdx, -99, -1);
    }

    @Override
    public Object getValue(int colIdx, int targetJdbcType) throws Exception
    {
        return convertValue(colIdx, targetJdbcType, -1);
    }

    @Override
    public int getColumnCount()
    {
        if (data == null)
            return 0;

        return data.get(rowIdx).size();
    }

    @Override
    public int getMaxRows() throws Exception
    {
        return maxRows;
    }

    @Override
    public void setFetchDirection(FetchDirection fd)
    {
    }

    @Override
    public int getRowIndex()
    {
        return rowIdx;
    }

    public void setMaxRows(int maxRows)
    {
        this.maxRows = maxRows;
    }

    private Object convertValue(int colIdx, int targetJdbcType, int targetScale)
            throws Exception
    {
        if (data == null)
            return null;

        // Reads from the current row, so the cursor must be on a row.
        Object val = data.get(rowIdx).get(colIdx);

        if (val == null)
            return val;

        ColumnDescriptor colDesc = columns[colIdx];
        if (targetJdbcType == -99) // -99 means no target type was requested
        {
            // no conversion
        }
        else if (targetJdbcType == columns[colIdx].getType())
        {
            // Do nothing more - the column is already
            // cast to its original type
        }
        else
        {
            switch (targetJdbcType)
            {
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.FLOAT:
            case Types.DOUBLE:
                // Numeric targets without a given scale take the column's scale, e.g. a column of
                // scale 2 read as DOUBLE converts with scale 2.
                if (targetScale == -1)
                {
                    targetScale = colDesc.getScale();
                }
                break;
            }

            try
            {
                // Conversion always starts from the value's string form.
                return converters[colIdx].convert(String.valueOf(val), targetJdbcType, targetScale);
            }
            catch (Exception e)
            {
                String strVal = String.valueOf(val);

                StringBuilder b = new StringBuilder();

                // In brief mode the message leaves out the value and the cause's text.
                if (brief)
                    b.append("Error obtaining value for column '" + colDesc.getName() + "'. ");
                else
                    b.append("Error obtaining value '" + strVal + "' for column '" + colDesc.getName() + "'. ");

                b.append("Failed to convert ");
                b.append(" to datatype: '" + TypeNames.nameOf(targetJdbcType) + "'. ");

                b.append("The original datatype of the column is: '" + TypeNames.nameOf(colDesc.getType()) + "'.");

                if (!brief)
                    b.append(" Original Exception: " + StringUtils.getMessage(e));

                // For target types whose errors are ignored, the message is only logged, when a
                // logger exists, and null is returned; otherwise it is thrown, carrying the cause
                // only outside brief mode.
                if (ignoreConversionError(targetJdbcType))
                {
                    if (logger != null)
                    {
                        logger.log(0, LogCategory.GENERAL, b.toString(), null);
                    }

                    return null;
                }
                else
                {
                    if (brief)
                    {
                        throw new DriverException("ValueResultSet", b.toString());
                    }
                    else
                    {
                        throw new DriverException("ValueResultSet", b.toString(), e);
                    }
                }
            }
        }

        // Reached when no conversion was needed: no target type, or a target equal to the column's
        // type.
        return val;
    }
}
