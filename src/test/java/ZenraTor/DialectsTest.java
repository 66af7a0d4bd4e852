package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class DialectsTest {
  /**
   * Multi-word types must appear here whole for the parser to read them as one type name.
   */
  private static final String[] TYPES = {"INT", "VARCHAR", "DECIMAL", "DOUBLE PRECISION"};

  private static ColumnDefinition parse(String definition) throws Exception {
    return ColumnDefinitions.parseColumnDefinition(new Tokenizer(definition), TYPES, null);
  }

  @Test
  void theConnectionsDialectWritesATableThatH2Creates() throws Exception {
    SqlDialect dialect;
    Hs2StandIn server = new Hs2StandIn(0, null).start();
    try (Connection c = DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";")) {
      dialect = ((JdbcConnection)c).getDataConnection().getDialect();
    } finally {
      server.stop();
    }
    ColumnDefinition id = parse("\"id\" DECIMAL(10,2) PRIMARY KEY");
    // A bracketed name may hold a double quote. The dialect writes it as "na""me", with the quote
    // doubled.
    ColumnDefinition name = parse("[na\"me] VARCHAR(20)");
    name.unique = true;
    ColumnDefinition note = parse("note VARCHAR(20)");
    note.defaultValue = "'x'";
    ExpressionList<ColumnDefinition> columns = new ExpressionList<>();
    columns.addAll(Arrays.asList(id, name, note));
    StringBuilder sql = new StringBuilder("CREATE TABLE t (");
    for (ColumnDefinition column : columns) {
      sql.append(dialect.buildColumnDefinition(column)).append(", ");
    }
    sql.append(dialect.buildPrimaryKeyClause(columns)).append(")");
    // PRIMARY KEY moves out of the column into a table clause. The key column is written NOT NULL
    // instead.
    assertEquals("CREATE TABLE t (\"id\" DECIMAL(10,2) NOT NULL, \"na\"\"me\" VARCHAR(20) UNIQUE, "
        + "\"note\" VARCHAR(20) DEFAULT 'x', PRIMARY KEY(\"id\"))", sql.toString());
    // H2 must accept the statement as written. Unquoted t is folded to T in the metadata lookup,
    // while the quoted "id" keeps its case.
    try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:dialects")) {
      h2.createStatement().execute(sql.toString());
      ResultSet keys = h2.getMetaData().getPrimaryKeys(null, null, "T");
      assertTrue(keys.next());
      assertEquals("id", keys.getString("COLUMN_NAME"));
      ResultSet scale = h2.getMetaData().getColumns(null, null, "T", "id");
      assertTrue(scale.next());
      assertEquals(2, scale.getInt("DECIMAL_DIGITS"));
    }
    // With every option set, the parts come out in this order: NOT NULL, UNIQUE, IDENTITY,
    // DEFAULT.
    id.autoIncrement = "1";
    id.unique = true;
    id.defaultValue = "0";
    assertEquals("\"id\" DECIMAL(10,2) NOT NULL UNIQUE IDENTITY DEFAULT 0", dialect.buildColumnDefinition(id));
  }

  @Test
  void columnDefinitionsReadMultiWordTypesAndRefuseUnknownOnes() throws Exception {
    ColumnDefinition d = parse("d DOUBLE PRECISION");
    assertEquals("DOUBLE PRECISION", d.typeName);
    assertNull(d.precision);
    assertFalse(d.primaryKey);
    // A type not in TYPES is refused, not passed through.
    ConversionException e = assertThrows(ConversionException.class, () -> parse("b BLOB"));
    assertEquals("Invalid data type formatter.", e.getMessage());
    // PRIMARY must be followed by KEY. Any other word is refused.
    assertThrows(ConversionException.class, () -> parse("a INT PRIMARY INDEX"));
  }

  @Test
  void renamesAreWrittenOnlyForRenameOperations() throws Exception {
    SqlDialect dialect = new SqlDialect();
    // The base dialect writes only rename operations. A drop gives null from both builders.
    assertEquals("RENAME TABLE \"s\".\"t\" TO \"s\".\"u\"", dialect.buildAlterStatement(
        new AlterStatement(new TableRef(null, "s", "t"), new RenameTableOperation(new TableRef(null, "s", "u")))));
    assertEquals(" RENAME \"a\" TO \"b\"", dialect.buildColumnAlteration(
        new RenameColumnOperation(new ColumnDescriptor("a", Types.INTEGER, 0), new ColumnDescriptor("b", Types.INTEGER, 0))));
    DropColumnAction drop = new DropColumnAction(new ExpressionList<>(), false);
    assertNull(dialect.buildColumnAlteration(drop));
    assertNull(dialect.buildAlterStatement(new AlterStatement(new TableRef("t"), drop)));
  }

  @Test
  void sqlServerPagesWithRowNumberAndNeedsOrderBy() throws Exception {
    SqlServerDialect dialect = new SqlServerDialect();
    // OFFSET 20 LIMIT 10 becomes RowNum >= 21 AND RowNum < 31, so rows 21 to 30. An ORDER BY item
    // with no direction is written ASC.
    assertEquals("SELECT * FROM (SELECT ROW_NUMBER() OVER (ORDER BY [a] DESC ,[b] ASC ) AS RowNum, a, b AS x "
        + "FROM dbo.t WHERE c = 1) AS RowConstrainedResult WHERE RowNum >= 21 AND RowNum < 31 ORDER BY RowNum",
        dialect.toSql(CommandInfo.parse("SELECT a, b AS x FROM dbo.t WHERE c = 1 ORDER BY a DESC, b LIMIT 10 OFFSET 20")));
    // LIMIT without OFFSET is left as it is.
    assertEquals("SELECT a FROM t LIMIT 10", dialect.toSql(CommandInfo.parse("SELECT a FROM t LIMIT 10")));
    // ROW_NUMBER() needs an ordering, so OFFSET without ORDER BY is refused with this message.
    ConversionException e = assertThrows(ConversionException.class,
        () -> dialect.toSql(CommandInfo.parse("SELECT a FROM t LIMIT 10 OFFSET 20")));
    assertEquals("The request was refused [code: 403].", e.getMessage());
  }

  @Test
  void sqlServerRewritesCharindexAndSearch() throws Exception {
    // CHARINDEX gets its two arguments swapped. SEARCH(cols..., text) becomes CONTAINS((cols...),
    // text).
    assertEquals("SELECT CHARINDEX(s, 'a') FROM t WHERE CONTAINS((a, b), 'x') > 0 AND c = 1",
        new SqlServerDialect().toSql(CommandInfo.parse("SELECT CHARINDEX('a', s) FROM t WHERE SEARCH(a, b, 'x') > 0 AND c = 1")));
  }

  @Test
  void sqlServerMergesOnTheKeysWithBracketedNames() throws Exception {
    SqlServerDialect dialect = new SqlServerDialect();
    // The int array gives key column indexes. A ']' inside a name is doubled within the brackets,
    // and table names are used exactly as given.
    assertEquals("MERGE [t] AS A USING [s] AS B ON (A.[id]=B.[id]) WHEN MATCHED THEN UPDATE SET A.[na]]me]=B.[na]]me] "
        + "WHEN NOT MATCHED THEN INSERT ([id],[na]]me]) VALUES (B.[id],B.[na]]me]);",
        dialect.buildMerge("[t]", "[s]", Arrays.asList("id", "na]me"), new int[] {0}));
    // When every column is a key, there is nothing to update and the WHEN MATCHED clause is left
    // out.
    assertEquals("MERGE t AS A USING s AS B ON (A.[id]=B.[id]) WHEN NOT MATCHED THEN INSERT ([id]) VALUES (B.[id]);",
        dialect.buildMerge("t", "s", Arrays.asList("id"), new int[] {0}));
  }

  @Test
  void sqlServerConvertsBooleansAndRefusesDatesOutOfItsRange() throws Exception {
    SqlServerDialect dialect = new SqlServerDialect();
    // BOOLEAN maps to INTEGER, and only Boolean objects become 1 or 0. The string "true" passes
    // unchanged.
    assertEquals(Types.INTEGER, dialect.mapSqlType(Types.BOOLEAN));
    assertEquals(1, dialect.convertValue(Boolean.TRUE, Types.BOOLEAN));
    assertEquals(0, dialect.convertValue(Boolean.FALSE, Types.BOOLEAN));
    assertEquals("true", dialect.convertValue("true", Types.BOOLEAN));
    // 1753-01-01 00:00:00 is accepted, and one second earlier is refused even for DATE. Half a
    // second past 9999-12-31 23:59:59 is refused too.
    Timestamp first = Timestamp.valueOf("1753-01-01 00:00:00");
    assertEquals(first, dialect.convertValue(first, Types.TIMESTAMP));
    ValueRangeException e = assertThrows(ValueRangeException.class,
        () -> dialect.convertValue(Timestamp.valueOf("1752-12-31 23:59:59"), Types.DATE));
    assertEquals("Value [1752-12-31 23:59:59.0] does not fall within the expected range,", e.getMessage());
    assertThrows(ValueRangeException.class, () -> dialect.convertValue(Timestamp.valueOf("9999-12-31 23:59:59.5"), Types.TIMESTAMP));
  }

  @Test
  void theRegistryServesANewDialectByDriverClass() {
    ConnectionSource jtds = DialectRegistry.forName("net.sourceforge.jtds.jdbc.Driver");
    assertTrue(jtds instanceof JtdsDriverAdapter);
    // Each call builds a new adapter. A driver class with no dialect gives null.
    assertTrue(jtds != DialectRegistry.forName("net.sourceforge.jtds.jdbc.Driver"));
    assertTrue(DialectRegistry.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver") instanceof SqlServerDialect);
    assertNull(DialectRegistry.forName("org.h2.Driver"));
  }

  @Test
  void primaryKeyFilterKeepsTheFirstKeyOfEachTable() throws Exception {
    // The filter keeps only the first PRIMARY KEY column of a table. beginTable starts the count
    // again.
    PrimaryKeyFilter filter = new PrimaryKeyFilter(null, false, false);
    ColumnDefinition[] columns = {parse("a INT PRIMARY KEY"), parse("b INT PRIMARY KEY"), parse("c INT PRIMARY KEY")};
    assertTrue(filter.beginTable(null));
    assertTrue(filter.processColumn(columns[0]).primaryKey);
    assertFalse(filter.processColumn(columns[1]).primaryKey);
    filter.beginTable(null);
    assertTrue(filter.processColumn(columns[2]).primaryKey);
  }
}
