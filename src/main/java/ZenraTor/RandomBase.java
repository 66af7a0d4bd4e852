package ZenraTor;

/**
 * A source of random bytes written into a buffer the caller owns.
 */
abstract class RandomBase {

    public abstract void fillBytes(byte[] buffer);
}
