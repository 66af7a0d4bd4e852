/*
 * Holds a file name with title, directory and alias strings, joins directory and name, and tests a
 * filter against alias, name or joined path, ignoring case.
 */
package ZenraTor;

/**
 * A file name with its directory, title and alias.
 */
class ResourcePath {
	public String fileName;
	public String title;
	public String dir;
	public String alias;

	public ResourcePath( ) {
		fileName = "";
		title = "";
		dir = "";
		alias = "";
	}
	
	public ResourcePath( String fileName ) {
		
		this.fileName = fileName;
		title = "";
		dir = "";
		alias = fileName;
	}
	
	
	public ResourcePath( String title, String fileName, String dir, String alias ) {
		
		this.fileName = fileName;
		this.title = title;
		this.dir = dir;
		this.alias = alias;
	}

	
	public String getFullPath( ) {
		
		String out = fileName;
		// A slash goes in only when dir is non-empty and lacks one: dir "docs" with file "a.txt"
		// gives "docs/a.txt", and an empty dir gives "a.txt".
		if ( dir.length( ) > 0 && dir.endsWith( "/" ) == false ) {
			out = "/" + out;
		}
		
		return dir + out;
	}

	
	public boolean matches( String filter ) {
		
		return alias.equalsIgnoreCase( filter )
				|| fileName.equalsIgnoreCase( filter )
				|| filter.equalsIgnoreCase( getFullPath( ) );
	}
}
