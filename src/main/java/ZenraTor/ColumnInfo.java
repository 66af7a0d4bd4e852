package ZenraTor;

/**
 * A table of a schema, as MetadataProvider lists them. Impala reports none, so no member is read.
 */
public class ColumnInfo {
}
