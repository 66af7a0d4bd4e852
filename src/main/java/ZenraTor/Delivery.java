package ZenraTor;

/**
 * A delivery that a session keeps under the id it hands out.
 */
public class Delivery
{
    /**
     * This stays 0 until the session assigns an id through setId.
     */
    private long id;

    public long getId()
    {
        return this.id;
    }

    public void setId(long id)
    {
        this.id = id;
    }
}
