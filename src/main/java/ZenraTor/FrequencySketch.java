package ZenraTor;

/**
 * A count-min sketch: estimates how often a key was added, never below the true count and, with
 * probability 1 - delta, above it by at most epsilon times the number of adds.
 */
class FrequencySketch {
    private final long[][] counts;

    public FrequencySketch(double delta, double epsilon) {
        // Depth is ceil(ln(1/delta)) and width ceil(e/epsilon); e.g. delta 0.01 and epsilon 0.001
        // give 5 rows of 2719 counters.
        this.counts = new long[(int) Math.ceil(Math.log(1.0 / delta))][(int) Math.ceil(Math.E / epsilon)];
    }

    public void add(String key) {
        for (int row = 0; row < counts.length; row++) {
            counts[row][bucket(key, row)]++;
        }
    }

    public long estimateCount(String key) {
        // Every row's counter is at least the true count, so their minimum is too, and it has the
        // least collision error.
        long min = Long.MAX_VALUE;
        for (int row = 0; row < counts.length; row++) {
            min = Math.min(min, counts[row][bucket(key, row)]);
        }
        return min;
    }

    // Row i uses the hash h1 + i * h2, from two independent hashes of the key.
    private int bucket(String key, int row) {
        int second = 0x811C9DC5;
        for (int i = 0; i < key.length(); i++) {
            // FNV-1a over the key's characters gives the second hash.
            second = (second ^ key.charAt(i)) * 0x01000193;
        }
        // OR 1 keeps the step odd and never zero; floorMod maps negative sums into 0..width-1.
        return Math.floorMod(key.hashCode() + row * (second | 1), counts[row].length);
    }
}
