package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalViewTest {

  /**
   * Views are given the parsed SELECT, not its text.
   */
  static QueryDefinition query(String sql) throws Exception {
    return CommandInfo.parse(sql).getSelect();
  }

  @Test
  void viewsKeptInTheFileAndReadBackByAnotherSession(@TempDir Path dir) throws Exception {
    Path file = Files.createFile(dir.resolve("views.json"));
    SessionContext session = new SessionContext("");
    LocalViewCatalog views = LocalViewCatalog.getInstance(session, file.toString());
    // A catalog is kept per session: a second call for the same session returns it even with no
    // path.
    assertSame(views, LocalViewCatalog.getInstance(session, null));

    // The first argument is the change kind: 0 creates, 1 alters and 2 drops, with no query.
    views.applyViewChange(0, "V1", query("SELECT a FROM t"));
    views.applyViewChange(0, "V2", query("SELECT b FROM u"));
    views.applyViewChange(0, "V3", query("SELECT 'é' FROM u WHERE b > 1"));
    views.applyViewChange(1, "V1", query("SELECT c FROM t"));
    views.applyViewChange(2, "V2", null);
    // The file holds the result of every change: V2 is gone, V1 has its altered query, and the
    // non-ASCII character is written as is.
    assertEquals("{\"V1\":{\"query\":\"SELECT c FROM t\"},\"V3\":{\"query\":\"SELECT 'é' FROM u WHERE b > 1\"}}",
        Files.readString(file));

    // A new session gets its own catalog even for the same file; ensureLoaded reads the file back.
    LocalViewCatalog other = LocalViewCatalog.getInstance(new SessionContext(""), file.toString());
    assertNotSame(views, other);
    other.ensureLoaded();
    // Names and queries are parallel arrays in the same order.
    assertArrayEquals(new String[] {"V1", "V3"}, other.viewNames);
    assertArrayEquals(new String[] {"SELECT c FROM t", "SELECT 'é' FROM u WHERE b > 1"}, other.viewQueries);
  }

  @Test
  void createAlterAndDropRefusals(@TempDir Path dir) throws Exception {
    Path file = Files.createFile(dir.resolve("views.json"));
    LocalViewCatalog views = new LocalViewCatalog(new SessionContext(""), file.toString());
    views.applyViewChange(0, "V1", query("SELECT a FROM t"));
    // Kept to show that refused changes leave the file untouched.
    String written = Files.readString(file);

    assertEquals("CREATE LOCAL VIEW failed. The local view already exists. View: V1",
        assertThrows(ConversionException.class, () -> views.applyViewChange(0, "V1", query("SELECT 1"))).getMessage());
    assertEquals("ALTER LOCAL VIEW failed. The local view does not exist. View: V2",
        assertThrows(ConversionException.class, () -> views.applyViewChange(1, "V2", query("SELECT 1"))).getMessage());
    assertEquals("DROP LOCAL VIEW failed. The local view does not exist. View: V2",
        assertThrows(ConversionException.class, () -> views.applyViewChange(2, "V2", null)).getMessage());
    assertEquals(written, Files.readString(file));

    // A missing file is not an error in the constructor; it fails at the first change.
    LocalViewCatalog missing = new LocalViewCatalog(new SessionContext(""), dir.resolve("none.json").toString());
    assertEquals("Unable to read from the file.",
        assertThrows(ConversionException.class, () -> missing.applyViewChange(0, "V1", query("SELECT 1"))).getMessage());
  }
}
