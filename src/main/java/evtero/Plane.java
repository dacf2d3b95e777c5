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
        // Random starting phase so planes do not blink their shields in step.
        planeTicks = Game.rand(8);
        planeShieldPresent = true;
        planeShieldWidth = 0;

        w = 19;
        h = 10;
        strength = 1;
        score = 250;
        dx = -2;
        dy = 1;

        try {
            planeShieldImage = Image.createImage("/plane_shield.png");
            planeShieldWidth = planeShieldImage.getWidth();
        } catch (IOException e) {
            // On failure, planeShieldWidth stays 0.
            planeShieldImage = null;
        }
    }

    void tick() {
        // state: 0 = alive, 1 = exploding, 2 = gone
        if (state == 0) {
            // Fully past the left edge: removed without exploding.
            if (x + w <= gameManager.getXMin())
                state = 2;
            else {
                smartHeightMove(-2, 1);
                doFire();
            }
        }
        if (state == 1) {
            forwardMove(0);
            doExplode();
        }

        // Shield is up for 3 of every 8 ticks (phases 0 to 2), and hits are ignored while it is
        // up.
        planeShieldPresent = (planeTicks % 8) < 3;
        planeTicks++;
    }

    void draw(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        super.draw(g);

        // The shield is drawn just left of the plane, ending at x, and only while alive.
        if (state == 0 && planeShieldPresent)
            dg.drawImage(planeShieldImage, x - planeShieldWidth, y, Graphics.TOP | Graphics.LEFT, 0);
    }

    void decreaseStrength(int amount) {
        if (!planeShieldPresent)
            super.decreaseStrength(amount);
    }

    void doFire() {
        if (Game.getProb(614891469123651720L)) {
            // The bullet moves 3 px per tick faster than the plane, e.g. dx -2 gives -5, and
            // leaves from mid-height.
            int fireDx = dx - 3, fireDy = 0;
            EnemyBullet bullet = new EnemyBullet(gameManager, x, y + h / 2, fireDx, fireDy);
            gameManager.addEnemyBullet(bullet);
        }
    }
}
