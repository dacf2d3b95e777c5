/*
 * A boss ship that moves only horizontally, reversing once it is fully off either edge, and is
 * drawn mirrored while heading right. It launches rockets upward and sheds small Ship enemies and
 * random bonuses as it takes damage. decreaseStrength spawns a Ship each time strength falls past
 * the next threshold and sets flashTicks, which draw then uses up over a few frames of a small
 * explosion on the hull.
 */
package evtero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class BigShip extends GameObject {

    private int flashTicks = 0;
    /**
     * Counts the Ships released so far; each one moves the spawn threshold one step lower.
     */
    private int spawnCount = 0;
    
    public BigShip(GameScreen gm, int x, int y) {
        super(gm, x, y ,"/ship_big.png");
        w = Game.SHIP_BIG_WIDTH;
        h = Game.SHIP_BIG_HEIGHT;
        strength = Game.SHIP_BIG_STRENGTH;
        score = Game.SHIP_BIG_SCORE;
        dx = Game.SHIP_BIG_DX;
        dy = Game.SHIP_BIG_DY;

        isBoss = true;
    }

    void tick() {
        if (state == ACTIVE) {
            if ( x + w <= gameManager.getXMin() ) {
                dx = -dx + gameManager.getGameSpeed();
            } else if ( x - w >= gameManager.getXMax() ) {
                dx = -dx + gameManager.getGameSpeed();
            }

            forwardMove( dx );
            doFire();
        }
        
        if( state == EXPLODING ) {
            forwardMove(0);
            doExplode();
        }
    }    
   
    void draw(Graphics g) {
        if (state == ACTIVE) {            
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);            
            if (objectImage != null) {
                // The image is flipped while dx is positive, so the sprite faces its direction of
                // travel.
                dg.drawImage(objectImage, x, y, Graphics.LEFT | Graphics.TOP, dx > 0 ? DirectGraphics.FLIP_HORIZONTAL : 0);
                
                if ( flashTicks > 0 ) {
                    explosionSmall(g, x + w / 2, y + h / 2);
                    flashTicks--;
                }
            } else {
                g.setColor(0x0000ff);
                g.fillRect(x, y, w, h);
            }
        }
        if (state == EXPLODING) {
            explosionSmall(g, x + w / 2, y + h / 2);
        }
    }
    
    void doFire() {
        if ( Game.getProb(Long.MAX_VALUE / 15) ) {
            int x = this.x + Game.rand(w/2) + w/4;
            int y = this.y + h / 2;
            int dx =   Game.rand(3) - 2;
            int dy = - (Game.rand(2)+1);
            GameObject rocket = new EnemyRocket(gameManager, x, y, dx, dy);
            gameManager.addEnemyBullet(rocket);
        }
    }
    
    void decreaseStrength(int i) {
        super.decreaseStrength(i);

        if ( Game.getProb(Long.MAX_VALUE / 5) ) {
            gameManager.addBonus( x + Game.rand(w), gameManager.getYMax() - h / 2);
        }

        // every lost 100 points of strength releases a small ship
        if ( Game.SHIP_BIG_STRENGTH - Game.SHIP_BIG_GET_ALLOY_STRENGTH*(spawnCount+1)  > strength ) {
            // At most one Ship is released per hit. With a start of 1000 and a step of 100,
            // strength 850 spawns once and sets spawnCount to 1, and the 800 threshold waits for
            // the next hit. The Ship appears at a random x over the hull, resting on the bottom
            // edge.
            GameObject ship = new Ship(gameManager, Game.rand(w) + x, gameManager.getYMax() - Game.SHIP_HEIGHT + 3);
            gameManager.addEnemyToBottom(ship);
            flashTicks = 3;
            spawnCount++;
            
            gameManager.gameEffects.playExplosion();
        }
    }
    
}
