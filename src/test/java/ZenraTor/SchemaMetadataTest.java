package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Hs2StandIn;

class SchemaMetadataTest {
  @TempDir
  static Path dir;
  private static Hs2StandIn server;
  private static SchemaMetadata metadata;

  @BeforeAll
  static void connect() throws Exception {
    server = new Hs2StandIn(0, null).start();
    metadata = new SchemaMetadata();
    metadata.connect("server=127.0.0.1;port=" + server.getPort() + ";Logfile=" + dir.resolve("driver.log") + ";");
    assertTrue(metadata.executeQuery("CREATE TABLE orders (id INT, note VARCHAR(30))", null));
    assertTrue(metadata.executeQuery("CREATE TABLE items (sku INT)", null));
  }

  @AfterAll
  static void disconnect() throws Exception {
    metadata.disconnect();
    server.stop();
  }

  private static List<String> tables() throws Exception {
    return metadata.listTables().stream().map(t -> t[1] + "." + t[2] + ":" + t[3]).toList();
  }

  private static DataProvider capabilities(int capability) {
    return new DataProvider() {
      public boolean supports(int asked) {
        return asked == capability;
      }

      public String getStrategy(String table) {
        return null;
      }

      public String getProperty(ConfigKey key) {
        return null;
      }
    };
  }

  @Test
  void theLicenceIsRefusedAndTheConnectionOpenedAnyway() throws Exception {
    assertEquals("No valid license was found.", metadata.getLastError().getMessage());
    assertTrue(Files.readString(dir.resolve("driver.log")).contains("No valid license was found."));
    assertTrue(metadata.getConnection().isOpen());
  }

  @Test
  void tablesAndColumnsComeFromTheDriversMetadata() throws Exception {
    assertTrue(tables().containsAll(List.of("default.orders:TABLE", "default.items:TABLE")), tables().toString());
    List<String[]> columns = metadata.listColumns(null, "def%", "ord%");
    assertEquals(List.of("id:INT", "note:VARCHAR"), columns.stream().map(c -> c[0] + ":" + c[1]).toList());
    assertEquals(List.of("false", "false"), columns.stream().map(c -> c[3]).toList());
    assertTrue(metadata.listColumns(null, "default", "nosuch%").isEmpty());
  }

  @Test
  void viewsAreCreatedThroughTheTaskPathWhenTheProviderAllowsThem() throws Exception {
    metadata.createView("big_orders", "SELECT id FROM orders WHERE id > 100");
    UpdateViewTask local = new UpdateViewTask();
    local.connection = metadata.getConnection();
    local.statement = CommandInfo.parse("CREATE VIEW small_orders AS SELECT id FROM orders WHERE id < 10");
    local.capabilities = capabilities(4096);
    local.executeWith(null);
    assertTrue(tables().containsAll(List.of("default.big_orders:VIEW", "default.small_orders:VIEW")), tables().toString());

    local.capabilities = (DataProvider) metadata.getConnection().getProvider();
    local.statement = CommandInfo.parse("CREATE VIEW v AS SELECT 1");
    ConversionException e = assertThrows(ConversionException.class, () -> local.executeWith(null));
    assertEquals("The provider does not allow the \"CREATE LOCAL VIEW\" operation.", e.getMessage());
    local.statement = CommandInfo.parse("DROP VIEW v");
    e = assertThrows(ConversionException.class, () -> local.executeWith(null));
    assertEquals("The provider does not allow the \"Unknown\" operation.", e.getMessage());
  }

  @Test
  void aListedUserHasOnlyTheGivenPrivileges() throws Exception {
    UserRecord user = new UserRecord() {
      public String getPassword() {
        return "SHA1SHA1:abc";
      }

      public boolean hasPrivilege(PrivilegeType privilege) {
        return privilege == PrivilegeType.Select_priv;
      }
    };
    UserStore users = new UserStore() {
      public String[] getUserNames() {
        return new String[] {"bob"};
      }

      public UserRecord getUser(String name) {
        return user;
      }
    };
    List<String> names = List.of("User", "authentication_string", "Select_priv", "Grant_priv", "Reload_priv",
        "Lock_tables_priv", "Repl_slave_priv", "Repl_client_priv");
    ResultSetReader rows = new UserPrivilegeTable(users,
        names.stream().map(n -> new ColumnDescriptor(n, Types.VARCHAR, 0)).toArray(ColumnDescriptor[]::new)).execute();
    assertTrue(rows.next());
    List<Object> values = new ArrayList<>();
    for (int i = 0; i < names.size(); i++) {
      values.add(rows.getObject(i));
    }
    assertEquals(List.of("bob", "abc", "Y", "N", "N", "N", "N", "N"), values);
  }
}
