/*
 * Holds the key, IV, salt, MAC and tag bytes, counters, subkey tables and sizes of one cipher run
 * as public mutable fields with no checks or behavior.
 */
package ZenraTor;

/**
 * The key material and settings of one cipher run.
 */
public class CipherParameters {
    public byte[] keyBytes = null;
    
    public byte[] ivBytes = null;
    
    public byte[] saltBytes = null;
    
    public byte[] macBytes = null;
    
    public int blockSize = 0;
    
    public int rounds = 0;
    
    public boolean padding = true;
    
    public long counterStart = 0;
    
    public long counterEnd = 0;
    
    public long[] subkeysA = null;
    
    public long[] subkeysB = null;
    
    public byte[] tagBytes = null;
    
    public int[] indexes = null;
    
    public int offset = 0;
    
    /**
     * Starts at -1, while every other int field starts at 0.
     */
    public int marker = -1;
}
