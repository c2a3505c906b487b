package util;

import java.awt.Point;

/**
 * Estimated cost between two grid points, used to rank search entries.
 */
public interface HeuristicEstimate {

    /**
     * heuristic estimates of toPoint from fromPoint
     */
    double get(Point fromPoint, Point toPoint);

}
