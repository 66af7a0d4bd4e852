package ZenraTor;

/**
 * Declares nothing of its own; all members come from AsymmetricAlgorithm.
 */
public abstract class AbstractTypedValue extends AsymmetricAlgorithm {
}
