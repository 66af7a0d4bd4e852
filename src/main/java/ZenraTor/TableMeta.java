package ZenraTor;

/**
 * A view, as MetadataProvider lists them. Impala reports none, so no member is read.
 */
public class TableMeta {
}
