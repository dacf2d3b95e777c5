package evtero;

import javax.microedition.lcdui.Graphics;

public class EnemyBullet extends GameObject {

    public EnemyBullet(GameScreen gm, int x, int y, int dx, int dy) {
        super(gm, x, y, null);

        w = 3;
        h = 3;
        
        strength = 1;
        
        this.dx = dx;
        this.dy = dy;
        
        explodeTicks = 0;
    }

    // validate if move possible
    // and if not, then disappear
    
    void tick() {
        // The next position, including the scroll offset, is tested before moving; if it leaves
        // the area the bullet is removed, not clamped. Only the top-left corner is checked.
        if (state == ACTIVE) {
            // check if still inside the play area
            if ( x + dx - gameManager.getGameSpeed() <= gameManager.getXMax() && x + dx - gameManager.getGameSpeed() >= gameManager.getXMin() &&
                 y + dy <= gameManager.getYMax() && y + dy >= gameManager.getYMin() ) {
                 // Subtracting the game speed makes bullets drift with the scrolling background.
                 x += dx - gameManager.getGameSpeed();
                 y += dy;
             } else {
                 // if move not possible then disappear
                 state = DESTROYED;
             }
             
        }
        
        // no exploding for enemy bullets
    }    
    
    void draw(Graphics g) {
        if ( state == ACTIVE ) {
            g.setColor(0xff0000);
            g.drawLine(x,y + 1,x + 3, y + 1);
            g.fillRect(x + 1, y, 2, 3);
            g.setColor(0xffff00);
            g.drawLine(x + 1, y + 1, x + 2, y + 1);
        }
    }

}
