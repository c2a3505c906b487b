package util;

import java.awt.Point;

/**
 * Steps between two cells on the four-neighbour grid.
 */
public class CellDistance implements HeuristicEstimate {

    public double get(Point fromPoint, Point toPoint) {
        return Math.abs(fromPoint.x - toPoint.x) + Math.abs(fromPoint.y - toPoint.y);
    }

}
