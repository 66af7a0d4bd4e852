package ZenraTor;

/**
 * Stand-in for the host's symmetric crypto settings engine that CryptoSettings drives: it stores the
 * settings that CryptoSettings sets and reads and writes them through config (see SettingsEngine).
 * It encrypts nothing.
 */
public class CryptoEngine extends SettingsEngine {

    public CryptoEngine(CryptoListener owner, Object caller) {
    }

    public void setOverwrite(boolean value) { set("Overwrite", value); }

    public void setBlockSize(int value) { set("BlockSize", value); }

    public void setCipherMode(int value) { set("CipherMode", value); }

    public void setInputFile(String value) { set("InputFile", value); }

    public void setInputBytes(byte[] value) { set("InputBytes", value); }

    public void setKey(byte[] value) { set("Key", value); }

    public void setIV(byte[] value) { set("IV", value); }

    public void setOutputFile(String value) { set("OutputFile", value); }

    public void setKeyPassword(String value) { set("KeyPassword", value); }

    public void setUseHex(boolean value) { set("UseHex", value); }

    public void setPaddingMode(int value) { set("PaddingMode", value); }

    public void setEncoded(boolean value) { set("Encoded", value); }
}
