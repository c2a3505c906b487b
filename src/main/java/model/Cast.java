/*
 * Holds a character's pixel position, facing and name, and draws it as a sprite with an outlined
 * name. The facing constants share a sign by axis, with UP and DOWN negative and LEFT and RIGHT
 * positive, and draw() and isMove() test that sign to pick the axis before the exact value. Each
 * move call shifts the position by speed pixels. isMove() reports whether the character is between
 * cell centers on a 20-pixel grid, so controllers keep calling move until it returns false. The
 * stored y is offset by IMG_PADDING_Y from the value that setLocation takes and getY returns.
 */
package model;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Cast {

  public static final int UP = -1;
  public static final int DOWN = -2;
  public static final int LEFT = 1;
  public static final int RIGHT = 2;

  private int x;
  private int y;
  /**
   * Stays 0 until a turn method is first called, and draw() shows the down image in that case.
   */
  private int direction;
  /**
   * Three frames are loaded for each facing, but draw() shows only frame 0.
   */
  private final Image[] IMG_DOWN;
  private final Image[] IMG_LEFT;
  private final Image[] IMG_RIGHT;
  private final Image[] IMG_UP;

  private final int MARGIN_X = 10;
  private final int IMG_PADDING_Y = 10;
  /**
   * Equals 0: the stored y sits 10 above the logical y, so a logical cell center at 10 mod 20 is 0
   * mod 20 in stored y.
   */
  private final int MARGIN_Y = MARGIN_X - IMG_PADDING_Y;
  private String name;
  private int speed;

  /**
   * Construction fails with an exception if any image resource cannot be read.
   */
  public Cast(String name) throws IOException {
    this.name = name;
    this.speed = 1;
    IMG_DOWN = new Image[3];
    IMG_DOWN[0] = ImageIO.read(Cast.class.getResource("/img/kitsune0.png"));
    IMG_DOWN[1] = ImageIO.read(Cast.class.getResource("/img/kitsune1.png"));
    IMG_DOWN[2] = ImageIO.read(Cast.class.getResource("/img/kitsune2.png"));

    IMG_LEFT = new Image[3];
    IMG_LEFT[0] = ImageIO.read(Cast.class.getResource("/img/kitsune3.png"));
    IMG_LEFT[1] = ImageIO.read(Cast.class.getResource("/img/kitsune4.png"));
    IMG_LEFT[2] = ImageIO.read(Cast.class.getResource("/img/kitsune5.png"));

    IMG_UP = new Image[3];
    IMG_UP[0] = ImageIO.read(Cast.class.getResource("/img/kitsune6.png"));
    IMG_UP[1] = ImageIO.read(Cast.class.getResource("/img/kitsune7.png"));
    IMG_UP[2] = ImageIO.read(Cast.class.getResource("/img/kitsune8.png"));

    IMG_RIGHT = new Image[3];
    IMG_RIGHT[0] = ImageIO.read(Cast.class.getResource("/img/kitsune9.png"));
    IMG_RIGHT[1] = ImageIO.read(Cast.class.getResource("/img/kitsune10.png"));
    IMG_RIGHT[2] = ImageIO.read(Cast.class.getResource("/img/kitsune11.png"));
  }

  public void draw(Graphics g) {
    Image image = IMG_DOWN[0];

    if (direction < 0) {
      if (direction == UP)
        image = this.IMG_UP[0];
      else if (direction == DOWN)
        image = this.IMG_DOWN[0];
    } else if (direction > 0) {
      if (direction == LEFT)
        image = this.IMG_LEFT[0];
      else if (direction == RIGHT)
        image = this.IMG_RIGHT[0];
    }

    g.drawImage(image, x, y, null);


    // Draws the name in black at the eight one-pixel offsets around it, then in white on top,
    // which gives a black outline.
    g.setColor(Color.BLACK);
    drawName(g, -1, -1);
    drawName(g, -1, 1);
    drawName(g, 1, -1);
    drawName(g, 1, 1);
    drawName(g, -1, 0);
    drawName(g, 1, 0);
    drawName(g, 0, -1);
    drawName(g, 0, 1);
    g.setColor(Color.WHITE);
    drawName(g, 0, 0);
  }

  private void drawName(Graphics g, int dx, int dy) {
    FontMetrics metrics = g.getFontMetrics(g.getFont());
    // Centers the name on x + MARGIN_X and puts its baseline 2 pixels above the stored y, which is
    // the top of the image.
    g.drawString(name, x + MARGIN_X - metrics.stringWidth(name) / 2 + dx, y - IMG_PADDING_Y / 5 + dy);
  }

  public String getName() {
    return name;
  }

  public boolean isMove() {
    if (direction > 0) {
      // Cell centers lie at 10 mod 20, so moving right from x=11 returns true until x reaches 30;
      // vertical motion checks stored y against MARGIN_Y instead.
      if (x % (MARGIN_X * 2) != MARGIN_X)
        return true;
    } else if (direction < 0) {
      if (y % (MARGIN_X * 2) != MARGIN_Y)
        return true;
    }
    return false;
  }

  public int getDirection() {
    return direction;
  }

  public void moveDown() {
    y += speed;
  }

  public void moveLeft() {
    x -= speed;
  }

  public void moveRight() {
    x += speed;
  }

  public void moveUp() {
    y -= speed;
  }

  public void turnUp() {
    direction = UP;
  }

  public void turnDown() {
    direction = DOWN;
  }

  public void turnLeft() {
    direction = LEFT;
  }

  public void turnRight() {
    direction = RIGHT;
  }

  public void setLocation(int x, int y) {
    this.x = x;
    // The stored y is 10 above the given y, so the image is drawn that far up, and getY adds the
    // offset back.
    this.y = y - IMG_PADDING_Y;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y + IMG_PADDING_Y;
  }

}
