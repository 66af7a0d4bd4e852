package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class RewritePassesTest {

  private static String innerJoin(String sql) throws Exception {
    return new InnerJoinRewriter(null).rewrite(CommandInfo.parse(sql)).getStatement().toSql();
  }

  @Test
  void innerJoinCarriesTheConstantToTheJoinedColumn() throws Exception {
    assertEquals("SELECT * FROM orders o JOIN items i ON o.id = i.order_id WHERE o.id = 7 AND i.order_id = 7",
        innerJoin("SELECT * FROM orders o JOIN items i ON o.id = i.order_id WHERE o.id = 7"));
  }

  @Test
  void innerJoinRules() throws Exception {
    // The comparison is copied with its own operator.
    assertEquals("SELECT * FROM orders o JOIN items i ON o.id = i.order_id WHERE o.id > 7 AND i.order_id > 7",
        innerJoin("SELECT * FROM orders o JOIN items i ON o.id = i.order_id WHERE o.id > 7"));
    String[] unchanged = {
      "SELECT * FROM orders o JOIN items i ON o.id = i.order_id WHERE o.id = 7 OR o.id = 8",
      "SELECT * FROM orders o LEFT JOIN items i ON o.id = i.order_id WHERE o.id = 7",
      "SELECT * FROM orders o JOIN items i ON o.id = i.order_id WHERE i.order_id = 7",
      "SELECT * FROM orders o JOIN items i ON o.id = i.order_id JOIN parts p ON p.id = i.part WHERE o.id = 7"};
    for (String sql : unchanged) {
      assertEquals(sql, innerJoin(sql));
    }
  }

  private static String outerJoin(String sql) throws Exception {
    CommandInfo command = CommandInfo.parse(sql);
    new OuterJoinRewriter(null, new ArrayList<>(), JoinType.LEFT).visit(command.getStatement(), null);
    return command.getStatement().toSql();
  }

  @Test
  void outerJoinFoldsTheTableList() throws Exception {
    assertEquals("SELECT * FROM a LEFT JOIN (b LEFT JOIN c)", outerJoin("SELECT * FROM a, b, c"));
  }

  @Test
  void outerJoinReachesNestedAndUnitedQueries() throws Exception {
    assertEquals("SELECT * FROM (SELECT * FROM x LEFT JOIN y) s", outerJoin("SELECT * FROM (SELECT * FROM x, y) s"));
    assertEquals("SELECT * FROM a LEFT JOIN b UNION SELECT * FROM c LEFT JOIN d",
        outerJoin("SELECT * FROM a, b UNION SELECT * FROM c, d"));
  }

  private static String renameAliases(String sql) throws Exception {
    CommandInfo command = CommandInfo.parse(sql);
    List<Exception> errors = new ArrayList<>();
    new DuplicateAliasRenamer(null, errors).rewrite(command);
    assertEquals(List.of(), errors);
    return command.getStatement().toSql();
  }

  @Test
  void duplicateAliasesGetNumbers() throws Exception {
    assertEquals("SELECT x AS k, y AS k1, z AS k2 FROM t", renameAliases("SELECT x AS k, y AS k, z AS k FROM t"));
  }

  @Test
  void duplicateAliasRules() throws Exception {
    // Calls keep what they are; literals keep their alias; a nested query is renamed too.
    assertEquals("SELECT COUNT(DISTINCT a) AS n, MAX(b) AS n1 FROM t",
        renameAliases("SELECT COUNT(DISTINCT a) AS n, MAX(b) AS n FROM t"));
    assertEquals("SELECT 1 AS k, x AS k1 FROM t", renameAliases("SELECT 1 AS k, x AS k FROM t"));
    assertEquals("SELECT s.k FROM (SELECT a AS k, b AS k1 FROM t) s",
        renameAliases("SELECT s.k FROM (SELECT a AS k, b AS k FROM t) s"));
  }

  private static String matchView(String sql) throws Exception {
    CommandInfo command = CommandInfo.parse(sql);
    QueryDefinition query = command.getSelect();
    ColumnMatcherRewriter matcher = new ColumnMatcherRewriter(query.getFrom());
    ExprList<ColumnItem> columns = new ExprList<>();
    for (ColumnItem item : query.getColumns()) {
      columns.add((ColumnItem)TreeRewriter.rewrite(item, null, matcher));
    }
    query.setColumns(columns);
    query.setWhere((Condition)TreeRewriter.rewrite(query.getWhere(), null, matcher));
    return command.getStatement().toSql();
  }

  @Test
  void viewColumnsBecomeBaseColumns() throws Exception {
    assertEquals("SELECT v.a AS y, v.c FROM (SELECT b.a AS x, c FROM base b) v WHERE v.a = 1",
        matchView("SELECT v.x AS y, v.c FROM (SELECT b.a AS x, c FROM base b) v WHERE v.x = 1"));
  }

  @Test
  void viewColumnRules() throws Exception {
    // With joins the view's column keeps its own table; another table's column stays.
    assertEquals("SELECT b.a, w.x FROM (SELECT b.a AS x FROM base b JOIN other o ON b.id = o.id) v, w",
        matchView("SELECT v.x, w.x FROM (SELECT b.a AS x FROM base b JOIN other o ON b.id = o.id) v, w"));
  }

  @Test
  void unnamedColumnsGetNames() throws Exception {
    CommandInfo command = CommandInfo.parse("SELECT 1, COUNT(*), a + b, @@version, c, d AS e FROM t");
    new ColumnNamer().rewrite(command);
    assertEquals("SELECT 1 AS Column0, COUNT(*) AS Column1, a + b AS Column2, @@version AS version, c, d AS e FROM t",
        command.getStatement().toSql());
  }

  private static ColumnDescriptor[] columns(String name) {
    return new ColumnDescriptor[] {new ColumnDescriptor(name, Types.VARCHAR, 10)};
  }

  @Test
  void compositeRunsItsStepsInOrder() throws Exception {
    CommandInfo command = CommandInfo.parse("SELECT a + b * c FROM t WHERE x = 1 AND y = 2 OR z = 3");
    RewriteOptions options = new RewriteOptions();
    options.add(RewriteKind.WrapSubExpr);
    List<ColumnDescriptor[]> seen = new ArrayList<>();
    RewriteStep renaming = new RewriteStep() {
      @Override
      public void apply(RewriteContext context) {
        seen.add(context.columns);
        context.resultColumns = columns("renamed");
      }
    };
    RewriteStep looking = new RewriteStep() {
      @Override
      public void apply(RewriteContext context) {
        seen.add(context.columns);
      }
    };
    List<Exception> errors = new ArrayList<>();
    RewriteContext context = new RewriteContext(command.getStatement(), columns("original"));
    new CompositeProcessor(new SubExprWrapper(options, errors),
        new CompositeProcessor(renaming, looking)).apply(context);
    assertEquals("SELECT a + (b * c) FROM t WHERE ((x = 1) AND (y = 2)) OR (z = 3)", command.getStatement().toSql());
    assertEquals(List.of("original", "renamed"), List.of(seen.get(0)[0].getName(), seen.get(1)[0].getName()));
    assertEquals("renamed", context.resultColumns[0].getName());
    assertEquals(List.of(), errors);
  }

  @Test
  void subExpressionsAreWrappedOnlyWhenAskedFor() throws Exception {
    CommandInfo command = CommandInfo.parse("SELECT a + b * c FROM t");
    new SubExprWrapper(new RewriteOptions(), new ArrayList<>()).apply(new RewriteContext(command.getStatement(), null));
    assertEquals("SELECT a + b * c FROM t", command.getStatement().toSql());
  }

  private static String renameTables(String sql, int flags, String defaultSchema) throws Exception {
    CommandInfo command = CommandInfo.parse(sql);
    NameRewriteFilter filter = new NameRewriteFilter();
    filter.setFlags(flags);
    filter.setDefaultSchema(defaultSchema);
    filter.rewrite(command);
    return command.getStatement().toSql();
  }

  @Test
  void tableNamesLoseOrGainTheirSchema() throws Exception {
    assertEquals("SELECT * FROM t AS t", renameTables("SELECT * FROM s.t", 2, null));
    assertEquals("SELECT * FROM d.t AS t", renameTables("SELECT * FROM t", 6, "d"));
    assertEquals("SELECT (SELECT MAX(id) FROM u AS u) AS m FROM t AS t",
        renameTables("SELECT (SELECT MAX(id) FROM s.u) AS m FROM s.t", 2, null));
    assertEquals("SELECT * FROM s.t x", renameTables("SELECT * FROM s.t x", 7, null));
  }

  @Test
  void tableNameAndSchemaArePushedIntoTheMetadataQuery() throws Exception {
    String sql = "SELECT * FROM (SELECT * FROM information_schema.tables) m WHERE TABLE_SCHEMA = 'db' AND TABLE_NAME = 'x'";
    assertEquals("SELECT * FROM (SELECT * FROM information_schema.tables WHERE TABLE_NAME = 'x' AND TABLE_SCHEMA = 'db') m"
        + " WHERE TABLE_SCHEMA = 'db' AND TABLE_NAME = 'x' AND m.TABLE_NAME = 'x' AND m.TABLE_SCHEMA = 'db'",
        new TableNameFilter(null).filter(CommandInfo.parse(sql)).getStatement().toSql());
    String noSchema = "SELECT * FROM (SELECT * FROM information_schema.tables) m WHERE TABLE_NAME = 'x'";
    assertEquals(noSchema, new TableNameFilter(null).filter(CommandInfo.parse(noSchema)).getStatement().toSql());
  }

  private static SchemaFilterVisitor readFilter(String table, String sql) throws Exception {
    SchemaFilterVisitor visitor = new SchemaFilterVisitor(table);
    CommandInfo.parse(sql).getStatement().accept(visitor);
    return visitor;
  }

  @Test
  void schemaAndNameAreReadFromTheWhere() throws Exception {
    SchemaFilterVisitor v = readFilter("", "SELECT * FROM information_schema.tables WHERE TABLE_SCHEMA = 'db' AND TABLE_NAME = 'x'");
    assertEquals(List.of("db", "x"), List.of(v.getSchemaName(), v.getName()));
  }

  @Test
  void schemaFilterRules() throws Exception {
    // Only literal strings in comparisons that must hold count.
    SchemaFilterVisitor v = readFilter("", "SELECT * FROM tables WHERE TABLE_SCHEMA = 'db' OR TABLE_NAME = 'x'");
    assertNull(v.getSchemaName());
    assertNull(v.getName());
    assertNull(readFilter("", "SELECT * FROM tables WHERE TABLE_NAME = 5").getName());
    assertNull(readFilter("", "SELECT * FROM tables WHERE TABLE_NAME = other").getName());
    // Table-specific columns.
    v = readFilter("KEY_COLUMN_USAGE", "SELECT * FROM k WHERE REFERENCED_TABLE_SCHEMA = 'db' AND REFERENCED_TABLE_NAME = 'x'");
    assertEquals(List.of("db", "x"), List.of(v.getSchemaName(), v.getName()));
    assertEquals("db", readFilter("proc", "SELECT * FROM proc WHERE db = 'db'").getSchemaName());
    assertNull(readFilter("", "SELECT * FROM proc WHERE db = 'db'").getSchemaName());
  }

  private static List<Exception> checkAliases(String sql, CheckOptions options) throws Exception {
    List<Exception> errors = new ArrayList<>();
    new UniqueAliasCheck(options, errors).check(CommandInfo.parse(sql).getStatement());
    return errors;
  }

  @Test
  void aliasesMustBeUnique() throws Exception {
    List<Exception> errors = checkAliases("SELECT * FROM a x JOIN b x ON x.id = x.id", null);
    assertEquals(1, errors.size());
    assertEquals("The alias [x] is used more than once.", errors.get(0).getMessage());
  }

  @Test
  void uniqueAliasRules() throws Exception {
    // A nested query inherits the aliases around it; the queries of a UNION do not share theirs.
    assertEquals(1, checkAliases("SELECT * FROM a x WHERE id IN (SELECT id FROM b X)", null).size());
    assertEquals(0, checkAliases("SELECT * FROM a x UNION SELECT * FROM b x", null).size());
    assertEquals(0, checkAliases("SELECT * FROM a JOIN a ON a.id = a.id", null).size());
    assertEquals(0, checkAliases("SELECT * FROM a x JOIN b x ON x.id = x.id", new CheckOptions()).size());
  }

  @Test
  void normalizationWithoutOptionsHandsTheStatementOn() throws Exception {
    CommandInfo command = CommandInfo.parse("select  a from t");
    CommandInfo[] handed = new CommandInfo[1];
    TransformerBase last = new TransformerBase(null) {
      @Override
      public CommandInfo transform(CommandInfo statement) {
        handed[0] = statement;
        return statement;
      }
    };
    assertSame(command, new NormalizationTransformer(last).transform(command));
    assertSame(command, handed[0]);
    assertEquals("select  a from t", command.getSql());
  }
}
