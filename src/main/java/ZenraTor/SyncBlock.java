package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * List of SyncTableSpec items. add() creates a new item, appends it
 * and returns it.
 * */
class SyncBlock {

	/**
	 * Items are only ever added, never removed.
	 */
	private List<SyncTableSpec> items = new ArrayList<SyncTableSpec>( );
	/**
	 * add() leaves current unchanged.
	 */
	public SyncTableSpec current = null;

	public int size( ) {
		return items.size( );
	}

	public SyncTableSpec get( int idx ) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
		return items.get( idx );
	}
	
	public SyncTableSpec add( ) {
		
		SyncTableSpec item = new SyncTableSpec( );
		items.add( item );
		// The new item is also get(size() - 1).
		return item;
	}

}
