/*
 * Keeps values in a linked list ordered by ascending long key, placing each insert by scanning
 * back from the tail; the other operations pass straight to the list.
 */
package ZenraTor;

import java.util.Vector;

class SortedNodeList {
	private LinkedNodeList list;

	public SortedNodeList() {
		list = new LinkedNodeList();
	}

	public LinkedNodeList.Node first() {
		return list.first();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public LinkedNodeList.Node insert(long key, Object value) {
		// find the right position
		LinkedNodeList.Node position = list.last();
		// Stops at the last node with a smaller key, so a new key equal to existing ones goes
		// before them: inserting 3 into 1,3,3 gives 1, the new 3, then 3,3.
		while (position != null && (Long) position.key >= key) {
			position = position.previous;
		}

		// insert at that position
		LinkedNodeList.Node node;
		if (position == null) {
			if (list.isEmpty()) {
				node = list.addFirst(value);
			} else {
				node = list.insertBefore(list.first(), value);
			}
		} else {
			node = list.insertAfter(position, value);
		}

		node.key = key;
		return node;
	}

	public Object get(LinkedNodeList.Node pos) {
		return list.get(pos);
	}

	public void moveBefore(LinkedNodeList.Node from, LinkedNodeList.Node to) {
		list.moveBefore(from, to);
	}

	public void remove(LinkedNodeList.Node pos) {
		list.remove(pos);
	}

	public void clear() {
		list.clear();
	}

	public Vector toVector() {
		return list.toVector();
	}
}
