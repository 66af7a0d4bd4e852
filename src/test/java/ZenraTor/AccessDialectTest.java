package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccessDialectTest {
  private static final String DRIVER = "{Microsoft Access Driver (*.mdb, *.accdb)}";
  private final List<String> sent = new ArrayList<>();
  private AccessDialect dialect;

  @BeforeEach
  void open(@TempDir Path dir) throws Exception {
    String file = dir.resolve("shop.accdb").toString();
    // The file is created through UCanAccess, and newdatabaseversion asks for a new Access 2010
    // file.
    try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newdatabaseversion=V2010");
        Statement s = c.createStatement()) {
      for (String table : new String[] {"orders", "staged"}) {
        // Both tables get the same columns, so the merge can pair every column of orders with one
        // of staged.
        s.execute("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, code VARCHAR(10) UNIQUE, note VARCHAR(20), placed DATETIME)");
      }
      s.execute("INSERT INTO orders VALUES (1, 'A1', 'first', #2024-01-02 03:04:05#)");
    }
    HashMap<String, String> properties = new HashMap<>();
    properties.put("Driver", DRIVER);
    properties.put("DBQ", file);
    // Records each statement's SQL before sending, so the test sees it even when the driver
    // refuses it.
    this.dialect = new AccessDialect(new ConnectionParams(properties, null)) {
      @Override
      protected void executeStatement(QueryState query, Object[] parameters, int size) throws Exception {
        sent.add(query.getCommand().getSql());
        super.executeStatement(query, parameters, size);
      }
    };
    this.dialect.open();
  }

  @AfterEach
  void close() throws Exception {
    this.dialect.connection.close();
  }

  @Test
  void readsTablesColumnsAndKeysOfTheAccessFile() throws Exception {
    TableEntry[] tables = this.dialect.findTables(null, null, null, new String[] {"TABLE"});
    assertEquals(2, tables.length);
    assertEquals("TABLE", tables[0].getType());
    ColumnDescriptor[] columns = this.dialect.getColumns(null, null, "orders", null);
    assertEquals(4, columns.length);
    assertEquals("placed", columns[3].getName());
    assertEquals(Types.TIMESTAMP, columns[3].getType());
    // Both the primary key and the UNIQUE column count as keys.
    assertTrue(columns[0].isKey() && columns[1].isKey());
    assertTrue(!columns[2].isKey() && columns[2].isNullable());
    try (Statement s = this.dialect.connection.createStatement(); ResultSet r = s.executeQuery("SELECT placed FROM orders")) {
      r.next();
      assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), this.dialect.getResultValue(r, 1, Types.TIMESTAMP));
    }
  }

  @Test
  void copyAndMergeSendJetSqlThatUcanaccessRefuses() throws Exception {
    assertThrows(SQLException.class,
        () -> this.dialect.mergeTableData(new TableRef("orders"), new TableRef("staged"), new CreateOptions()));
    assertThrows(SQLException.class,
        () -> this.dialect.copyTableStructure(new TableRef("orders"), new TableRef("[staged]"), true, new CreateOptions()));
    // The join uses both key columns. The copy drops [staged] before SELECT INTO, and the
    // bracketed name is not bracketed again.
    assertEquals(Arrays.asList("UPDATE [orders] AS A RIGHT JOIN [staged] AS B ON (A.[id]=B.[id] AND A.[code]=B.[code]) "
        + "SET A.[id]=B.[id],A.[code]=B.[code],A.[note]=B.[note],A.[placed]=B.[placed]",
        "DROP TABLE [staged]", "SELECT * INTO [staged] FROM [orders] WHERE 1=0;"), this.sent);
    // The DROP ran and the SELECT INTO failed, so the failed copy leaves staged gone.
    assertEquals(0, this.dialect.findTables(null, null, "staged", null).length);
  }

  @Test
  void theUrlNeedsTheDriverAndTheFile() throws Exception {
    HashMap<String, String> properties = new HashMap<>();
    properties.put("DBQ", "shop.accdb");
    DriverException e = assertThrows(DriverException.class, () -> this.dialect.buildConnectionUrl(properties));
    assertEquals("You must provide a driver to connect access.", e.getMessage());
    properties.put("Driver", DRIVER);
    // An empty DBQ counts as missing, and open() checks it too.
    properties.put("DBQ", "");
    e = assertThrows(DriverException.class, () -> new AccessDialect(new ConnectionParams(properties, null)).open());
    assertEquals("You must provide a DBQ to connect access.", e.getMessage());
    properties.put("DBQ", "shop.accdb");
    String url = this.dialect.buildConnectionUrl(properties);
    // The URL takes the jdbc:odbc form with a trailing semicolon, and getProperties reads DBQ back
    // from it.
    assertEquals("jdbc:odbc:Driver=" + DRIVER + ";DBQ=shop.accdb;", url);
    assertEquals("shop.accdb", this.dialect.getProperties(url).get("DBQ"));
    assertEquals("SELECT @@Identity AS id", this.dialect.getIdentitySql("c", "s", "orders", "id"));
  }

  @Test
  void datesBefore1753AreRefusedOrNull() throws Exception {
    Timestamp old = Timestamp.valueOf("1700-01-01 00:00:00");
    // With last argument 0 a date before 1753 throws. With 1 it becomes null, and later dates pass
    // unchanged.
    assertThrows(ValueRangeException.class, () -> this.dialect.convertValue(old, 0, 0));
    assertNull(this.dialect.convertValue(old, 0, 1));
    Timestamp now = Timestamp.valueOf("2024-01-01 00:00:00");
    assertEquals(now, this.dialect.convertValue(now, 0, 0));
  }
}
