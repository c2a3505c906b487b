/*
 * Orders heap entries by their stored value plus the heuristic estimate from the entry's point to
 * the fixed terminal, so the entry with the lowest combined estimate sorts first.
 */
package util;

import java.awt.Point;
import java.util.Comparator;

public class HeuristicComparator implements Comparator<Heap.Entry> {

    private HeuristicEstimate heuristic;
	private Point terminal;

    public HeuristicComparator(HeuristicEstimate heuristic, Point terminal) {
        this.heuristic = heuristic;
		this.terminal = terminal;
    }

    /**
     * For example, a value of 3.0 and an estimate of 2.5 give 5.5, which sorts before 4.0 + 2.0 =
     * 6.0.
     */
    public int compare(Heap.Entry o1, Heap.Entry o2) {
        double d1 = o1.getValue() + heuristic.get(o1.getKey(), terminal);
        double d2 = o2.getValue() + heuristic.get(o2.getKey(), terminal);
        if (d1 < d2) return -1;
        if (d1 > d2) return 1;
        return 0;
    } 
}
