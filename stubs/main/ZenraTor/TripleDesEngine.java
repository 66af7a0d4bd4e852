package ZenraTor;

/**
 * Stand-in for the host's triple DES (and OpenPGP/S/MIME) settings engine that TripleDesSettings
 * drives: it stores the settings that TripleDesSettings sets and reads and writes them through config
 * (see SettingsEngine). It encrypts nothing.
 */
public class TripleDesEngine extends SettingsEngine {

    public TripleDesEngine(TripleDesListener owner, Object caller) {
    }

    public void setOverwrite(boolean value) { set("Overwrite", value); }

    public void setInputFile(String value) { set("InputFile", value); }

    public void setUseHex(boolean value) { set("UseHex", value); }

    public void setInputMessage(String value) { set("InputMessage", value); }

    public void setOutputFile(String value) { set("OutputFile", value); }

    public void setOutputMessage(String value) { set("OutputMessage", value); }

    public void setKeyPassword(String value) { set("KeyPassword", value); }

    public void setAlgorithm(String value) { set("Algorithm", value); }

    public void setSignerCert(String value) { set("SignerCert", value); }

    public void setSignerCertStore(String value) { set("SignerCertStore", value); }

    public void setCertStoreType(int value) { set("CertStoreType", value); }

    public void setCertSubject(String value) { set("CertSubject", value); }

    public void setCertStore(String value) { set("CertStore", value); }

    public void setCertStorePassword(String value) { set("CertStorePassword", value); }

    public void setRecipientCert(String value) { set("RecipientCert", value); }

    public void setRecipientCertStore(String value) { set("RecipientCertStore", value); }

    public void setRecipientCertSubject(String value) { set("RecipientCertSubject", value); }

    public void setHashAlgorithm(String value) { set("HashAlgorithm", value); }

    public void setIV(String value) { set("IV", value); }

    public void setKey(String value) { set("Key", value); }

    public void setSalt(String value) { set("Salt", value); }

    public void setEncoding(String value) { set("Encoding", value); }

    public void setDetached(boolean value) { set("Detached", value); }

    public void setHeader(String value) { set("Header", value); }

    public void setFooter(String value) { set("Footer", value); }

    public void setMimeType(String value) { set("MimeType", value); }

    public void setContentType(String value) { set("ContentType", value); }

    public void setContentDisposition(String value) { set("ContentDisposition", value); }

    public void setContentEncoding(String value) { set("ContentEncoding", value); }

    public void setCompression(String value) { set("Compression", value); }

    public void setCompress(boolean value) { set("Compress", value); }

    public void setInputBytes(byte[] value) { set("InputBytes", value); }

    public void setPassword(String value) { set("Password", value); }

    public void setEncrypted(boolean value) { set("Encrypted", value); }

    public void setFormat(String value) { set("Format", value); }

    public void setOutputDirectory(String value) { set("OutputDirectory", value); }

    public void setTempDirectory(String value) { set("TempDirectory", value); }

    public void setIncludeHeaders(boolean value) { set("IncludeHeaders", value); }

    public void setSignature(String value) { set("Signature", value); }

    public void setCipherMode(String value) { set("CipherMode", value); }

    public void setPaddingMode(String value) { set("PaddingMode", value); }

    public void setUserId(String value) { set("UserId", value); }

    public void setComment(String value) { set("Comment", value); }
}
