package ZenraTor;

import java.util.Vector;

/**
 * A doubly linked list whose callers hold its nodes.
 */
class LinkedNodeList
{
    /**
     * key is never read or written by this class; callers may use it as they wish.
     */
    static class Node
    {
        Object key;
        Object value;
        Node previous;
        Node next;
    }

    private Node head;
    private Node tail;

    Node first()
    {
        return head;
    }

    Node last()
    {
        return tail;
    }

    boolean isEmpty()
    {
        return head == null;
    }

    Node addFirst(Object value)
    {
        Node node = new Node();
        node.value = value;
        // On an empty list the new node becomes both head and tail.
        link(node, null, head);
        return node;
    }

    Node insertBefore(Node pos, Object value)
    {
        Node node = new Node();
        node.value = value;
        // pos must be a node of this list; inserting before the head makes the new node the head.
        link(node, pos.previous, pos);
        return node;
    }

    Node insertAfter(Node pos, Object value)
    {
        Node node = new Node();
        node.value = value;
        link(node, pos, pos.next);
        return node;
    }

    Object get(Node pos)
    {
        return pos.value;
    }

    void moveBefore(Node from, Node to)
    {
        // from is unlinked first so its old neighbours close the gap; from and to must be
        // different nodes.
        remove(from);
        link(from, to.previous, to);
    }

    void remove(Node pos)
    {
        if (pos.previous == null) {
            head = pos.next;
        } else {
            pos.previous.next = pos.next;
        }
        if (pos.next == null) {
            tail = pos.previous;
        } else {
            pos.next.previous = pos.previous;
        }
        // Clearing the removed node's links lets it be linked again, as moveBefore does.
        pos.previous = null;
        pos.next = null;
    }

    void clear()
    {
        // Only head and tail are dropped; nodes callers still hold keep their old links.
        head = null;
        tail = null;
    }

    Vector toVector()
    {
        Vector values = new Vector();
        for (Node n = head; n != null; n = n.next) {
            values.add(n.value);
        }
        return values;
    }

    private void link(Node node, Node previous, Node next)
    {
        node.previous = previous;
        node.next = next;
        // A null neighbour makes the node the head or the tail end.
        if (previous == null) {
            head = node;
        } else {
            previous.next = node;
        }
        if (next == null) {
            tail = node;
        } else {
            next.previous = node;
        }
    }
}
