package ZenraTor;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.GCMParameterSpec;

/**
 * AES in GCM ("aes-gcm", "aesgcm") or CCM ("aes-ccm"); the IV is the nonce, macSize the tag length
 * in bits, and the tag follows the ciphertext.
 */
class AeadCipherAlgorithm extends BlockCipherAlgorithm {
    private String aeadMode;

    AeadCipherAlgorithm(String name, String provider) {
        super(name, provider);
        // Any name ending in ccm, ignoring case, picks CCM; every other name picks GCM.
        aeadMode = name.toLowerCase().endsWith("ccm") ? "CCM" : "GCM";
        // A 96-bit nonce by default.
        ivSize = 96;
    }

    @Override
    protected String transformation() {
        return algorithm + "/" + aeadMode + "/NoPadding";
    }

    @Override
    protected AlgorithmParameterSpec parameters(byte[] iv) {
        return new GCMParameterSpec(macSize, iv);
    }
}
