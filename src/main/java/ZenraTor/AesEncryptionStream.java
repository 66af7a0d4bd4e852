/*
 * Encrypts or decrypts a byte stream with AES-256 as a pipeline task, reading input 0 and writing
 * output 0. The constructor fills the start of the IV with random bytes. For decryption,
 * readHeader replaces the iteration count, salt and IV from a header. Either deriveKeyFromPassword
 * hashes the inherited password with that salt and count into the key, or setKey supplies a key
 * directly. execute uses whatever key and IV are set at the moment it runs.
 */
package ZenraTor;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

class AesEncryptionStream extends TransformTask {

    /**
     * Read chunk size; 16 bytes is one AES block.
     */
    private int blockSize = 16;
    private boolean encrypt;
    private byte[] key;
    /**
     * Exponent of the key-derivation round count: 2^iterations rounds, so the default 19 gives
     * 524,288 rounds.
     */
    private int iterations = 19;
    /**
     * Fixed 16-byte buffer; only its first ivLength bytes are filled, from random data or from the
     * header, and the rest stay zero.
     */
    private byte[] iv = new byte[16];
    private int ivLength = 8;
    private int saltLength = 0;
    private byte[] salt = new byte[16];
    
    public AesEncryptionStream(boolean isEncrypt)
    {
        super(116459265L);
        
       this.encrypt = isEncrypt;
        
        try
        {
            this.generateIv();
        } catch (CryptoException cEx)
        {
            // The constructor declares no throws clause, so CryptoException2 must be unchecked;
            // the checked CryptoException is wrapped in it here.
            throw new CryptoException2(cEx);
        }
    }
    
    @Override
    public void execute() throws CryptoException2 {
        
        int nRead;
        TaskInput input;
        TaskOutput output;
        
        //get the streams
        input = this.getInput(0);
        output = this.getOutput(0);
        
        try
        {
            BlockCipherAlgorithm cipher = CryptoFactory.createCipher("AES256");
        
            cipher.setMode(1);
            cipher.setIv(this.iv);
            cipher.setKey(this.key);
            cipher.setPadding(3);

            BlockCipherEngine transform = null;
            
            if(encrypt)
                transform = cipher.createEncryptor();
            else
                transform = cipher.createDecryptor();
            
            byte[] inBuf = new byte[blockSize];
            byte[] outBuf = new byte[blockSize];
            
            nRead = input.read(inBuf, 0, blockSize);
            
            // Full 16-byte blocks go through update; the first shorter read ends the loop and is
            // treated as the tail.
            while (nRead == blockSize)
            {
                //encrypt/decrypt the block
                
                try
                {
                    // update returns how many bytes it wrote to outBuf, and only that many are
                    // written out.
                    nRead = transform.update(inBuf, 0, nRead, outBuf, 0);
                }
                catch (Exception ex)
                {
                    throw new CryptoException2(ex);
                }
                
                //write the block
                output.write(outBuf, 0, nRead);
                
                nRead = input.read(inBuf, 0, blockSize);
            }
            
            // doFinal returns a new array whose length can differ from nRead, so the whole
            // returned array is written.
            if(nRead > 0)
            {
                //process the last block
                try
                {
                	outBuf = transform.doFinal(inBuf, 0, nRead);
                }
                catch (Exception ex)
                {
                    throw new CryptoException2(ex);
                }
                
                //write the block
                output.write(outBuf, 0, outBuf.length);
                
            }
            
        }
        catch (CryptoException cEx)
        {
            throw new CryptoException2(cEx);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }
    
    @Override
    public void readHeader(byte[] buf)
    {
        saltLength = 0;
        
        int pos = 0;
        iterations = 0;
        
        //reset buffers
        for (int i = 0; i < salt.length; i++)
        {
            salt[i] = 0;
        }
        
        for (int i = 0; i < iv.length; i++) {
            iv[i] = 0;
        }
        
        // When neither high bit is set, only this byte is read: saltLength stays 0, ivLength keeps
        // its previous value and the IV stays all zero.
        int b0 = buf[pos];
           
        //the low 6 bits represent the iteration count
        iterations = b0 & 0x3f;
           
        //the two high bits signal that a second header byte follows
        if ((b0 & 0xc0) != 0)
        {
            // Each length is one high bit from the first byte plus a nibble from the second, so it
            // ranges 0..16 and fits the 16-byte buffers. Example: bytes 0xC5 0x37 give iterations
            // 5, salt length 1+3=4 and IV length 1+7=8; the salt comes from offsets 2-5 and the IV
            // from offsets 6-13.
            saltLength = (b0 >> 7) & 0x1;
            
            ivLength = (b0 >> 6) & 0x1;
            
            pos++;
            b0 = buf[pos];
            
            saltLength += (b0 >> 4) & 0xf;
            ivLength += (b0 & 0xf);
            
            pos++;
            
            //now read out the salt
            for (int i = 0; i < saltLength; i++)
            {
                salt[i] = buf[pos++];
            }
            
            //iv
            for (int i = 0; i < ivLength; i++)
            {
                iv[i] = buf[pos++];
            }
        }
    }
    
    
    private void generateIv() throws CryptoException
    {
        //Fill the first ivLength bytes of the IV with random values
        
        byte[] b = new byte[this.ivLength];
        
        new SecureRandom().nextBytes(b);
        
        for (int i = 0; i < this.ivLength; i++) 
        {
            this.iv[i] = b[i];
        }
        
    }
    
    public void setKey(byte[] buf)
    {
        this.key = buf;
    }
    
    public byte[] getKey()
    {
        return this.key;
    }
    
    public void deriveKeyFromPassword() throws CryptoException
    {
        DigestEngine hasher = CryptoFactory.createHash("sha256");
        byte[] output = null;
        
        byte[] data = null;
        byte[] digest = null;
        
        try
        {
            data = this.password.getBytes("UTF-16LE");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new CryptoException2(e);
        }
        
        digest = null;
        
        
        if(data.length > 8)
            digest = new byte[data.length];
        else
            digest = new byte[8];


        // A header can set iterations to 63, which makes this value negative as a signed long; the
        // unsigned comparison below still counts 2^63 rounds.
        long rounds = 1L << this.iterations;

        byte[] ctr = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
         
         // Every round feeds the salt, the password bytes and the counter into one running SHA-256
         // state, which is finalized only after the loop.
         for(long i = 0; Long.compareUnsigned(i, rounds) < 0; i++)
         {
             hasher.update(salt, 0, saltLength, null, 0);

             hasher.update(data, 0, data.length, digest, 0);
             
             hasher.update(ctr, 0, 8, digest, 0);
             
             //increment the little-endian round counter
             for(int j = 0; j<8; j++)
             {
                 // Carry: a byte that wraps to 0 passes the increment on to the next byte, so
                 // {FF,00,...} becomes {00,01,...}.
                 if (((++ctr[j]) & 0xff) == 0)
                     continue;
                 break;
             }
         }
       
      hasher.updateFinal(SharedConstants.EMPTY_BYTES, 0, 0);
      
      // A SHA-256 result is 32 bytes, the key length AES-256 uses.
      output = hasher.result();
        
        this.key = output;
    }
}
