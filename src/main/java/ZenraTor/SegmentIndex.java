package ZenraTor;

/**
 * The recorded length and descriptor of each segment, by its number.
 */
interface SegmentIndex
{
    /**
     * Gives the entry recorded for the segment with this number.
     */
    SegmentInfo lookup(int segment);
}
