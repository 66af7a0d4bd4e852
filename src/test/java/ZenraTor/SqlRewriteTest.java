package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SqlRewriteTest {

  static String impala(String sql) throws Exception {
    CommandInfo command = CommandInfo.parse(sql);
    new StatementRewriter(null).rewrite(command);
    SqlFormatter formatter = new SqlFormatter();
    formatter.setStatement(command.getStatement());
    return formatter.build();
  }

  @Test
  void functionCallsBecomeImpalas() throws Exception {
    assertEquals("SELECT DATE_ADD(d, INTERVAL 1 DAY) FROM t", impala("SELECT DATEADD(day, 1, d) FROM t"));
    // A quarter is three months, so 2 quarters become INTERVAL 6 MONTH.
    assertEquals("SELECT DATE_ADD(d, INTERVAL 6 MONTH) FROM t", impala("SELECT DATEADD(quarter, 2, d) FROM t"));
    // The day unit is dropped and the two dates swap places.
    assertEquals("SELECT DATEDIFF(b, a) FROM t", impala("SELECT DATEDIFF(day, a, b) FROM t"));
    // Week goes to WEEKOFYEAR. Other parts go to DATE_PART with the unit quoted.
    assertEquals("SELECT DATE_PART('year', d), WEEKOFYEAR(d) FROM t", impala("SELECT DATEPART(year, d), DATEPART(week, d) FROM t"));
    assertEquals("SELECT TRUNC(d, 'Q') FROM t", impala("SELECT DATE_TRUNC2(quarter, d) FROM t"));
    // The Q unit is applied to a string literal the same way as to a column.
    assertEquals("SELECT TRUNC('2024-05-01', 'Q')", impala("SELECT DATE_TRUNC2(quarter, '2024-05-01')"));
    // Weekday with a third argument maps to DATE_TRUNC on 'day' and keeps that argument.
    assertEquals("SELECT DATE_TRUNC('day', d, 1) FROM t", impala("SELECT DATE_TRUNC2(weekday, d, 1) FROM t"));
    assertEquals("SELECT LENGTH(name) FROM t", impala("SELECT len(name) FROM t"));
    // A call qualified with a database name is left untouched.
    assertEquals("SELECT mydb.len(name) FROM t", impala("SELECT mydb.len(name) FROM t"));
    // SQUARE is inlined as a product in parentheses, both in the select list and in WHERE.
    assertEquals("SELECT (x * x) FROM t WHERE (y * y) > 4", impala("SELECT SQUARE(x) FROM t WHERE SQUARE(y) > 4"));
    // Calls inside other calls and in other statements are rewritten too.
    assertEquals("UPDATE t SET n = LENGTH(UPPER(DATE_ADD(d, INTERVAL 1 YEAR)))",
        impala("UPDATE t SET n = LEN(UPPER(DATEADD(year, 1, d)))"));
  }

  @Test
  void unsupportedUnitsFailOrStay() throws Exception {
    // A known function with an unhandled unit throws with this code, while an unknown unit in
    // DATEADD is left as written.
    DriverException e = assertThrows(DriverException.class, () -> impala("SELECT DATEDIFF(month, a, b) FROM t"));
    assertEquals("ImpalaFunctionConverter", e.getCode());
    assertEquals("SELECT DATEADD(fortnight, 1, d) FROM t", impala("SELECT DATEADD(fortnight, 1, d) FROM t"));
  }

  @Test
  void selectPrintsBack() throws Exception {
    String sql = "SELECT a.id, count(*) AS n FROM `db`.`orders` a JOIN customers c ON a.cid = c.id"
        + " WHERE a.total > 10 AND c.name LIKE 'A%' GROUP BY a.id ORDER BY n DESC";
    CommandInfo command = CommandInfo.parse(sql);
    QueryDefinition query = command.getSelect();
    assertEquals(StatementType.SELECT, command.getType());
    assertEquals("a", query.getColumns().get(0).getTable().getName());
    assertEquals("orders", query.getFrom().getName());
    SqlFormatter formatter = new SqlFormatter();
    formatter.setStatement(query);
    formatter.setColumns(query.getColumns());
    formatter.setFrom(query.getFrom());
    formatter.setWhere(query.getWhere());
    // Backquoted names, aliases, LIKE, GROUP BY and ORDER BY all print back unchanged.
    assertEquals(sql, formatter.build());
  }

  @Test
  void insertRowsAndColumnsPrintBack() throws Exception {
    CommandInfo command = CommandInfo.parse("INSERT INTO s.t (a, b) VALUES (1, 'x'), (2, NULL)");
    InsertCommand insert = command.getInsert();
    assertEquals("t", insert.getTable().getName());
    assertEquals("s", insert.getTable().getSchema());
    assertEquals("b", insert.getColumns().get(1).getName());
    // The rows list is live: replacing a value changes the printed statement, and the value's
    // quote is doubled.
    insert.getRows().get(1)[1] = new Literal(DataType.STRING, "it's");
    SqlFormatter formatter = new SqlFormatter();
    formatter.setStatement(command.getStatement());
    assertEquals("INSERT INTO s.t (a, b) VALUES (1, 'x'), (2, 'it''s')", formatter.build());
  }

  @Test
  void textThatIsNotSqlFails() {
    DriverException e = assertThrows(DriverException.class, () -> CommandInfo.parse("hello world"));
    // Text that does not parse fails with the parser's code.
    assertEquals("CommandInfo", e.getCode());
  }
}
