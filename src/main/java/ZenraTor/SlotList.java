package ZenraTor;

import java.util.ArrayList;

/**
 * The slots of a TableStats: each ties a tag to a slot number.
 */
class SlotList extends ArrayList<SlotList.Slot>
{
    static class Slot
    {
        int tag;
        int slot;
    }
}
