package evtero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class BigShip extends GameObject {

    private int flashTicks = 0;
    private int spawnCount = 0;
    
    public BigShip(GameScreen gm, int x, int y) {
        super(gm, x, y ,"/ship_big.png");
        w = 55;
        h = 21;
        strength = 1000;
        score = 1000;
        dx = -1;
        dy = 0;

        isBoss = true;
    }

    void tick() {
        if (state == 0) {
            if ( x + w <= gameManager.getXMin() ) {
                dx = -dx + gameManager.getGameSpeed();
            } else if ( x - w >= gameManager.getXMax() ) {
                dx = -dx + gameManager.getGameSpeed();
            }

            forwardMove( dx );
            doFire();
        }
        
        if( state == 1 ) {
            forwardMove(0);
            doExplode();
        }
    }    
   
    void draw(Graphics g) {
        if (state == 0) {            
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);            
            if (objectImage != null) {
                // Image is mirrored while moving right.
                dg.drawImage(objectImage, x, y, Graphics.LEFT | Graphics.TOP, dx > 0 ? DirectGraphics.FLIP_HORIZONTAL : 0);
                
                // flashTicks counts down in draw, so the flash lasts 3 drawn frames, not 3 ticks.
                if ( flashTicks > 0 ) {
                    explosionSmall(g, x + w / 2, y + h / 2);
                    flashTicks--;
                }
            } else {
                g.setColor(0x0000ff);
                g.fillRect(x, y, w, h);
            }
        }
        if (state == 1) {
            explosionSmall(g, x + w / 2, y + h / 2);
        }
    }
    
    void doFire() {
        if ( Game.getProb(614891469123651720L) ) {
            // Launch point is on the hull, starting w / 4 = 13 px in from x.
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

        // Each hit has a chance to drop a bonus at a random x along the hull, at ground level.
        if ( Game.getProb(1844674407370955161L) ) {
            gameManager.addBonus( x + Game.rand(w), gameManager.getYMax() - h / 2);
        }

        // every lost 100 points of strength releases a small ship
        if ( 1000 - 100*(spawnCount+1)  > strength ) {
            GameObject ship = new Ship(gameManager, Game.rand(w) + x, gameManager.getYMax() - 13 + 3);
            gameManager.addEnemyToBottom(ship);
            flashTicks = 3;
            spawnCount++;
            
            gameManager.gameEffects.playExplosion();
        }
    }
    
}
