/*
 * Checks the answers of Heap's put and that poll follows the comparator after a value is lowered.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

public class HeapTest {

    @Test
    public void putAnswersAndPollOrder() {
        Heap heap = new Heap((a, b) -> a.getValue() - b.getValue());
        assertTrue(heap.put(new Point(0, 0), 5));
        assertTrue(heap.put(new Point(1, 0), 3));
        // 7 is not below the stored 5, so nothing changes; the later 1 replaces that entry, and
        // the stale 5 is gone, since the heap is empty after two polls.
        assertFalse(heap.put(new Point(0, 0), 7));
        assertTrue(heap.put(new Point(0, 0), 1));

        Heap.Entry first = heap.poll();
        assertEquals(new Point(0, 0), first.getKey());
        assertEquals(1, first.getValue());
        assertEquals(new Point(1, 0), heap.poll().getKey());
        assertTrue(heap.isEmpty());
    }

}
