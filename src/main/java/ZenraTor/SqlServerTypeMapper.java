package ZenraTor;

/**
 * The SQL Server dialect's type mapper, which its formatter is made for; it maps no name of its
 * own.
 */
public class SqlServerTypeMapper extends DialectBase {
}
