/*
 * An enemy rocket that flies in a straight line while drifting back with the game speed, and is
 * destroyed as soon as its next step would leave the play area. The constructor discards a rocket
 * that has no velocity. It also uses the slope of dx and dy to precompute two short strokes
 * relative to the rocket's position, which draw renders in red.
 */
package evtero;

import javax.microedition.lcdui.Graphics;

public class EnemyRocket extends GameObject {

    /**
     * These are the offsets of stroke endpoints A, B, C and D relative to x and y. calculateSprite
     * sets them once, since nothing here changes dx or dy.
     */
    private int spriteCX,spriteCY,spriteDX,spriteDY,spriteAX,spriteAY,spriteBX,spriteBY;
    
    public EnemyRocket(GameScreen gm, int x, int y, int dx, int dy) {
        super(gm, x, y, null);

        w = Game.ENEMY_ROCKET_WIDTH;
        h = Game.ENEMY_ROCKET_HEIGHT;
        
        strength = Game.ENEMY_ROCKET_STRENGTH;
        
        this.dx = dx;
        this.dy = dy;
        
        // validate 
        if ( dx == 0 && dy == 0 ) {
            state = DESTROYED;
        }
        
        
        if ( Math.abs(dx) < 3 && Math.abs(dy) < 3 ) {
            if ( Math.abs(dx) >= Math.abs(dy) ) {
                int speed = Game.sign(dx) * 3;
            } else {
                int speed = Game.sign(dy) * 3;
            }
        }

        // proudce a sprite for a slope
        calculateSprite();
        
        explodeTicks = 0;
    }

    void tick() {
        if (state == ACTIVE) {
            // check if still inside the play area
            if ( x + dx - gameManager.getGameSpeed() <= gameManager.getXMax() && x + dx - gameManager.getGameSpeed() >= gameManager.getXMin() &&
                 y + dy <= gameManager.getYMax() && y + dy >= gameManager.getYMin() ) {
                 // Subtracting the game speed moves the rocket along with the scrolling scenery;
                 // dx 8 at speed 2 advances 6 pixels.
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

            g.drawLine(x + spriteAX + 1, y + spriteAY + 1, x + spriteBX + 1, y + spriteBY + 1);
            g.drawLine(x + spriteCX + 1, y + spriteCY + 1, x + spriteDX + 1, y + spriteDY + 1);
        }
    }

    /**
     * The first test holds exactly when dx and dy are both nonzero. With dx 4 and dy 3, 1 < 4, so
     * the rocket is diagonal. With dx 8 and dy 0, 8 < 8 is false, so it is horizontal. With dx 0
     * and dy -2, it falls through to vertical.
     */
    void calculateSprite () {
        // diagonal: |dx| and |dy| are of similar size
        if ( Math.abs( Math.abs(dx) - Math.abs(dy) ) < Math.max( Math.abs(dy), Math.abs(dx) ) ) {
            
            // set the A, B, C and D points
            
            spriteAX = 2 * Game.sign(dx);
            spriteAY = 2 * Game.sign(dy);
            spriteBX = -Game.sign(dx);
            spriteBY = -Game.sign(dy);
            spriteCX = 0;
            spriteCY = -2 * Game.sign(dy);
            spriteDX = -2 * Game.sign(dx);
            spriteDY = 0;
            
         } else if ( Math.abs(dx) > Math.abs(dy) ) {       
            
            // horizontally
            
            spriteAX = 2 * Game.sign(dx);
            spriteAY = 0;
            spriteBX = -2 * Game.sign(dx);
            spriteBY = 0;
            
            // C and D sit one pixel on either side of the trailing point B, forming a short
            // crossbar behind a five-pixel shaft.
            spriteCX = spriteBX;
            spriteCY = spriteBY + 1;
            
            spriteDX = spriteBX;
            spriteDY = spriteBY - 1;
            
            
        } else {

            // vertically
            
            spriteAX = 0;
            spriteAY = 2 * Game.sign(dy);
            spriteBX = 0;
            spriteBY = -2 * Game.sign(dy);
            
            spriteCX = spriteBX - 1;
            spriteCY = spriteBY;
            
            spriteDX = spriteBX + 1;
            spriteDY = spriteBY;
            
        }
    }
}
