/*
 * Projectile drawn with lines instead of an image. While active it moves by dx each tick and marks
 * itself DESTROYED once the next step would pass getXMax.
 */
package evtero;

import javax.microedition.lcdui.Graphics;

public class Rocket extends GameObject {

    public Rocket(GameScreen screen, int x, int y) {
        super(screen, x, y, null);
        w = Game.ROCKET_WIDTH;
        h = Game.ROCKET_HEIGHT;
        strength = Game.ROCKET_STRENGTH;
        dx = Game.ROCKET_DX;
        dy = Game.ROCKET_DY;
        explodeTicks = 0;
    }

    void tick() {
        if (state == ACTIVE) {
            if (x + dx <= gameManager.getXMax()) x += dx;
            else state = DESTROYED;
        }
    }

    void draw(Graphics g) {
        if (state == ACTIVE) {
            // Four rows are drawn: the outer two span x to x+4, and the inner two span x+1 to x+w.
            g.setColor(0x010101);
            g.drawLine(x    , y    , x+4, y    );
            g.drawLine(x+1  , y+1  , x+w, y+1  );
            g.drawLine(x+1  , y+2  , x+w, y+2  );
            g.drawLine(x    , y+3  , x+4, y+3  );
        }
    }

}
