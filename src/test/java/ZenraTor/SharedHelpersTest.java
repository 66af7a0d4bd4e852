package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;
import org.junit.jupiter.api.Test;

class SharedHelpersTest {

  @Test
  void lengthBoundsOfACharacterPattern() throws Exception {
    // The '-' outside the class comes out as '_', and the result is cut to the upper bound of 3.
    assertEquals("ab_", new CharacterMatcher("[a-z_]{1,3}").filter("ab-cdef"));
    // "{2,}" leaves the upper bound open, so nothing is cut.
    assertEquals("abcdef", new CharacterMatcher("[a-z]{2,}").filter("abcdef"));
    // A quantifier that is not a number sets no bound.
    assertEquals("abcdef", new CharacterMatcher("[a-z]{x}").filter("abcdef"));
  }

  @Test
  void releasingAnUnknownSlotFails() throws Exception {
    ReusableSlotPool pool = new ReusableSlotPool();
    pool.acquireSlot();
    // Only one slot was acquired, and releasing index 1 fails.
    DriverException e = assertThrows(DriverException.class, () -> pool.releaseSlot(1));
    assertEquals("RSBIterator", e.getCode());
    assertEquals("Should not happen.", e.getMessage());
  }

  @Test
  void messagesKeepQuotesAroundArguments() {
    SQLException e = assertThrows(SQLException.class, () -> new JdbcConnection(new SessionContext("")).abort(null));
    assertEquals("Invalid 'executor' parameter value: null.", e.getMessage());
  }

  @Test
  void calendarDateRules() throws Exception {
    CalendarDate d = new CalendarDate(2024, 1, 31, 10, 0, 0);
    // January 31 plus a month clamps to February 29 in the leap year 2024.
    d.addMonths(1);
    assertEquals(2, d.getMonth());
    assertEquals(29, d.getDay());
    // Days count from Sunday as 0. 2024-03-03 was a Sunday and the day before a Saturday.
    assertEquals(0, new CalendarDate(2024, 3, 3).getDayOfWeek());
    assertEquals(6, new CalendarDate(2024, 3, 2).getDayOfWeek());
    CalendarDate t = new CalendarDate(2001, 2, 3, 4, 5, 6, 789);
    assertEquals(t.toDate().getTime(), ValueConverters.toTime(t).getTime());
    // 789 ms become 789,000,000 ns.
    assertEquals(789000000, ValueConverters.toTimestamp(t).getNanos());
  }
}
