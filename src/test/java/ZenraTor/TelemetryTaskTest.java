package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class TelemetryTaskTest {

  /** The events a handler receives while a task over one row completes twice. */
  private static List<String> events(String properties) throws Exception {
    SessionContext context = new SessionContext(properties);
    ImpalaDataContext provider = new ImpalaDataContext(context);
    context.setProvider(provider);
    Vector<Vector> rows = new Vector<>(List.of(new Vector<Object>(List.of(1))));
    ResultSetReader result = new RequestBuilder(context, null)
        .setData(new ColumnDescriptor[] {new ColumnDescriptor("n", Types.INTEGER, 0)}, rows).build();
    List<String> events = new ArrayList<>();
    TelemetryTask task = new TelemetryTask(provider, result, new OemKeyHandler() {
      public void setKey(int kind, String key) {
      }

      public void report(QueryContext reported, int kind, int count) {
        // Each report is kept as "kind,count", flagged when it names a context other than the
        // provider.
        events.add(kind + "," + count + (reported == provider ? "" : " from another context"));
      }
    });
    // Only the first complete returns true. The second returns false, and the handler must see no
    // second report.
    assertTrue(task.complete());
    assertFalse(task.complete());
    task.close();
    return events;
  }

  @Test
  void aCompletedTaskIsReportedUnlessTelemetryIsDisabled() throws Exception {
    // Exactly one report is expected from the two completions. With DisableTelemetry=true there is
    // none.
    assertEquals(List.of("3,1"), events(""));
    assertEquals(List.of(), events("DisableTelemetry=true;"));
  }
}
