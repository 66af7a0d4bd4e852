package ZenraTor;

/**
 * What a JDBC dialect tells of its target database.
 */
public class JdbcDialectInfo extends DialectInfo {
}
