package ZenraTor;

/**
 * What a query layer hands its work to; no member of it is called.
 */
public interface Handler {
}
