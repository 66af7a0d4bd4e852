package ZenraTor;

/**
 * Driver returns TABLE and VIEW as a supported tables by default.
 */
public class TableTypeProvider implements ContextAware, TableTypeSource
{
    private SessionContext context;
    
    @Override
    public void setContext(SessionContext context)
    {
        this.context=context;
    }
    
    /**
     * Only "TABLE" is reported as a table type; views are reported separately by getViewTypes.
     */
    @Override
    public String[] getTableTypes()
    {
        return new String[] { "TABLE" };
       
    }

    
    @Override
    public String[] getViewTypes()
    {
        
        return new String[] { "VIEW" };
    }
 
    

}
