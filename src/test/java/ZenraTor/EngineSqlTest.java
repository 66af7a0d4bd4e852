package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EngineSqlTest {

  /**
   * Parses the statement and takes its first select column, rewriting it only if the rewriter
   * matches it. An unmatched column comes back as parsed, so a test can show that a rewriter left
   * it alone.
   */
  private static String utc(ExpressionRewriter rewriter, String sql) throws Exception {
    ColumnItem item = CommandInfo.parse(sql).getSelect().getColumns().get(0);
    SqlExpression result = rewriter.matches(item) ? rewriter.rewrite(item) : item;
    return result.toExpression().toString();
  }

  @Test
  void utcFunctionsBecomeTheEnginesFunctions() throws Exception {
    assertEquals("FORMAT(SYSUTCDATETIME(), 'yyyy-MM-dd')", utc(new UtcDateConverter(), "SELECT UTC_DATE()"));
    // A schema prefix on the call is kept in front of the rewritten expression.
    assertEquals("db.FORMAT(SYSUTCDATETIME(), 'yyyy-MM-dd')", utc(new UtcDateConverter(), "SELECT db.UTC_DATE()"));
    assertEquals("FORMAT(SYSUTCDATETIME(), 'HH:mm:ss')", utc(new UtcTimeConverter(), "SELECT utc_time()"));
    assertEquals("db.SYSUTCDATETIME()", utc(new UtcTimestampRewriter(), "SELECT db.UTC_TIMESTAMP()"));
    // Only the call without arguments matches; a bare name is a column.
    assertEquals("UTC_DATE(1)", utc(new UtcDateConverter(), "SELECT UTC_DATE(1)"));
    assertEquals("UTC_TIMESTAMP", utc(new UtcTimestampRewriter(), "SELECT UTC_TIMESTAMP"));
  }

  @Test
  void metadataTextsBecomeSysTableQueries() throws Exception {
    MetadataQueryBuilder builder = new MetadataQueryBuilder(new SessionContext("server=127.0.0.1;"));
    assertEquals("SELECT REPLACE(CONCAT('[',CatalogName, '][' ,SchemaName, '][' ,TableName,']'), '[]', '') AS Id,"
        + " TableName, CatalogName, SchemaName  FROM sys_tables WHERE TableType IN ('TABLE')",
        builder.buildQuery("SELECT * FROM ASYS_TABLES"));
    // Only the upper-case name is rewritten; the lower-case one passes through unchanged.
    assertEquals("SELECT * FROM asys_tables", builder.buildQuery("SELECT * FROM asys_tables"));
    // A view's foreign key points the same way as a table's: local column first.
    assertTrue(builder.buildQuery("SELECT * FROM ASYS_FOREIGNKEYS").equalsIgnoreCase(builder.buildQuery("SELECT * FROM ASYS_VIEWFOREIGNKEYS")));
  }

  @Test
  void aBackslashQuotesTheNextCharacterUnlessItIsQuotedItself() {
    // The Java literal holds a, two backslashes and %. Token 2, the second backslash, is quoted by
    // the first one, so it quotes nothing and the % at 3 stays unquoted.
    CharToken[] tokens = new LikePatternParser("a\\\\%").tokenize();
    assertTrue(tokens[2].isQuoted());
    assertFalse(tokens[3].isQuoted());
  }
}
