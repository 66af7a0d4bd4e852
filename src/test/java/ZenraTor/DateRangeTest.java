package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class DateRangeTest {

  /**
   * Rewrites and formats the SQL without a server, to show what the rewriter makes of it.
   */
  private static String rewrite(String sql) throws Exception {
    CommandInfo command = CommandInfo.parse(sql);
    new StatementRewriter(new ImpalaDataContext(new SessionContext(""))).rewrite(command);
    SqlFormatter formatter = new SqlFormatter();
    formatter.setStatement(command.getStatement());
    return formatter.build();
  }

  /**
   * Ranges are half-open: from start midnight inclusive to end midnight exclusive.
   */
  private static String between(LocalDate start, LocalDate end) {
    DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    return "SELECT id FROM t WHERE (d >= '" + start.atStartOfDay().format(f) + "' AND d < '" + end.atStartOfDay().format(f) + "')";
  }

  @Test
  void lastMonthThroughTheDriver() throws Exception {
    LocalDateTime month = LocalDate.now().withDayOfMonth(1).atStartOfDay();
    Hs2StandIn server = new Hs2StandIn(0, null).start();
    try (Connection c = DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";");
        Statement s = c.createStatement()) {
      s.execute("CREATE TABLE t (id INT, d TIMESTAMP)");
      // Rows fall at the first instant of last month, one second before this month, and this
      // month's first instant. LAST_MONTH() matches only 1 and 2.
      s.executeUpdate("INSERT INTO t VALUES (1, '" + month.minusMonths(1) + "'), (2, '" + month.minusSeconds(1) + "'), (3, '" + month + "')");
      try (ResultSet rs = s.executeQuery("SELECT id FROM t WHERE d = LAST_MONTH() ORDER BY id")) {
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
        assertFalse(rs.next());
      }
    } finally {
      server.stop();
    }
  }

  @Test
  void boundsOnTheDriversClock() throws Exception {
    // The last day of a quarter after a leap February, the first of the next, and a year's end.
    for (LocalDate day : new LocalDate[] {LocalDate.of(2024, 3, 31), LocalDate.of(2024, 4, 1), LocalDate.of(2024, 12, 31)}) {
      // The clock is static, so the finally puts the system clock back for other tests. 13:45
      // shows that the time of day is dropped.
      CalendarDate.clock = Clock.fixed(day.atTime(13, 45).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
      try {
        LocalDate month = day.withDayOfMonth(1);
        // The quarter's first month is (m - 1) / 3 * 3 + 1, so March gives 1 and April 4. On
        // 2024-03-31, LAST_QUARTER() runs from 2023-10-01 to 2024-01-01.
        LocalDate quarter = month.withMonth((day.getMonthValue() - 1) / 3 * 3 + 1);
        assertEquals(between(day, day.plusDays(1)), rewrite("SELECT id FROM t WHERE d = TODAY()"));
        assertEquals(between(month, month.plusMonths(1)), rewrite("SELECT id FROM t WHERE d = THIS_MONTH()"));
        assertEquals(between(day.withDayOfYear(1), day.withDayOfYear(1).plusYears(1)), rewrite("SELECT id FROM t WHERE d = THIS_YEAR()"));
        assertEquals(between(month.minusMonths(1), month), rewrite("SELECT id FROM t WHERE d = LAST_MONTH()"));
        assertEquals(between(quarter.minusMonths(3), quarter), rewrite("SELECT id FROM t WHERE d = LAST_QUARTER()"));
        // The current month is left out: on 2024-03-31 the range runs from 2024-01-01 to
        // 2024-03-01.
        assertEquals(between(month.minusMonths(2), month), rewrite("SELECT id FROM t WHERE d = LAST_N_MONTHS(2)"));
        // Function names match in any case.
        assertEquals(between(day.withDayOfYear(1).minusYears(3), day.withDayOfYear(1)), rewrite("SELECT id FROM t WHERE d = last_n_years(3)"));
      } finally {
        CalendarDate.clock = Clock.systemDefaultZone();
      }
    }
  }

  @Test
  void onlyAColumnEqualToARangeIsRewritten() throws Exception {
    // A range on the left, a comparison other than =, a column argument and a qualified name all
    // stay as written.
    String sql = "SELECT id FROM t WHERE LAST_MONTH() = d OR d > LAST_MONTH() OR d = LAST_N_MONTHS(n) OR d = db.TODAY()";
    assertEquals(sql, rewrite(sql));
  }
}
