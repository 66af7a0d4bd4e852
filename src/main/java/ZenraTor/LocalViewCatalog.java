/*
 * Keeps local view definitions in a file at viewPath, shared as one instance per context store.
 * Names and queries load lazily into the parallel arrays viewNames and viewQueries. A create,
 * alter or drop first checks whether the view exists. It then rewrites the whole file from the
 * loaded arrays with the change applied and clears the arrays, so the next access reloads from the
 * file.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Local view "catalog" for JSON files
 */
class LocalViewCatalog extends BaseViewCatalog implements ViewManagement  {
	
	private String viewPath;
	private boolean persistent;
	
	public static LocalViewCatalog getInstance(SessionContext context, String viewPath) {
		
		ContextStore contextStore = context.getContextStore();
		// The first instance stored under JSONViewsInstance is returned even when a later call
		// passes a different viewPath.
		LocalViewCatalog viewMgmt = (LocalViewCatalog)contextStore.get("JSONViewsInstance");

		if (viewMgmt != null)
			return viewMgmt;
		
		viewMgmt = new LocalViewCatalog(context, viewPath);
		contextStore.put("JSONViewsInstance", viewMgmt);
		
		return viewMgmt;
	}
	
	public LocalViewCatalog(SessionContext context, String viewPath) {
		super(context);
		
		this.viewPath = viewPath;
		// An empty path loads as an empty catalog, which reports itself as not persistent.
		if (!StringUtils.isEmpty(viewPath)) {
			
			this.persistent = true;
		} else
			this.persistent = false;
	}
	
	@Override
	public boolean isPersistent() {
		return persistent;
	}

	@Override
	protected void ensureLoaded() throws Exception {
		
		if (viewNames == null)
			if (!StringUtils.isEmpty(viewPath)) {
				
				UserDefinedViewReader reader = new UserDefinedViewReader(viewPath, context.getLogger());
				reader.load();
				
				List nameList = new ArrayList();
				List queryList = new ArrayList();
				
				while(reader.next()) {
					nameList.add(reader.getViewName());
					queryList.add(reader.getQuery());
				}
				
				viewNames = (String[])nameList.toArray(new String[0]);
				viewQueries = (String[])queryList.toArray(new String[0]);
			} else {
				viewNames = new String[0];
				viewQueries = new String[0];
			}
	}
	
	@Override
	protected boolean applyViewChange(int type, String name, QueryDefinition query) throws Exception {

		ensureLoaded();
		
		int match = findViewIndex(name);
		
		// 0 = create, 1 = alter, 2 = drop
		if (type == 0) {
			if (match != -1)
		        throw ErrorFactory.create("CustomizedSchemaDataContext", "CREATE LOCAL VIEW failed. The local view already exists. View: {0}", new Object[]{name});
		} else if (type == 1) {
			if (match == -1)
		        throw ErrorFactory.create("CustomizedSchemaDataContext", "ALTER LOCAL VIEW failed. The local view does not exist. View: {0}", new Object[]{name});
		} else if (type == 2) {
			if (match == -1)
		        throw ErrorFactory.create("CustomizedSchemaDataContext", "DROP LOCAL VIEW failed. The local view does not exist. View: {0}", new Object[]{name});
		}

		ViewFileWriter writer = null;
		try {
			
			String sql = null;
			if (query != null)
				sql = query.toSql();
			
			writer = new ViewFileWriter(viewPath, context.getLogger());
			writer.open();
			
			// Drop skips the matched entry, alter writes it with the new SQL, and create appends
			// the new view after all existing ones.
			for (int i=0; i<viewNames.length; i++) {
				
				if (match == i) {
					
					if (type == 1)
						writer.writeView(viewNames[i], sql);
				} else
					writer.writeView(viewNames[i], viewQueries[i]);
			}
			
			if (type == 0)
				writer.writeView(name, sql);
		} finally {
			if (writer != null)
				writer.close();
		}
		
		// The loaded arrays and viewColumns are dropped, so the next ensureLoaded rereads the file
		// just written.
		clearCache();
		return true;
	}
	
	private int findViewIndex(String name) {
		
		if (viewNames != null) {
			for (int i=0; i<viewNames.length; i++) {
				if (StringUtils.isEqual(name, viewNames[i]))
					return i;
			}
		}
		return -1;
	}
	
	private void clearCache() {

		this.viewNames = null;
		this.viewQueries = null;
		viewColumns = null;
	}
}
