/*
 * Holds the per-table privilege states for one host in a HashMap. setPrivilege stores only the
 * types that isTablePrivilege accepts. getPrivilege answers NO for any type that was never set.
 * clone returns a copy with its own map, so changes to one copy do not show in the other. A static
 * table maps privilege keywords, some of several words, to their constants.
 */
package ZenraTor;

import java.util.HashMap;

final class PrivilegeMap extends PrivilegeHolder
{
	private final String host;
	private final HashMap<PrivilegeType, PrivilegeState> privileges;
	private static final HashMap<String, PrivilegeType> privilegeByName = new HashMap<String, PrivilegeType>();
		
	static
	{
		// map privilege keywords to the privilege constants
		privilegeByName.put("ALL", PrivilegeType.All_priv);
		privilegeByName.put("ALTER", PrivilegeType.Alter_priv);
		privilegeByName.put("ALTER ROUTINE", PrivilegeType.Alter_routine_priv);
		privilegeByName.put("CREATE", PrivilegeType.Create_priv);
		privilegeByName.put("CREATE ROUTINE", PrivilegeType.Create_routine_priv);
		privilegeByName.put("CREATE TEMPORARY TABLES", PrivilegeType.Create_tmp_table_priv);
		privilegeByName.put("CREATE VIEW", PrivilegeType.Create_view_priv);
		privilegeByName.put("DELETE", PrivilegeType.Delete_priv);
		privilegeByName.put("DROP", PrivilegeType.Drop_priv);
		privilegeByName.put("EVENT", PrivilegeType.Event_priv);
		privilegeByName.put("EXECUTE", PrivilegeType.Execute_priv);
		// Both GRANT OPTION and GRANT map to Grant_priv, just as SHOW and SHOW VIEW both map to
		// Show_view_priv.
		privilegeByName.put("GRANT OPTION", PrivilegeType.Grant_priv);
		privilegeByName.put("GRANT", PrivilegeType.Grant_priv);
		privilegeByName.put("INDEX", PrivilegeType.Index_priv);
		privilegeByName.put("INSERT", PrivilegeType.Insert_priv);
		privilegeByName.put("LOCK TABLES", PrivilegeType.Lock_tables_priv);
		privilegeByName.put("REFERENCES", PrivilegeType.References_priv);
		privilegeByName.put("SELECT", PrivilegeType.Select_priv);
		privilegeByName.put("SHOW", PrivilegeType.Show_view_priv);
		privilegeByName.put("SHOW VIEW", PrivilegeType.Show_view_priv);
		privilegeByName.put("TRIGGER", PrivilegeType.Trigger_priv);
		privilegeByName.put("UPDATE", PrivilegeType.Update_priv);
	}
	
    public PrivilegeMap(String host, String table)
    {
    	this(host, table, new HashMap<PrivilegeType, PrivilegeState>());
    }
    
    /**
     * clone uses this constructor to hand over an already copied map.
     */
    private PrivilegeMap(String host, String table, HashMap<PrivilegeType, PrivilegeState> privileges)
    {
        super(table);
        
        this.host = host;
    	this.privileges = privileges;
    }
    
    @Override
	public void setPrivilege(PrivilegeType priv, PrivilegeState answer)
    {
    	// Other types, such as Lock_tables_priv or Event_priv, are ignored without any error.
    	if (isTablePrivilege(priv))
    		privileges.put(priv, answer);
    }

    @Override
	public PrivilegeState getPrivilege(PrivilegeType priv)
    {
    	// containsKey is checked first, so a stored null state comes back as null rather than NO.
    	if (privileges.containsKey(priv))
    		return privileges.get(priv);
    	else
    		return PrivilegeState.NO;
    }
    
    @Override
	public Object clone()
    {
    	return new PrivilegeMap(host, getName(), (HashMap)privileges.clone());
    }
    
    /**
     * Holds 19 constants. Unlike isTablePrivilege it leaves out All_priv and includes
     * Alter_routine_priv, Create_routine_priv, Create_tmp_table_priv, Event_priv and
     * Lock_tables_priv.
     */
    public static final PrivilegeType[] TABLE_PRIVILEGES = new PrivilegeType[]
    {
    	PrivilegeType.Alter_priv,
    	PrivilegeType.Alter_routine_priv,
    	PrivilegeType.Create_priv,
    	PrivilegeType.Create_routine_priv,
    	PrivilegeType.Create_tmp_table_priv,
    	PrivilegeType.Create_view_priv,
    	PrivilegeType.Delete_priv,
    	PrivilegeType.Drop_priv,
    	PrivilegeType.Event_priv,
    	PrivilegeType.Execute_priv,
    	PrivilegeType.Grant_priv,
    	PrivilegeType.Index_priv,
    	PrivilegeType.Insert_priv,
    	PrivilegeType.Lock_tables_priv,
    	PrivilegeType.References_priv,
    	PrivilegeType.Select_priv,
    	PrivilegeType.Show_view_priv,
    	PrivilegeType.Trigger_priv,
    	PrivilegeType.Update_priv,
    };
    
    /**
     * Accepts 15 constants by identity; any other value, null included, returns false.
     */
    private static boolean isTablePrivilege(PrivilegeType priv)
	{
		if (PrivilegeType.Select_priv == priv)
			return true;
		if (PrivilegeType.Insert_priv == priv)
			return true;
		if (PrivilegeType.Update_priv == priv)
			return true;
		if (PrivilegeType.Delete_priv == priv)
			return true;
		if (PrivilegeType.Create_priv == priv)
			return true;
		if (PrivilegeType.Drop_priv == priv)
			return true;
		if (PrivilegeType.Grant_priv == priv)
			return true;
		if (PrivilegeType.References_priv == priv)
			return true;
		if (PrivilegeType.Index_priv == priv)
			return true;
		if (PrivilegeType.Alter_priv == priv)
			return true;
		if (PrivilegeType.Create_view_priv == priv)
			return true;
		if (PrivilegeType.Show_view_priv == priv)
			return true;
		if (PrivilegeType.Trigger_priv == priv)
			return true;
		if (PrivilegeType.Execute_priv == priv)
			return true;
		if (PrivilegeType.All_priv == priv)
			return true;
		
		return false;
	}

}
