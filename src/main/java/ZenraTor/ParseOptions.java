package ZenraTor;

/**
 * Options for CommandInfo.parse; none are defined, so null gives the default parse.
 */
public class ParseOptions {
}
