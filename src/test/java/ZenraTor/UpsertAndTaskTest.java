package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpsertAndTaskTest {

  /**
   * Reports only capability 8, and only when upsert is true. The strategy is the same for every
   * table, and only BatchOperationMode has a value.
   */
  private static DataProvider provider(boolean upsert, String strategy, String batchMode) {
    return new DataProvider() {
      public boolean supports(int capability) {
        return upsert && capability == 8;
      }

      public String getStrategy(String table) {
        return strategy;
      }

      public String getProperty(ConfigKey key) {
        return key == ConfigKey.BatchOperationMode ? batchMode : null;
      }
    };
  }

  private static UpsertStatement upsert(DataProvider provider, String source) throws Exception {
    UpsertStatement upsert = new UpsertStatement();
    upsert.provider = provider;
    // A null source gives a target table without a subquery.
    upsert.table = new TargetTable("t", source == null ? null : new SubqueryExpression(CommandInfo.parse(source).getStatement()));
    upsert.initialize();
    return upsert;
  }

  @Test
  void upsertIsRefusedWithoutCapability8OnlyWhenTheTableHasASource() throws Exception {
    // This context lacks capability 8, so an upsert from a source is refused.
    UpsertStatement sourced = upsert(new ImpalaDataContext(null), "SELECT * FROM s");
    ConversionException e = assertThrows(ConversionException.class, sourced::validate);
    assertEquals("The provider does not allow the \"UPSERT\" operation.", e.getMessage());
    // The source table name is taken from the subquery's FROM.
    assertEquals("s", sourced.getSourceTable().getName());

    upsert(provider(true, null, null), "SELECT * FROM s").validate();
    // Without a source, the capability is not checked.
    upsert(provider(false, null, null), null).validate();
    // Turning validateOperation off skips the capability check entirely.
    sourced.validateOperation = false;
    sourced.validate();
  }

  @Test
  void bulkPathForBulkUpsertUnlessTheBatchModeIsGeneral() throws Exception {
    // A lowercase strategy still selects the bulk path. A BatchOperationMode of "General" turns it
    // off even for BULK_UPSERT.
    assertTrue(upsert(provider(true, "bulk_upsert", null), null).useBulkUpsert());
    assertFalse(upsert(provider(true, "BULK_UPSERT", "General"), null).useBulkUpsert());
    assertFalse(upsert(provider(true, "INSERT", null), null).useBulkUpsert());
  }

  @Test
  void connectionTaskWithoutALocationGivesAnEmptyResult() throws Exception {
    SessionContext session = new SessionContext("server=localhost;");
    session.setProvider(new ImpalaDataContext(session));
    ConnectionTask task = new ConnectionTask();
    task.connection = session;
    // With no location, the task gives update count 0, no columns and no rows.
    ResultSetReader result = task.process(task.execute());
    assertEquals(0, result.getUpdateCount());
    assertEquals(0, result.getColumns().length);
    assertFalse(result.next());
  }
}
