package ZenraTor;

import java.io.OutputStream;

/**
 * An output that counts the bytes written through it and carries a position its user sets.
 */
interface TrackedOutput
{
    /**
     * Set by the user, apart from getTotalBytes.
     */
    long getPosition();

    void setPosition(long position);

    OutputStream asOutputStream();

    long getTotalBytes();
}
