/*
 * Builds the TrustRequest and TrustResponse XML fragments for one certificate read from a store.
 * Both builders first fill the shared issuer name, decimal serial number and content ID. The
 * request path always rereads the store and keeps the encoded certificate, while the response path
 * reads it only for fields still empty. A usage bit mask and a status code choose which CertUsage
 * and CertStatus elements appear, and a failed read surfaces as a CryptoException2 with code 508.
 */
package ZenraTor;

import java.math.BigInteger;

public class TrustRequestBuilder extends Endpoint {

    private Asn1Buffer issuerName = new Asn1Buffer();
    private Asn1Buffer serialNumber = new Asn1Buffer();
    /**
     * Stays empty until buildTrustRequest loads the certificate; the response path never sets it.
     */
    private byte[] certificate = new byte[0];
    private Asn1Buffer contentId = new Asn1Buffer();
    private Asn1Buffer respondByDate = new Asn1Buffer();
    private Asn1Buffer responseUrl = new Asn1Buffer();
    /**
     * Bit mask read by buildCertUsageXml: 1 is tlsClient, 2 tlsServer, 4 keyEncipherment and 8
     * digitalSignature, so the default of 15 writes all four CertUsage elements.
     */
    private int certUsage = 15;
    /**
     * Status code read by buildCertStatusXml: 0 gives an empty CertStatus, 1 gives Accepted and 2
     * gives Rejected, while any other value writes no status element.
     */
    private int certStatus = 0;
    private Asn1Buffer rejectionReason = new Asn1Buffer();
    private int storeType = 0;
    private byte[] storeName = StringUtils.toBytes("MY");
    private String alias = "";
    private String password = "";

    public TrustRequestBuilder() {
        this(true);
    }
    /**
     * With true, the content ID is set to EdiintExchange.newRequestId() plus .p7b; with false, it
     * stays empty until a build method fills it with a request ID that has no suffix.
     */
    public TrustRequestBuilder(boolean defaultCertStore) {
        if (defaultCertStore) {
            this.contentId.setValue(EdiintExchange.newRequestId() + ".p7b");
        }
    }

    public byte[] getCertificate() {
        return this.certificate;
    }
    public String getContentId() {
        return this.contentId.getValue();
    }

    /**
     * Reloads the certificate before writing anything, so an issuer name or serial number set
     * earlier is replaced, and a store failure ends the call with no output.
     */
    public String buildTrustRequest(boolean formatSubjectDN) throws CryptoException2 {
        StringBuffer xml;

        this.loadCertificate(formatSubjectDN);

        xml = new StringBuffer();
        xml.append("  <TrustRequest>\r\n");
        xml.append(this.buildCertUsageXml());
        // The issuer name is XML-escaped; the other values are concatenated as they are.
        xml.append("    <RespondByDate>"+this.respondByDate.getValue()+"</RespondByDate>\r\n");
        xml.append("    <ResponseURL>"+this.responseUrl.getValue()+"</ResponseURL>\r\n");
        xml.append("    <EndEntity>\r\n");
        xml.append("      <CertificateIdentifier>\r\n");
        xml.append("        <ds:X509IssuerName>"+StringUtils.escapeXml(this.issuerName.getValue())+"</ds:X509IssuerName>\r\n");
        xml.append("        <ds:X509SerialNumber>"+this.serialNumber.getValue()+"</ds:X509SerialNumber>\r\n");
        xml.append("      </CertificateIdentifier>\r\n");
        xml.append("      <CertificateContentID>\r\n");
        xml.append("        "+this.contentId.getValue()+"\r\n");
        xml.append("      </CertificateContentID>\r\n");
        xml.append("    </EndEntity>\r\n");
        xml.append("  </TrustRequest>\r\n");

        return xml.toString();
    }
    /**
     * Unlike the request, this keeps an issuer name or serial number that is already set and reads
     * the store only for those still empty.
     */
    public String buildTrustResponse(boolean formatSubjectDN) throws CryptoException2 {
        StringBuffer xml;

        xml = new StringBuffer();

        this.ensureCertificate(formatSubjectDN);

        xml.append("  <TrustResponse>\r\n");
        xml.append(this.buildCertStatusXml());
        xml.append("    <CertificateReference>\r\n");
        xml.append("      <ds:X509IssuerName>"+StringUtils.escapeXml(this.issuerName.getValue())+"</ds:X509IssuerName>\r\n");
        xml.append("      <ds:X509SerialNumber>"+this.serialNumber.getValue()+"</ds:X509SerialNumber>\r\n");
        xml.append("    </CertificateReference>\r\n");
        xml.append("  </TrustResponse>\r\n");

        return xml.toString();
    }

    // private methods
    private String buildCertUsageXml() {
        StringBuffer xml;

        xml = new StringBuffer();
        // Each flag is tested on its own, so certUsage 5 yields tlsClient then keyEncipherment,
        // and 0 yields an empty string.
        if ((this.certUsage & 1) == 1) {
            xml.append("    <CertUsage>tlsClient</CertUsage>\r\n");
        }
        if ((this.certUsage & 2) == 2) {
            xml.append("    <CertUsage>tlsServer</CertUsage>\r\n");
        }
        if ((this.certUsage & 4) == 4) {
            xml.append("    <CertUsage>keyEncipherment</CertUsage>\r\n");
        }
        if ((this.certUsage & 8) == 8) {
            xml.append("    <CertUsage>digitalSignature</CertUsage>\r\n");
        }

        return xml.toString();
    }
    private String buildCertStatusXml() {
        StringBuffer xml;

        xml = new StringBuffer();
        if (this.certStatus == 0) {
            xml.append("    <CertStatus></CertStatus>\r\n");
        }
        if (this.certStatus == 1) {
            xml.append("    <CertStatus>Accepted</CertStatus>\r\n");
        }
        if (this.certStatus == 2) {
            xml.append("    <CertStatus>Rejected</CertStatus>\r\n");
            // A reason is written only for status 2, and only when one has been set.
            if (this.rejectionReason.length() > 0) {
                xml.append("    <ReasonForRejection>"+this.rejectionReason.getValue()+"</ReasonForRejection>\r\n");
            }
        }

        return xml.toString();
    }
    /**
     * Opens the store, keeps the encoded certificate and fills the issuer and serial. Any
     * exception is rethrown with code 508, so the content ID fallback below runs only after a
     * successful read.
     */
    private void loadCertificate(boolean formatSubjectDN) throws CryptoException2{
        ParsedCertificate myCert;

        try {
            myCert = new ParsedCertificate(this.storeType, this.storeName, this.alias, this.password);
            this.certificate = myCert.getEncoded();

            if (formatSubjectDN) {
                this.issuerName.setValue(this.formatSubjectDn(myCert.getIssuerName()));
            } else {
                this.issuerName.setValue(myCert.getIssuerName());
            }
            this.serialNumber.setValue(hexToDecimal(myCert.getSerialNumber()));
        } catch (Exception ex) {
            throw new CryptoException2(508, "Failed to initialize certificate information: "+StringUtils.getMessage(ex));
        }

        if (this.contentId.length() == 0) {
            this.contentId.setValue(EdiintExchange.newRequestId());
        }

        return;
    }
    /**
     * Uses one ParsedCertificate for both fields. When the issuer was empty, the object opened for
     * it also supplies the serial, and when both are already set the store is never opened.
     */
    private void ensureCertificate(boolean formatSubjectDN) throws CryptoException2{
        ParsedCertificate myCert;
        myCert = null;

        try {
            if (this.issuerName.length() == 0) {
                myCert = new ParsedCertificate(this.storeType, this.storeName, this.alias, this.password);
                if (formatSubjectDN) {
                    this.issuerName.setValue(this.formatSubjectDn(myCert.getIssuerName()));
                } else {
                    this.issuerName.setValue(myCert.getIssuerName());
                }
            }
            if (this.serialNumber.length() == 0) {
                if (myCert == null) {
                    myCert = new ParsedCertificate(this.storeType, this.storeName, this.alias, this.password);
                }
                this.serialNumber.setValue(hexToDecimal(myCert.getSerialNumber()));
            }
        } catch (Exception ex) {
            throw new CryptoException2(508, "Failed to initialize certificate information: "+StringUtils.getMessage(ex));
        }

        if (this.contentId.length() == 0) {
            this.contentId.setValue(EdiintExchange.newRequestId());
        }

        return;
    }

    /**
     * Splits the name on commas, then each part on equals. The keys E, S and T, compared after
     * trimming and upper-casing, become EMAIL, ST and TITLE, and other keys are copied as they
     * are; for example, CN=x,E=y becomes CN=x,EMAIL=y.
     */
    private String formatSubjectDn(String subjectDn) {
        String[] tokens;
        String[] parts;
        StringBuffer newDn;
        int i;

        tokens = CodecUtils.split(subjectDn, ",", true, false);

        newDn = new StringBuffer();

        for (i=0;i<tokens.length;i++){
            if (i > 0) { newDn.append(","); }
            parts = CodecUtils.split(tokens[i], "=", true, false);
            if (parts.length == 2) {
                if (parts[0].trim().toUpperCase().equals("E")){
                    newDn.append("EMAIL"); }
                else if (parts[0].trim().toUpperCase().equals("S")){
                    newDn.append("ST"); }
                else if (parts[0].trim().toUpperCase().equals("T")){
                    newDn.append("TITLE"); }
                else {
                    newDn.append(parts[0]); }
                newDn.append("="+parts[1]);
            }
        }

        return newDn.toString();
    }

    /**
     * Turns a hex serial number into decimal text. A string under 16 digits fits a positive long,
     * so 1F4 gives 500 directly; longer strings go through a BigInteger built from their bytes.
     */
    public static String hexToDecimal(String hexStr) throws CryptoException2{
        ByteArrayBuilder byteBuf;
        byte[] byteBlock;
        String sBlock;
        String decStr;

        try {
            if (hexStr.length() < 16) {
                // short values fit into a long
                return ""+CodecUtils.parseHexLong(hexStr);
            }

            // Pairs are cut from the right, so an odd length would leave a single digit at the
            // front; a 17-digit value gains a leading 0 and splits into nine pairs.
            if (hexStr.length() % 2 != 0) {
                hexStr = "0"+hexStr;
            }

            // use a buffer object to store the bytes until we create the big int
            byteBuf = new ByteArrayBuilder();
            byteBlock = new byte[1];
            // we want to process the bytes from the end of the string so that they are parsed
            // as the least significant byte first.
            while (hexStr.length() > 0) {
                // Each pass cuts the last two digits, so byteBuf collects bytes least significant
                // first.
                sBlock = hexStr.substring(hexStr.length()-2);
                hexStr = hexStr.substring(0, hexStr.length()-2);

                byteBlock[0] = (byte)CodecUtils.parseHex(sBlock);
                byteBuf.append(byteBlock);
            }
            // now create a big int from the byte array
            // note that we need to insert a null byte in the beginning so that it doesn't think the
            // number is negative.
            byteBlock = new byte[(byteBuf.size()+1)];
            // BigInteger reads two's complement, so with this zero byte FFFFFFFFFFFFFFFF gives
            // 18446744073709551615 rather than -1.
            byteBlock[0] = 0;
            // Reading byteBuf.get(size - i) reverses the order: i = 1 takes the last byte
            // collected, the most significant, which gives the big-endian layout BigInteger
            // expects.
            for (int i=1;i<byteBlock.length;i++) {
                byteBlock[i] = byteBuf.get((byteBuf.size()-i));
            }

            decStr = new BigInteger(byteBlock).toString();
        } catch (Exception ex) {
            // hexStr holds only what the loop had not yet consumed, so the value in this message
            // may be padded or shortened.
            throw new CryptoException2(508, "Failed to convert hex string to decimal string (hex="+hexStr+").");
        }

        return decStr;
    }
    /**
     * Copies the text fields, flags and store settings into a new builder, with storeName
     * duplicated, and overwrites the content ID that the constructor generated. The encoded
     * certificate is not copied, and if any step throws, Object's clone is returned instead.
     */
    @Override
	public Object clone() throws CloneNotSupportedException {
        TrustRequestBuilder c;

        try {
            c = new TrustRequestBuilder();
            c.issuerName.setValue(this.issuerName.getValue());
            c.serialNumber.setValue(this.serialNumber.getValue());
            c.contentId.setValue(this.contentId.getValue());
            c.respondByDate.setValue(this.respondByDate.getValue());
            c.responseUrl.setValue(this.responseUrl.getValue());
            c.rejectionReason.setValue(this.rejectionReason.getValue());
            c.certUsage = this.certUsage;
            c.certStatus = this.certStatus;
            c.storeType = this.storeType;
            c.storeName = CodecUtils.copy(this.storeName);
            c.alias = this.alias;
            c.password = this.password;
        } catch (Exception ex) {
            return super.clone();
        }

        return c;
    }

}
