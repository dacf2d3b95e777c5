package evtero;

import javax.microedition.lcdui.Graphics;

public class Rocket extends GameObject {

    public Rocket(GameScreen screen, int x, int y) {
        super(screen, x, y, null);
        w = 10;
        h = 4;
        strength = 15;
        dx = 8;
        dy = 0;
        explodeTicks = 0;
    }

    void tick() {
        if (state == 0) {
            // The rocket is gone once its next step would pass getXMax. It never explodes.
            if (x + dx <= gameManager.getXMax()) x += dx;
            else state = 2;
        }
    }

    void draw(Graphics g) {
        if (state == 0) {
            g.setColor(0x010101);
            // Rows 0 and 3 are short fins, and rows 1 and 2 are the body reaching x+w.
            g.drawLine(x    , y    , x+4, y    );
            g.drawLine(x+1  , y+1  , x+w, y+1  );
            g.drawLine(x+1  , y+2  , x+w, y+2  );
            g.drawLine(x    , y+3  , x+4, y+3  );
        }
    }

}
