package util;

import java.awt.Point;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Open list of the search: each point at most once, polled in the comparator's order.
 */
public class Heap {

    private final PriorityQueue<Entry> queue;
    private final Map<Point, Entry> entries = new HashMap<Point, Entry>();

    public Heap(Comparator<Entry> comparator) {
        queue = new PriorityQueue<Entry>(comparator);
    }

    /**
     * Adds a new key, or lowers the value of one already here. Returns false when nothing changed.
     */
    public boolean put(Point key, int value) {
        Entry old = entries.get(key);
        if (old != null) {
            if (value >= old.value) return false;
            queue.remove(old);
        }
        Entry entry = new Entry(key, value);
        entries.put(key, entry);
        queue.add(entry);
        return true;
    }

    public Entry poll() {
        Entry entry = queue.poll();
        entries.remove(entry.key);
        return entry;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public static class Entry {

        private final Point key;
        private final int value;

        private Entry(Point key, int value) {
            this.key = key;
            this.value = value;
        }

        public Point getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }

}
