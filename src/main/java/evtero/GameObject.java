package evtero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base sprite whose state is ACTIVE, EXPLODING or DESTROYED.
 */
public class GameObject {
    protected int state;

    static final int ACTIVE = 0;
    static final int EXPLODING = 1;
    static final int DESTROYED = 2;


    protected int explodeTicks;
    public int x, y, h, w, dx, dy, strength;

    protected Image objectImage = null;
    public int score = 0; // очков за уничтожение
    public boolean isBoss = false;
    protected GameScreen gameManager = null;

    /**
     * A missing or unreadable image leaves objectImage null, and draw then fills a rectangle
     * instead.
     */
    public GameObject(GameScreen gameManager, String file) {
        this.gameManager = gameManager;
        try {
            if (file != null) {
                this.objectImage = Image.createImage(file);
            }
        } catch (IOException e) {
        }
    }

    public GameObject(GameScreen gameManager, int x, int y, String file) {
        this(gameManager, file);
        this.x = x;
        this.y = y;
        this.state = ACTIVE;
        this.explodeTicks = Game.ENEMY_EXPLODE_TICKS;
    }

    protected GameObject() {

    }

    /**
     * Проверка на столкновение с другим объектом.
     *
     * @param other Объект с которым проверяем на столновение.
     * @return True при совпадении borders (границ).
     */
    boolean isCollision(GameObject other) {
        // Only two ACTIVE objects collide, so exploding ones no longer count.
        boolean c =
                overlaps(x, y, w, h, other.x, other.y, other.w, other.h);
        return c && (state == ACTIVE) && (other.state == ACTIVE);
    }

    /**
     * Intersection (matching) circuit.
     *
     * @param x1 The x1 coord.
     * @param y1 The y1 coord.
     * @param w1 The first width.
     * @param h1 The first height.
     * @param x2 The x2 coord.
     * @param y2 The y2 coord.
     * @param w2 The second width.
     * @param h2 The second height.
     * @return If circuits are crossed, it returns true, otherwise, returns false.
     */
    private static boolean overlaps(int x1, int y1, int w1, int h1,
                                    int x2, int y2, int w2, int h2) {
        return overlapsAxis(x1, w1, x2, w2) && overlapsAxis(y1, h1, y2, h2);
    }

    /**
     * Intersection on the axis.
     *
     * @param x1 The x1 coord.
     * @param w1 The first length.
     * @param x2 The x2 coord.
     * @param w2 The second length.
     * @return If on the axis there is an intersection, it returns true, otherwise, returns false.
     */
    private static boolean overlapsAxis(int x1, int w1, int x2, int w2) {
        // Edges that just touch count as overlap: x1 = 0, w1 = 5, x2 = 5 gives true.
        return x1 <= x2 ? x1 + w1 >= x2 : x1 <= x2 + w2;
    }

    /**
     * Next iteration. Animate a object
     */
    void tick() {
    }

    void doFire() {

    }

    /**
     * Called once per tick while dying. With ENEMY_EXPLODE_TICKS at 5, the object becomes
     * DESTROYED on the sixth call.
     */
    void doExplode() {
        if (state == ACTIVE) {
            state = EXPLODING;
        }

        if (explodeTicks == 0) {
            state = DESTROYED;
        } else {
            explodeTicks--;
        }
    }

    /**
     * Score is credited on every call that leaves strength at zero or below.
     */
    void decreaseStrength(int amount) {
        strength -= amount;
        if (strength <= 0) {
            state = EXPLODING;
            gameManager.addScore(score);
        }
    }


    void draw(Graphics g) {
        if (state == ACTIVE) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            if (objectImage != null) {
                // Sprites moving right (dx > 0) are drawn mirrored.
                dg.drawImage(objectImage, x, y, Graphics.TOP | Graphics.LEFT, dx > 0 ? DirectGraphics.FLIP_HORIZONTAL : 0);
            } else {
                g.setColor(0x0000ff);
                g.fillRect(x, y, w, h);
            }
        }
        if (state == EXPLODING) {
            explosionSmall(g, x + w / 2, y + h / 2);
        }
    }


    private static Image fireBigImage;
    private static Image fireLittleImage;
    private static int fireBigRadius;
    private static int fireLittleRadius;

    static {
        fireBigImage = null;
        fireLittleImage = null;
        fireBigRadius = 0;
        fireLittleRadius = 0;
        try {
            fireBigImage = Image.createImage("/fire_big.png");
            fireLittleImage = Image.createImage("/fire_little.png");
            // The radii are half the image heights and are used to centre the images on a point.
            fireBigRadius = fireBigImage.getHeight() / 2;
            fireLittleRadius = fireLittleImage.getHeight() / 2;
        } catch (IOException e) {
        }
    }

    static void explosionSmall(Graphics g, int x, int y) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        if (fireBigImage != null) {
            dg.drawImage(fireBigImage, x - fireBigRadius, y - fireBigRadius, Graphics.TOP | Graphics.LEFT, 0);
            for (int c = 0; c < 2; c++) {
                // Little flames land with top-left offsets from -bigR to bigR - 2*littleR - 1. For
                // example, radii 8 and 3 give -8..1.
                int nx = Game.rand((fireBigRadius - fireLittleRadius) * 2) - fireBigRadius;
                int ny = Game.rand((fireBigRadius - fireLittleRadius) * 2) - fireBigRadius;
                dg.drawImage(fireLittleImage, x + nx, y + ny, Graphics.TOP | Graphics.LEFT, 0);
            }
        }
    }

    void forwardMove(int dx) {
        // Screen scrolling is subtracted so that speeds stay relative to the ground.
        x += dx - gameManager.getGameSpeed();
    }

    void freeMove(int dx, int dy) {
        x = x + dx - gameManager.getGameSpeed();
        y = y + dy;
    }

    void smartHeightMove(int dx, int dy) {
        int v = Math.abs(dy);
        // Half the time the object steps |dy| toward the player's y, with an equal y moving up.
        // Otherwise it keeps its height.
        int sy = Game.getProb(Long.MAX_VALUE / 2) ? y < gameManager.getYPlayer() ? v : -v : 0;
        freeMove(dx, sy);
    }
}
