package ZenraTor;

/**
 * Empty abstract base type; it declares no members.
 */
public abstract class ExtensionBase {
}
