package ZenraTor;

import java.util.Hashtable;

class ProcedureResolver implements ClassResolver
{
    /**
     * Created lazily on the first getInstance() call.
     */
    private static ClassResolver instance;

    private static volatile Hashtable<String, Class> procedureClasses;

    private ProcedureResolver()
    {
    }

    public static ClassResolver getInstance()
    {
        if (instance == null)
            instance = new ProcedureResolver();

        return instance;
    }

    /**
     Names that lack the catalog prefix are first looked up with the prefix
     added, then as given.
     */
    @Override
    public Class loadClass(String name) throws DriverException
    {
        if (procedureClasses == null)
        {
            // The table is built once, under a lock on the singleton, and checked again inside the
            // lock; it is filled in a local table and published full, so no reader sees it empty.
            synchronized (instance)
            {
                if (procedureClasses == null)
                {
                    Hashtable<String, Class> procedureClasses = new Hashtable<String, Class>();

                    procedureClasses.put("RSSBUS.COREOPS.PSEUDOTABLESELECT", PseudoTableSelect.class);
                    procedureClasses.put("RSSBUS.COREOPS.PSEUDOTABLEINSERT", PseudoTableInsert.class);
                    procedureClasses.put("RSSBUS.COREOPS.PSEUDOTABLEUPDATE", PseudoTableUpdate.class);
                    procedureClasses.put("RSSBUS.COREOPS.PSEUDOTABLEDELETE", PseudoTableDelete.class);
                    procedureClasses.put("RSSBUS.COREOPS.EXECOPERATION", ExecOperation.class);
                    procedureClasses.put("RSSBUS.COREOPS.INSTALLLICENSE", InstallLicense.class);
                    procedureClasses.put("RSSBUS.COREOPS.CLEARMETADATACACHE", ClearMetadataCache.class);
                    procedureClasses.put("RSSBUS.COREOPS.LISTINDEXES", ListIndexes.class);
                    ProcedureResolver.procedureClasses = procedureClasses;
                }
            }
        }

        Class cls = null;

        if (!StringUtils.startsWith(name, "RSSBUS.", true))
        {
            cls = resolveClass("RSSBUS." + name);
        }

        if (cls == null)
        {
            cls = resolveClass(name);
        }

        return cls;
    }

    /**
     * Lookup order is the builtin table, then this table, then the registry. The first hit wins.
     */
    private static Class resolveClass(String name)
    {
        if (BuiltinProcedures.CLASSES.containsKey(name))
            return BuiltinProcedures.CLASSES.get(name);

        if (procedureClasses.containsKey(name))
            return procedureClasses.get(name);

        return ProcedureRegistry.lookup(name);
    }

    @Override
    public Object lookupObject(String name) throws DriverException
    {
        // This resolver supplies no objects; it always returns null.
        return null;
    }
}
