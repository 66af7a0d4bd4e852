/*
 * Computes an HMAC through javax.crypto.Mac. reset creates a fresh Mac, setKey stores the key, the
 * first update after a reset or doFinal applies it, and doFinal returns the result. setKey throws
 * once an update has started a message, so it must come before that update.
 */
package ZenraTor;

import java.security.Key;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC digest computed with the BCFIPS provider.
 */
class HmacDigest extends DigestBase {

	private String algorithm;
	private boolean started;
	  
	private Mac mac = null;
	private Key key = null;

	public HmacDigest(String algorithm)
			throws CryptoException {
		this.algorithm = algorithm;
		started = false;
		// Taken from the end of the algorithm name: "hmacsha256" gives 256. Matching is
		// case-sensitive, and an unrecognized name gives -1.
		digestLength = digestBits( algorithm );
		reset();
	}

	@Override
	public void setKey(byte [] key)
			throws CryptoException {
		if (started)
			throw new CryptoException("Cannot set key once hashing has begun.");
		this.key = new SecretKeySpec (key, algorithm);
	}

	@Override
	public void reset()
			throws CryptoException {
		try {
			mac = Mac.getInstance(algorithm, "BCFIPS");
		} catch (Exception e) {
			throw new CryptoException(e.getMessage());
		}
		started = false;
	}

	@Override
	protected void update(byte [] value, int offset, int length)
			throws CryptoException {

		if (!started) {
			started = true;
			try {
				// The key is applied here rather than in setKey, so any key set before the first
				// update is the one used.
				mac.init(key);
			} catch (Exception e) {
				throw new CryptoException(e.getMessage());
			}
		}
		mac.update(value, offset, length);
	}

	@Override
	protected byte [] doFinal()
			throws CryptoException {
		// Clearing started allows a new key for the next message; Mac.doFinal resets the Mac, and
		// the next update initializes it again.
		started = false;
		return mac.doFinal();
	}

	private static int digestBits( String algorithm ) {
		int digestBits = -1;
		if( !StringUtils.isEmpty(algorithm) ) {
			if( algorithm.endsWith("sha1") )
				digestBits = 160;
			else if( algorithm.endsWith("sha256") )
				digestBits = 256;
			else if( algorithm.endsWith("sha224") )
				digestBits = 224;
			else if( algorithm.endsWith("sha384") )
				digestBits = 384;
			else if( algorithm.endsWith("sha512") )
				digestBits = 512;
			else if( algorithm.endsWith("md5") )
				digestBits = 128;
		}
		return digestBits;
	}
}
