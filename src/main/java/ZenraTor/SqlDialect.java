package ZenraTor;

import java.util.ArrayList;

/**
 * Used to write SQL statement that should work with the most SQL implementations.
 */
public class SqlDialect extends DialectBase
{
    /** The quoting style for identifiers and parameters */
    private static QuoteInfo quoting = null;

    /**
     * The quoting is static, shared by every instance. Identifiers are written as "name" and
     * parameter tokens as ?.
     */
    static
    {
        quoting = new QuoteInfo("\"%s\"", "?", false, true, false, false, false);
    }

    /**
     * Used to generate a RENAME TABLE statement.
     *
     * @param alter The operation to include in the statement.
     *
     * @return A RENAME TABLE statement for this dialect, or null if the operation is not a table rename
     */
    @Override
    public String buildAlterStatement(QueryMetadata alter) throws Exception{
        // Stays null for anything but an AlterStatement whose operation is a table rename, so
        // callers must handle null.
        String result = null;

        if (alter instanceof AlterStatement)
        {
            final ColumnOperation op = ((AlterStatement) alter).getOperation();
            if (op instanceof RenameTableOperation)
            {
                RenameTableOperation operation = (RenameTableOperation)op;
                StringBuilder alterStatement = new StringBuilder();

                // Append the operation type
                alterStatement.append("RENAME TABLE ");

                // Append the original entity name
                if (alter.getTable() != null)
                {
                    alterStatement.append(joinColumnNames(alter.getTable()));
                }

                // Append the rename
                alterStatement.append(" TO ");

                // Append the new entity name
                alterStatement.append(joinColumnNames(operation.getNewName()));

                result = alterStatement.toString();
            }
        }

        return result;
    }

    /** Builds a formatted output from a given ColumnDefinition
     * @param spec Column definition information.
     *
     * @return A formatted string using ColumnDefinition information
     */
    @Override
    public String buildColumnDefinition(ColumnDefinition spec) throws Exception
    {
        StringBuilder statement = new StringBuilder();

        // Indicate ColumnName
        statement.append(quoteName(spec.name));

        // Indicate the column type, Length or Precision
        statement.append(" " + ColumnDefinitions.formatType(spec.typeName, spec.precision, spec.scale));

        // Non-nullable columns and primary key columns are NOT NULL
        if (!spec.nullable || spec.primaryKey)
        {
            statement.append(" NOT NULL");
        }

        // Indicate Unique
        if (spec.unique)
        {
            statement.append(" UNIQUE");
        }

        // Indicate AutoNumber
        if (!StringUtils.isEmpty(spec.autoIncrement))
        {
            statement.append(" IDENTITY");
        }

        // Indicate DefaultValue
        if (!StringUtils.isEmpty(spec.defaultValue))
        {
            // The default is appended verbatim, so it must already be SQL text; a string default
            // has to arrive with its own quotes, e.g. 'abc'.
            statement.append(" DEFAULT " + spec.defaultValue);
        }

        return statement.toString();
    }

    /**
     * Builds a primary key clause component from the provided columns
     *
     * @param columns Column list with schema information
     *
     * @return A primary key definition clause component in the current dialect
     */
    @Override
    public String buildPrimaryKeyClause(ExpressionList<ColumnDefinition> columns) throws Exception
    {
        // Key columns appear in iteration order; columns id and code give PRIMARY KEY("id",
        // "code").
        StringBuilder constraint = new StringBuilder();

        for (ColumnDefinition col : columns)
        {
            if (col.primaryKey)
            {
                if (constraint.length() > 0)
                {
                    constraint.append(", ");
                }

                constraint.append(quoteName(col.name));
            }
        }

        if (constraint.length() > 0)
        {
            // Insert PRIMARY KEY
            constraint.insert(0, "PRIMARY KEY(");

            // Append Closing ')' to string
            constraint.append(")");

            return constraint.toString();
        }

        // With no primary key column, the base class decides the clause.
        return super.buildPrimaryKeyClause(columns);
    }

    /**
     * Builds a column level transform string to supplement an ALTER statement
     *
     * @param op Single column ALTER operation
     *
     * @return An string representing the column modification portion of the ALTER statement
     */
    @Override
    public String buildColumnAlteration(AlterOperation op) throws Exception
    {
        // Stays null unless the operation is a column rename.
        String result = null;

        if (op instanceof ColumnOperation)
        {
            ColumnOperation operation = (ColumnOperation)op;
            if (OperationType.RENAME_COLUMN == operation.getType())
            {
                StringBuilder alterStatement = new StringBuilder();

                // Append the operation type
                alterStatement.append(" RENAME ");

                // Append the original column name
                RenameColumnOperation renameOperation = (RenameColumnOperation)op;
                alterStatement.append(quoteName(renameOperation.getOldColumn().getName()));
                alterStatement.append(" TO ");
                alterStatement.append(quoteName(renameOperation.getNewColumn().getName()));

                result = alterStatement.toString();
            }
        }

        return result;
    }

    /**
     * Escapes the close quote character within a name.
     *
     * @param name        The name to be escaped.
     * @param openQuote   The open quote string.
     * @param closeQuote  The close quote string.
     * @return Escaped name.
     */
    @Override
    public String escapeName(String name, String openQuote, String closeQuote)
    {
        // Nothing to escape for empty names or empty quote strings.
        if (StringUtils.isEmpty(name) || (openQuote != null && openQuote.length() == 0) || (closeQuote != null && closeQuote.length() == 0))
        {
            return name;
        }

        // If we don't have quotes, use double quotes.
        if (null == openQuote || null == closeQuote)
        {
            openQuote = "\"";
            closeQuote = "\"";
        }

        // Only the first character of the close quote is escaped. Each occurrence is doubled, so
        // a"b becomes a""b.
        char startQuote = openQuote.charAt(0);
        char endQuote = closeQuote.charAt(0);

        // Escape embedded close quote characters by doubling them.
        StringBuilder builder = new StringBuilder();

        for (int i=0; i<name.length(); i++)
        {
            char sym = name.charAt(i);

            if (sym == endQuote)
            {
                builder.append(sym);
            }

            builder.append(sym);
        }

        return builder.toString();
    }

    /**
     * Returns the quoting information for this dialect.
     *
     * @return The QuoteInfo structure that details how identifiers and parameter tokens are quoted.
     */
    @Override
    public QuoteInfo getQuoteInfo()
    {
        return SqlDialect.quoting;
    }

    // Quotes each non-null part of the name and joins the parts
    private String joinColumnNames(TableRef quotedList)
    {

        ArrayList<String> list = new ArrayList<String>();

        String[] parts = quotedList.getParts();

        // Null parts are skipped. Parts 0 to 2 are appended in order, and each later part i is
        // inserted at position i-3. For parts a, b, c, d, e this gives d, e, a, b, c.
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i]  != null)
            {
                String columnName = quoteName(parts[i]);

                if (i < 3)
                {
                    list.add(columnName);
                }
                else
                {
                    // Parts after the third are inserted ahead of the earlier ones
                    list.add(i - 3, columnName);
                }
            }
        }

        return String.join(SqlSymbol.NAME_SEPARATOR.text, list);
    }

    // Utility function to enclose a string in double quotes
    private String quoteName(String name)
    {
        // Always escapes with double quotes, matching the "%s" format of the static quoting, so an
        // embedded " is doubled before the name is wrapped.
        return SqlDialect.quoting.quote(escapeName(name, "\"", "\""));
    }
}
