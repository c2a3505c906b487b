/*
 * Holds a square grid of floor and wall cells, renders it on a Swing panel, and converts the pixel
 * positions of a prey Cast and predator Casts into grid cells. fieldClear, fieldBomb or fieldMaze
 * fills floorStatus. createBackground then draws the grid centred inside a frame of wall tiles and
 * records the pixel origin of cell (0,0). init places the casts relative to that origin. addPlayer
 * and addEnemy must run before init and paint, which read prey and predators. The check methods
 * answer single-step and straight-run movement queries against the same grid.
 */
package view;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import model.Cast;

public class Field extends JPanel {

    /**
     * STATE_BLOCK marks the trail of a wall that createWall is still growing; createWall turns it
     * back into floor or wall before it returns.
     */
    private static final int STATE_BLOCK = 2;
    private static final int STATE_FLOOR = 0;
    private static final int STATE_WALL = 1;

    /**
     * Half of FLOOR_SIZE: each tile is drawn this many pixels up and left of its tile position, so
     * the outermost tiles hang partly off the panel.
     */
    public static final int CLIPPING_X = 10;
    public static final int CLIPPING_Y = 10;

    public static final int FLOOR_SIZE = 20;

    private Image background;
    private Collection<Cast> predators;
    /**
     * Indexed [x][y], with each side size + 1 cells long.
     */
    private int[][] floorStatus;
    private final Image IMG_FLOOR;
    private final Image[] IMG_WALL;
    /**
     * Back buffer created at the panel's size on the first paint.
     */
    private Image offs;
    /**
     * Pixel position of cell (0,0), set by createBackground; every cast-to-cell conversion
     * subtracts it.
     */
    private int originX;
    private int originY;
    private Cast prey;
    /**
     * Highest valid cell index, one less than the constructor argument, so bounds checks compare
     * with <= size.
     */
    private final int size;

    public Field(int size) throws IOException {
        this.size = size - 1;
        this.IMG_FLOOR = ImageIO.read(Field.class.getResource("/img/floor.png"));
        this.IMG_WALL = readImages("/img/wall-", 4);
        floorStatus = new int[size][size];
    }

    public void addEnemy(Collection<Cast> predators) {
        this.predators = predators;
    }

    public void addPlayer(Cast player) {
        // Uses the origin from the last createBackground, or 0 if none has run; init moves the
        // prey again.
        player.setLocation(originX, originY);
        prey = player;
    }

    /**
     * 難易度Mapにする。
     */
    public void fieldBomb() {
        fieldClear();
        // Walls every cell whose x and y are both odd, e.g. (1,1), (1,3), (3,3), leaving floor
        // corridors between the pillars.
        for (int x = 1; x < floorStatus.length; x += 2) {
            for (int y = 1; y < floorStatus.length; y += 2) {
                floorStatus[x][y] = STATE_WALL;
            }
        }
    }

    /**
     * 広いフィールドにする。
     */
    public void fieldClear() {
        for (int x = 0; x < floorStatus.length; x++) {
            for (int y = 0; y < floorStatus.length; y++) {
                floorStatus[x][y] = STATE_FLOOR;
            }
        }
    }

    /**
     * 迷路にする。
     */
    public void fieldMaze() {
        fieldClear();
        Random generator = new Random();
        // Each odd-odd cell seeds a wall that grows in two-cell steps until it joins an existing
        // wall or the grid edge.
        for (int x = 1; x <= size; x += 2) {
            for (int y = 1; y <= size; y += 2) {
                createWall(x, y, generator);
            }
        }
    }

    /**
     * Grows one wall from (x,y) by a random walk. Walked cells are marked STATE_BLOCK and kept in
     * points. Reaching a STATE_WALL cell commits the trail as wall. Stepping onto its own trail
     * erases it and restarts from the seed. A step past the edge commits the trail plus the half
     * step toward that edge. A seed already walled by an earlier walk is skipped.
     */
    private void createWall(int x, int y, Random generator) {
        if(floorStatus[x][y]==STATE_FLOOR) {
            Collection<Point> points = new ArrayList<Point>();
            points.add(new Point(x,y));
            int x1= x, y1 = y, dx, dy;
            while(true) {
                // 0 moves x+1, 1 moves x-1, 2 moves y+1, 3 moves y-1.
                int direction = generator.nextInt(4);
                if (direction >= 2) {
                    dx = 0;
                    dy = direction == 2 ? 1 : -1;
                } else {
                    dx = direction == 0 ? 1 : -1;
                    dy = 0;
                }
                int nextX = x1+dx*2;
                int nextY = y1+dy*2;
                // With size 10, a walk at (1,1) heading left gets nextX -1 and stops; (0,1) is
                // then added below, joining the wall to column 0.
                if (nextX < 0 || nextY < 0 || nextX >= size || nextY >= size) {
                    break;
                }
                switch(floorStatus[nextX][nextY]) {
                case STATE_FLOOR :
                    points.add(new Point(x1+dx,y1+dy));
                    points.add(new Point(nextX,nextY));
                    floorStatus[x1+dx][y1+dy] = STATE_BLOCK;
                    floorStatus[nextX][nextY]= STATE_BLOCK;
                    x1 = nextX;
                    y1 = nextY;
                    break;
                case STATE_WALL :
                    points.add(new Point(x1+dx,y1+dy));
                    points.add(new Point(nextX,nextY));
                    for (Point point : points) {
                        floorStatus[point.x][point.y] = STATE_WALL;
                    }
                    points.clear();
                    return;
                // The walk met its own trail, so every tentative cell returns to floor and the
                // walk restarts from the seed.
                case STATE_BLOCK :
                    for (Point point : points) {
                        floorStatus[point.x][point.y] = STATE_FLOOR;
                    }
                    points.clear();
                    points.add(new Point(x,y));
                    x1 = x;
                    y1 = y;
                    break;
                }
            }
            points.add(new Point(x1+dx,y1+dy));
            for (Point point : points) {
                floorStatus[point.x][point.y] = STATE_WALL;
            }
            points.clear();
        }
    }

    public void repaintBackground() {
        background = createBackground();
        repaint();
    }

    /**
     * Cells come from integer division of pixel offsets; a move past index size or onto a
     * STATE_WALL cell is refused.
     */
    public boolean checkDown(Cast cast) {
        int castY = getCastY(cast);
        if ((castY + 1) > size) {
            return false;
        }
        if (floorStatus[getCastX(cast)][castY + 1] == STATE_WALL) {
            return false;
        }
        return true;
    }

    public boolean checkLeft(Cast cast) {
        int castX = getCastX(cast);
        if ((castX - 1) < 0) {
            return false;
        }
        if (floorStatus[castX - 1][getCastY(cast)] == STATE_WALL) {
            return false;
        }
        return true;
    }

    public boolean checkRight(Cast cast) {
        int castX = getCastX(cast);
        if ((castX + 1) > size) {
            return false;
        }
        if (floorStatus[castX + 1][getCastY(cast)] == STATE_WALL) {
            return false;
        }
        return true;
    }

    public boolean checkUp(Cast cast) {
        int castY = getCastY(cast);
        if ((castY - 1) < 0) {
            return false;
        }
        if (floorStatus[getCastX(cast)][castY - 1] == STATE_WALL) {
            return false;
        }
        return true;
    }

	public boolean checkFloor(int x, int y) {
		// True only for in-range cells that are not wall; STATE_BLOCK counts as passable.
		if(x>=0 && y>=0 && x<=size && y<=size && floorStatus[x][y] != STATE_WALL) {
			return true;
		}
		if(x<-1 || y<-1) System.out.printf("check %d, %d\n",x,y);
		return false;
	}

    private Image createBackground() {
        // One extra tile each way covers the CLIPPING offset so the right and bottom edges are
        // filled.
        int panelWidth = getWidth() + FLOOR_SIZE;
        int panelHeight = getHeight() + FLOOR_SIZE;
        Image image = createImage(panelWidth, panelHeight);

        Graphics offg = image.getGraphics();
        offg.drawLine(0, 0, 100, 100);
        int widthFloor = panelWidth / FLOOR_SIZE;
        int heightFloor = panelHeight / FLOOR_SIZE;

        // 背景を敷き詰める
        for (int x = 0; x <= widthFloor; x++) {
            for (int y = 0; y <= heightFloor; y++) {
                offg.drawImage(IMG_FLOOR, x * FLOOR_SIZE - CLIPPING_X, y * FLOOR_SIZE - CLIPPING_Y, null);
            }
        }

        // A 400-pixel-wide panel gives 420/20 = 21 tiles; with size 10, startX is (21-10)/2 = 5
        // and endX is 15, spanning the 11 grid columns.
        int startX = (widthFloor - size)/2;
        int endX = size + startX;
        int startY = (heightFloor - size)/2;
        int endY = size + startY;

        // frame で囲む
        for (int x = 0; x <= widthFloor; x++) {
            for (int y = 0; y <= heightFloor; y++) {
                // Tiles outside the grid area form the frame, each drawn with a randomly chosen
                // wall image.
                if (x < startX || x > endX || y < startY || y > endY) {
                    int index = (int) (IMG_WALL.length * Math.random());
                    offg.drawImage(IMG_WALL[index], x * FLOOR_SIZE - CLIPPING_X, y * FLOOR_SIZE - CLIPPING_Y, null);
                }
            }
        }

        // For startX 5 this gives 5*20-10 = 90 pixels, the value every getCast and getPrey
        // conversion subtracts.
        originX = startX * FLOOR_SIZE - CLIPPING_X;
        originY = startY * FLOOR_SIZE - CLIPPING_Y;
        for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
                // A grid cell index is the screen tile index minus the start offset.
                if (floorStatus[x - startX][y - startY] == STATE_WALL) {
                    int index = (int) (IMG_WALL.length * Math.random());
                    offg.drawImage(IMG_WALL[index], x * FLOOR_SIZE - CLIPPING_X, y * FLOOR_SIZE - CLIPPING_Y, null);
                }
            }
        }
        return image;
    }

	public Point getPreyPoint() {
		// Integer division truncates, so a pixel offset of 45 gives cell 2.
		int x = (prey.getX() - originX) / FLOOR_SIZE;
		int y = (prey.getY() - originY) / FLOOR_SIZE;
		return new Point(x,y);
	}

	public Point getCastPoint(Cast cast) {
		int x = (cast.getX() - originX) / FLOOR_SIZE;
		int y = (cast.getY() - originY) / FLOOR_SIZE;
		return new Point(x,y);
	}

    public int getCastX(Cast cast) {
        return (cast.getX() - originX) / FLOOR_SIZE;
    }

    public int getCastX(int x) {
        return (x - originX) / FLOOR_SIZE;
    }

    public int getCastY(Cast cast) {
        return (cast.getY() - originY) / FLOOR_SIZE;
    }

    public int getCastY(int y) {
        return (y - originY) / FLOOR_SIZE;
    }

    public int getPreyX() {
        return (prey.getX() - originX) / FLOOR_SIZE;
    }

    public int getPreyY() {
        return (prey.getY() - originY) / FLOOR_SIZE;
    }

    /**
     * Rebuilds the background first, so originX and originY match the current panel size before
     * the casts are placed.
     */
    public void init() {
        background = createBackground();
        prey.setLocation(originX, originY);
        for (Cast cast : predators) {
            // Math.random() * size stays below size, so each predator gets a column and row from 0
            // to size-1; floorStatus is not consulted.
            int enemyX = originX + (int)(Math.random() * size) * FLOOR_SIZE;
            int enemyY = originY + (int)(Math.random() * size) * FLOOR_SIZE;
            cast.setLocation(enemyX, enemyY);
        }
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        // The back buffer keeps the panel size from its first paint.
        if (offs == null) {
            offs = createImage(getWidth(), getHeight());
        }
        Graphics offg = offs.getGraphics();
        // The background, prey and predators are composed off-screen and copied with one
        // drawImage, so a partly drawn frame is never shown.
        offg.drawImage(background, 0, 0, null);
        prey.draw(offg);
        for (Cast cast : predators) {
            cast.draw(offg);
        }
        offg.dispose();

        g.drawImage(offs, 0, 0, null);
    }

    private Image[] readImages(String label, int length) throws IOException {
        // The index is written with two digits, so label /img/wall- and length 4 load
        // /img/wall-00.png through /img/wall-03.png from the classpath.
        NumberFormat format = new DecimalFormat("00");
        List<Image> list = new ArrayList<Image>();
        for (int i = 0; i < length; i++) {
            list.add(ImageIO.read(Field.class.getResource(label + format.format(i) + ".png")));
        }
        return list.toArray(new Image[0]);
    }

	/**
	 * Tests column x from startY down to, but not including, endY; e.g. checkUp(3, 5, 2) tests y =
	 * 5, 4 and 3. An empty or reversed range returns false, and indices are not bounds-checked.
	 */
	public boolean checkUp(int x, int startY, int endY) {
		if(startY <= endY) return false;
		for(int y = startY; y > endY; y--) {
			if(floorStatus[x][y] == STATE_WALL) return false;
		}
		return true;
	}

	/**
	 * Tests y from startY up to endY-1 in column x; startY >= endY returns false.
	 */
	public boolean checkDown(int x, int startY, int endY) {
		if(startY >= endY) return false;
		for(int y = startY; y < endY; y++) {
			if(floorStatus[x][y] == STATE_WALL) return false;
		}
		return true;
	}

	/**
	 * Tests x from startX down to endX+1 in row y; startX <= endX returns false.
	 */
	public boolean checkLeft(int y, int startX, int endX) {
		if(startX <= endX) return false;
		for(int x = startX; x > endX; x--) {
			if(floorStatus[x][y] == STATE_WALL) return false;
		}
		return true;
	}
	/**
	 * Tests x from startX up to endX-1 in row y; startX >= endX returns false.
	 */
	public boolean checkRight(int y, int startX, int endX) {
		if(startX >= endX) return false;
		for(int x = startX; x < endX; x++) {
			if(floorStatus[x][y] == STATE_WALL) return false;
		}
		return true;
	}

}
