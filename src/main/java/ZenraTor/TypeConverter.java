package ZenraTor;

/**
 * The type conversions of a connection. Type names are the JDBC ones, so TypeNameFormatter
 * needs nothing of it.
 */
public class TypeConverter {
}
