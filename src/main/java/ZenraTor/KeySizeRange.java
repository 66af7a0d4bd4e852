package ZenraTor;

/**
 * A range of legal sizes in bits: min to max in steps of step (a step of 0 allows min alone).
 */
class KeySizeRange {
    private int min;
    private int max;
    private int step;

    /**
     * Example: 512, 2048, 64 allows 512, 576, 640 and so on up to 2048.
     */
    KeySizeRange(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    int getMin() {
        return min;
    }

    int getMax() {
        return max;
    }

    int getStep() {
        return step;
    }
}
