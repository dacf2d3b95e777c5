/*
 * Enemy that moves with smartHeightMove, fires level bullets at random, and cycles a shield that
 * blocks damage. tick advances the shield phase counter on every call, whatever the state. draw
 * shows the shield only while the plane is active and shielded. decreaseStrength ignores hits
 * whenever the shield flag is set.
 */
package evtero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Plane extends GameObject {

    int planeTicks;
    boolean planeShieldPresent;
    Image planeShieldImage;
    int planeShieldWidth;

    public Plane(GameScreen screen, int x, int y) {
        super(screen, x, y, "/plane_little.png");
        // Gives each plane a random start phase inside one shield period, so planes created
        // together are not shielded in step.
        planeTicks = Game.rand(Game.PLANE_SHIELD_PRESENT_TICKS + Game.PLANE_SHIELD_ABSENT_TICKS);
        planeShieldPresent = true;
        planeShieldWidth = 0;

        w = Game.PLANE_WIDTH;
        h = Game.PLANE_HEIGHT;
        strength = Game.PLANE_STRENGTH;
        score = 250;
        dx = Game.PLANE_DX;
        dy = Game.PLANE_DY;

        try {
            planeShieldImage = Image.createImage("/plane_shield.png");
            planeShieldWidth = planeShieldImage.getWidth();
        } catch (IOException e) {
            planeShieldImage = null;
        }
    }

    void tick() {
        if (state == ACTIVE) {
            if (x + w <= gameManager.getXMin())
                state = DESTROYED;
            else {
                smartHeightMove(Game.PLANE_DX, Game.PLANE_DY);
                doFire();
            }
        }
        if (state == EXPLODING) {
            forwardMove(0);
            doExplode();
        }

        // Shielded during the first PRESENT ticks of each PRESENT+ABSENT period. For example, with
        // a period of 50 and a present span of 20, tick 60 gives 60 % 50 = 10 < 20, so the plane
        // is shielded.
        planeShieldPresent = (planeTicks % (Game.PLANE_SHIELD_PRESENT_TICKS + Game.PLANE_SHIELD_ABSENT_TICKS))
                < Game.PLANE_SHIELD_PRESENT_TICKS;
        planeTicks++;
    }

    void draw(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        super.draw(g);

        // The shield image is drawn with its right edge at x, just in front of the plane's left
        // side.
        if (state == ACTIVE && planeShieldPresent)
            dg.drawImage(planeShieldImage, x - planeShieldWidth, y, Graphics.TOP | Graphics.LEFT, 0);
    }

    void decreaseStrength(int amount) {
        if (!planeShieldPresent)
            super.decreaseStrength(amount);
    }

    void doFire() {
        if (Game.getProb(Long.MAX_VALUE / 15)) {
            // The bullet leaves from the middle of the left edge, flies level, and has a dx 3
            // lower than the plane's.
            int fireDx = dx - 3, fireDy = 0;
            EnemyBullet bullet = new EnemyBullet(gameManager, x, y + h / 2, fireDx, fireDy);
            gameManager.addEnemyBullet(bullet);
        }
    }
}
