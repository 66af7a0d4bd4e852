package ZenraTor;

/**
 * What a dialect tells of its target database; no member of it is read.
 */
public class DialectInfo {
}
