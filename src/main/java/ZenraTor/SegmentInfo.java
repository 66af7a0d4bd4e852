package ZenraTor;

/**
 * One segment's entry in a SegmentIndex.
 */
class SegmentInfo
{
    /**
     * A long, so a length may exceed Integer.MAX_VALUE.
     */
    long length;
    Object descriptor;
}
