package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SyncXmlTest {

  static String entries(List<ChangeEntry> entries) {
    StringBuilder sb = new StringBuilder();
    for (ChangeEntry e : entries) {
      sb.append(e.name).append('=').append(e.value).append(':').append(e.type).append(';');
    }
    return sb.toString();
  }

  @Test
  void syncBlocksWithTheirValuesAndUpsertFlag() throws Exception {
    String xml = "<sync>\n"
        + "  <before><table catalog=\"c\" schema=\"s\" name=\"T\">\n"
        + "    <id type=\"int\"> 1 </id><note></note>\n"
        + "  </table></before>\n"
        + "  <after isupsert=\"true\"><table catalog=\"c\" schema=\"s\" name=\"T\"><id type=\"int\">2</id></table></after>\n"
        + "  <after><U a=\" 5 \"/></after>\n"
        + "</sync>\n"
        + "<sync><after><V/></after></sync>";
    // The input has two top-level sync elements, so it is wrapped in one root to make a
    // well-formed document.
    SyncBlock[] blocks = new XmlSyncHandler("<root>" + xml + "</root>").getSyncBlocks();
    assertEquals(2, blocks.length);
    // The before and after blocks for T merge into one spec, and U adds the second, so the first
    // block holds 2.
    assertEquals(2, blocks[0].size());

    SyncTableSpec table = blocks[0].get(0);
    assertTrue(table.qualified);
    assertEquals("c.s.T", table.catalogName + "." + table.schemaName + "." + table.tableName);
    assertTrue(table.upsert);
    // Element text is trimmed (" 1 " gives "1"). An empty element without a type attribute gives
    // an empty value and a null type, which prints as "null".
    assertEquals("id=1:int;note=:null;", entries(table.beforeValues));
    assertEquals("id=2:int;", entries(table.afterValues));

    SyncTableSpec plain = blocks[0].get(1);
    assertFalse(plain.qualified);
    assertEquals("U", plain.tableName);
    assertFalse(plain.upsert);
    // An attribute value is trimmed as well (" 5 " gives "5"), but its type is an empty string
    // rather than null.
    assertEquals("a=5:;", entries(plain.afterValues));
    assertEquals("V", blocks[1].get(0).tableName);
  }

  @Test
  void tableNameMismatchGivesItsPosition() {
    String xml = "<sync>\n<before><T a=\"1\"/></before>\n<after><U a=\"2\"/></after>\n</sync>";
    Exception e = assertThrows(Exception.class, () -> new XmlSyncHandler(xml).getSyncBlocks());
    assertEquals("The table name does not match. Expected: [T]. Error Position: (3,18).", e.getMessage());
  }

  static ColumnDescriptor column(String catalog, String schema, String table, String name) {
    return new ColumnDescriptor(0, catalog, schema, table, table, name, name, 12, 10, 0, 0, false, false, false,
        true, false, false, false, null, null, null);
  }

  @Test
  void descriptorsOrderedByCatalogSchemaTableColumnNullsFirst() {
    ColumnDescriptor[] rows = {column("c", "s", "t", "b"), column("c", "s", "t", "a"), null,
        column("c", null, "u", "a"), column("b", "s", "z", "z"), column("c", "s", "t", null)};
    // A null row sorts first. Within each field a null also sorts before any value, so
    // "c.null.u.a" precedes "c.s.t.a", and "c.s.t.null" precedes "c.s.t.a".
    Arrays.sort(rows, new DescriptorComparator());
    assertNull(rows[0]);
    String[] order = new String[5];
    for (int i = 1; i < rows.length; i++) {
      order[i - 1] = rows[i].getCatalogName() + "." + rows[i].getSchemaName() + "." + rows[i].getTableName() + "." + rows[i].getName();
    }
    assertArrayEquals(new String[] {"b.s.z.z", "c.null.u.a", "c.s.t.null", "c.s.t.a", "c.s.t.b"}, order);
  }
}
