package ZenraTor;

import java.security.KeyFactory;

/**
 * Holds raw EdDSA key bytes plus the key objects built from them.
 */
class EdDsaKeyData extends KeyDataBase {
	
	/**
	 * Integer value for Curve ID
	 */
	public int curveId;
	/**
	 * Private key data.
	 */
	public byte[] privateKey;
	/**
	 * Public key data.
	 */
	public byte[] publicKey;
	/**
	 * String representing the curve name.
	 */
	public String curveName;
	
	public EdDsaKeyData()
	{
		
	}
	
	public EdDsaKeyData(int curveId, byte[] publicKey, byte[] privateKey, String curveName, String provider)
	{
		this.curveId = curveId;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		this.curveName = curveName;
		
		// Keys are built right away, so bad key bytes fail in the constructor.
		loadKeys(provider);
	}
	
	
	@Override
	public int getKeySize() {
		// The public key size is preferred. 0 means no key was loaded.
		if(pubKey != null)
			return ((EdDsaPublicKey)pubKey).getKeyBitLength();
		else
			if (privKey != null)
				return ((EdDsaPrivateKey)privKey).getKeySize();
			else
				return 0;
	}

	/**
	 * Loads the public or private key from the key data into objects.
	 */
	public void loadKeys(String provider) throws CryptoException2 {
	
	    // At least one of the two byte arrays must be present.
	    if(this.privateKey == null && this.publicKey == null)
		throw new CryptoException2("EdDsa key data contained no public or private values.");
			
	    keyType = 4;
	    EdDSAParameterSpec spec = new EdDSAParameterSpec(curveId);
			
	    try {
		// A named provider goes through its KeyFactory. Otherwise the key objects are built
		// directly, and the private key also gets the public bytes and the curve name.
		if(!StringUtils.isEmpty(provider))
		{
		    KeyFactory kf = getKeyFactory("EdDSA",provider);
		    
		    if(this.publicKey != null)
			pubKey = kf.generatePublic(new EdDsaPublicKeySpec(publicKey, spec));
		    if (this.privateKey != null)
			privKey = kf.generatePrivate(new EdDsaPrivateKeySpec(privateKey, spec));
		    
		} else {
		    if(this.publicKey!=null)
			pubKey = new EdDsaPublicKey(publicKey,spec);
		    if(this.privateKey!=null)
			privKey = new EdDsaPrivateKey(privateKey,publicKey, this.curveName, spec);
		}
	    } catch (Exception ex) {
		// Any exception from either path ends up as error 280.
		throw new CryptoException2(280,"Could not validate EdDSA key data.");
	    }
	}
	
	/**
	 * Method to return the oid for the passed in integer of the curve.
	 */
	public static String getOidForCurve(int curveId)
	{
		//currently support ED25519 (3) and ED448 (4)
		
		if(curveId == 3)
			return "1.3.101.112";
		else
			if(curveId == 4)
				return "1.3.101.113";
			else
				return "";
	}
}
