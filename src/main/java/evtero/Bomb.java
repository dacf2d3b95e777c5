/*
 * A bomb that drops straight down until it rests on the bottom edge of the play area. It then
 * slides along that edge by dx until the next step would pass the right edge, and at that point it
 * disappears. The landed flag only switches draw from the falling shape to the grounded one, and
 * bombs never explode.
 */
package evtero;

import javax.microedition.lcdui.Graphics;

public class Bomb extends GameObject {

    private boolean landed = false;
    
    public Bomb(GameScreen gm, int x, int y) {
        super(gm, x, y, null);

        w = Game.BOMB_WIDTH;
        h = Game.BOMB_HEIGHT;
        
        strength = Game.BOMB_STRENGTH;
        
        dx = Game.BOMB_DX;
        dy = Game.BOMB_DY;
        
        explodeTicks = 0;
    }

    void tick() {
        if (state == ACTIVE) {
            // check if not landed
            if ( y + h == gameManager.getYMax() ) {
                 // move
                 
                 if ( x + dx <= gameManager.getXMax() ) {
                     x += dx;
                 } else {
                     // if move not possible then disappear
                     state = DESTROYED;
                 }
                 
                 landed = true;
            } else {
                // if not landed then fall
                y += dy;
                // test for overlap
                if ( y + h > gameManager.getYMax() ) {
                    // Snaps the bomb to exactly yMax - h so the equality test above succeeds on
                    // the next tick; with yMax 100, h 3, y 95 and dy 4, y becomes 99 and is
                    // snapped to 97. Without this, a bomb that overshoots would never count as
                    // landed.
                    y = gameManager.getYMax() - h;
                }
            }
        }
        
        // no exploding for bombs
    }    
    
    void draw(Graphics g) {
        if ( state == ACTIVE ) {
            if ( landed ) {
                g.setColor(0xff0000);
                g.drawLine(x,y + 1,x + 3, y + 1);

                g.setColor(0x000000);
                g.drawLine(x + 1, y ,x + 1, y + 2);
                g.drawLine(x + 2, y ,x + 2, y + 2);
            } else {
                // gray
                g.setColor(0x444444);
                g.drawLine(x + 2, y   , x + 3     , y );
                g.drawLine(x + 2, y + 2, x + 3     , y + 2);
                g.drawLine(x    , y ,  x, y + 2);
                
                g.setColor(0x000000);
                g.drawLine(x,y + 1,x + 4, y + 1);
            }
        }
    }    

}
