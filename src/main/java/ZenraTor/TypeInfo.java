package ZenraTor;

/**
 * A data type as a target database describes it. No member is called yet.
 */
public class TypeInfo {
}
