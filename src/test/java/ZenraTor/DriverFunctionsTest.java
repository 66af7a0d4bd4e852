package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class DriverFunctionsTest {

  @Test
  void literalCallsAreAnsweredByTheDriver() throws Exception {
    Hs2StandIn server = new Hs2StandIn(0, null).start();
    // These calls have only literal arguments, so the driver computes them and the server never
    // sees them.
    try (Connection c = DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";");
        Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT SOUNDEX('Robert'), LAST_WEEK(), QUOTENAME('a]b'), MAKEDATE(2024, 60)")) {
      assertTrue(rs.next());
      assertEquals("R163", rs.getString(1));
      // LAST_WEEK is midnight seven days before today.
      assertEquals(Timestamp.valueOf(LocalDate.now().minusDays(7).atStartOfDay()), rs.getTimestamp(2));
      assertEquals("[a]]b]", rs.getString(3));
      // Day 60 of 2024 is 29 February, because January has 31 days and 2024 is a leap year.
      assertEquals("2024-02-29", rs.getDate(4).toString());
    } finally {
      server.stop();
    }
  }

  @Test
  void callsTheDriverCannotFoldGoToTheServer() throws Exception {
    // Calls with column or parameter arguments stay in the SQL, renamed where Impala needs it.
    // SQUARE(x) becomes (x * x), while SQUARE(3) folds to 9.0.
    assertEquals("SELECT SOUNDEX(name), HEX(?), RAND(1), _ROW_NUMBER_(), TO_TIMESTAMP(d, 'yyyy'), (x * x), 9.0 FROM t",
        SqlRewriteTest.impala("SELECT SOUNDEX(name), HEX(?), RAND(1), _ROW_NUMBER_(), STRTODATE(d, 'yyyy'), SQUARE(x), SQUARE(3) FROM t"));
    // Literal calls fold, nested ones inside a call the driver leaves to the server.
    assertEquals("SELECT CAST('2024-03-01 00:00:00' AS TIMESTAMP), NULL, UPPER('x') FROM t",
        SqlRewriteTest.impala("SELECT STRTODATE('01/03/2024', 'dd/MM/yyyy'), DAYNAME(NULL), UPPER(RIGHT('ax', 1)) FROM t"));
  }

  @Test
  void functionsRaiseTheirOwnErrors() {
    DriverException count = assertThrows(DriverException.class, () -> SqlRewriteTest.impala("SELECT SOUNDEX('a', 'b')"));
    assertEquals("Function", count.getCode());
    DriverException text = assertThrows(DriverException.class, () -> SqlRewriteTest.impala("SELECT STR('x')"));
    assertEquals("You must provide a number to convert.", text.getMessage());
  }

  @Test
  void strRoundsWithTheCarry() throws Exception {
    // STR(2.999, 5, 2) carries to '3.00'. With no length or decimals, STR(2.7) gives '3'. A NULL
    // argument gives NULL.
    assertEquals("SELECT '2.15', '3.00', NULL, '3'", SqlRewriteTest.impala("SELECT STR(2.15, 4, 2), STR(2.999, 5, 2), STR(NULL), STR(2.7)"));
    // A negative literal folds, but a negated column stays a call.
    assertEquals("SELECT '-2.5', STR(-amount, 6, 1) FROM t", SqlRewriteTest.impala("SELECT STR(-2.5, 6, 1), STR(-amount, 6, 1) FROM t"));
  }

  @Test
  void truncAndRoundWorkOnTheDecimalValue() throws Exception {
    // ROUND(1.005, 2) gives 1.01 because it works on the decimal value. As a binary double it
    // would round down.
    assertEquals("SELECT 0.29, 1.01", SqlRewriteTest.impala("SELECT TRUNC(0.29, 2), ROUND(1.005, 2)"));
    // A text first argument with a unit is not folded.
    assertEquals("SELECT TRUNC('2024-05-01', 'Q')", SqlRewriteTest.impala("SELECT TRUNC('2024-05-01', 'Q')"));
  }

  @Test
  void hexGivesTwoDigitsAByteAndNullForNull() throws Exception {
    assertEquals("SELECT '0AC3A9', NULL", SqlRewriteTest.impala("SELECT HEX('\n\u00e9'), HEX(NULL)"));
  }

  @Test
  void emptyAndNullTextStayEmpty() throws Exception {
    // UNICODE of empty text is NULL. STUFF with a NULL replacement only deletes the character.
    assertEquals("SELECT NULL, 'ac'", SqlRewriteTest.impala("SELECT UNICODE(''), STUFF('abc', 2, 1, NULL)"));
  }

  @Test
  void leastTestsItsFirstArgumentAndPatIndexNeedsTwo() throws Exception {
    assertEquals("SELECT NULL, 2", SqlRewriteTest.impala("SELECT LEAST(NULL, 1), LEAST(3, 2)"));
    DriverException e = assertThrows(DriverException.class, () -> SqlRewriteTest.impala("SELECT PATINDEX('%a%')"));
    assertEquals("Function", e.getCode());
  }

  @Test
  void patIndexReadsItsWildcardsAndNoOtherCharacter() throws Exception {
    // Positions are 1-based and 0 means no match. '_' stands for exactly one character, '.' and
    // '(' are literal, and '[[]' matches '['. Without '%' the pattern must match the whole text.
    assertEquals("SELECT 0, 2, 3, 2, 3, 1, 1, 2", SqlRewriteTest.impala("SELECT PATINDEX('%b_d%', 'abxxd'), PATINDEX('%a%d%', 'xabcd'),"
        + " PATINDEX('%.%', 'ab.c'), PATINDEX('%(%', 'a(b'), PATINDEX('%[0-9]%', 'ab1'), PATINDEX('abc', 'abc'), PATINDEX('%', 'abc'),"
        + " PATINDEX('%[[]%', 'a[b')"));
  }

  @Test
  void sysUtcDateTimeReadsTheUtcClock() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    // The default zone is set far from UTC, so a result read from the local clock would be hours
    // off the 5-second window.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    try {
      CalendarDate now = (CalendarDate)new SysUtcDateTimeFunction().evaluate(new EvalContext(), new Object[0]);
      LocalDateTime utc = LocalDateTime.now(ZoneOffset.UTC);
      LocalDateTime got = LocalDateTime.of(now.getYear(), now.getMonth(), now.getDay(), now.getHour(), now.getMinute(), now.getSecond());
      assertTrue(Duration.between(got, utc).abs().getSeconds() < 5, got + " " + utc);
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
