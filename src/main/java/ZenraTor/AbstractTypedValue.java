package ZenraTor;

/**
 * Declares nothing of its own; all members come from IndexedArrayHolder.
 */
public abstract class AbstractTypedValue extends IndexedArrayHolder {
}
