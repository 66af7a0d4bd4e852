package ZenraTor;

import java.util.Properties;

/**
 * Stand-in for the licence engine that LicenseActivator, SchemaMetadata and RemotingDaemon call.
 * Its algorithm is not in the tree: this stand-in knows no key, decodes nothing and refuses every
 * licence check.
 */
public class BaseCommand {

    protected String getNodeId() {
        return "0";
    }

    protected void applyKeyMask(byte[] key, byte first, byte second) {
    }

    protected void decodeBytes(byte[] data, int offset) {
    }

    /**
     * Returns the refusal code 1 for every key.
     */
    protected int verifyProductKey(byte[] serial, byte[] product, byte[] device, byte[] mask) {
        return 1;
    }

    protected void reloadLicense() {
    }

    protected void checkLicense(int product, Class caller, int[] result, String[] messages, boolean quiet, int[] statuses) throws DriverException {
        result[0] = 1;
        throw new DriverException("LicenseException", "No valid license was found.");
    }

    /**
     * Finds no licence: the count stays 0.
     */
    public static void lookup(int product, Class caller, Properties properties, int[] count) {
    }

    public static String getLastValue() {
        return null;
    }

    /**
     * Knows no key: none is valid.
     */
    public static boolean isValidKey(String key) {
        return false;
    }

    /**
     * Refuses the product's licence check for every caller and key.
     */
    public static void verify(int product, Class caller, String key, int[] statuses) throws DriverException {
        throw new DriverException("LicenseException", "No valid license was found.");
    }
}
