package ZenraTor;

class CryptoUtil {

    static boolean isValidKeySize(KeySizeRange[] sizes, int bits) {
        for (KeySizeRange range : sizes) {
            if (bits >= range.getMin() && bits <= range.getMax()
                    && (range.getStep() == 0 ? bits == range.getMin() : (bits - range.getMin()) % range.getStep() == 0)) {
                return true;
            }
        }
        return false;
    }

    static void reportInvalidKeySize(KeySizeRange[] sizes) throws CryptoException {
        StringBuilder legal = new StringBuilder();
        for (KeySizeRange range : sizes) {
            legal.append(legal.length() > 0 ? ", " : "").append(range.getMin()).append('-').append(range.getMax());
        }
        throw new CryptoException("Invalid key size; legal sizes in bits: " + legal + ".");
    }
}
