package ZenraTor;

import java.util.ArrayList;

/**
 * The pages of a TableStats, in order.
 */
class PageList extends ArrayList<PageList.Page>
{
    static class Page
    {
        int length;
        long signature;
    }
}
