/*
 * A boss enemy that patrols back and forth, turning around once it has fully passed a horizontal
 * or vertical edge of the play area. While active it fires rockets toward the player's side, and
 * while exploding it stands still as the explosion runs. tick drives all of this each frame, and
 * doFire creates EnemyRocket objects and hands them to the game screen.
 */
package evtero;

public class BigHelicopter extends GameObject {

    public BigHelicopter(GameScreen gm, int x, int y) {
        super(gm, x, y ,"/helicopter_big.png");
        w = Game.HELICOPTER_BIG_WIDTH;
        h = Game.HELICOPTER_BIG_HEIGHT;
        strength = Game.HELICOPTER_BIG_STRENGTH;
        score = Game.HELICOPTER_BIG_SCORE;
        dx = Game.HELICOPTER_BIG_DX;
        dy = Game.HELICOPTER_BIG_DY;

        isBoss = true;
    }

    void tick() {
        if (state == ACTIVE) {
            if ( x + w <= gameManager.getXMin() ) {
                // Reverses horizontal direction and adds the game speed, so dx -3 at speed 2
                // becomes 5.
                dx = -dx + gameManager.getGameSpeed();
            } else if ( x - 1 >= gameManager.getXMax() ) {
                dx = -dx + gameManager.getGameSpeed();
            }

                
            if ( y + h <= gameManager.getYMin() ) {
                dy = -dy;
            } else if ( y - h >= gameManager.getYMax() ) {
                dy = -dy;
            }

            doFire();
            smartHeightMove( dx, dy );
        }
        
        if( state == EXPLODING ) {
            forwardMove(0);
            doExplode();
        }
    }    
    
    void doFire() {
        if ( Game.getProb(Long.MAX_VALUE / 30) ) {
            int x, y;
            int dx, dy;

            y = this.y + h / 2;
            if (gameManager.getXPlayer() > this.x ) {
                dx = 8;
                x = this.x + w;
            } else {
                dx = -8;
                x = this.x;
            }

            // The vertical sign points toward the player's height, and the size is Game.rand(2)
            // times the helicopter's absolute dy.
            dy = ((gameManager.getYPlayer() > this.y) ? 1 : -1) * (Game.rand(2) * Math.abs(this.dy));
            GameObject rocket = new EnemyRocket(gameManager,x, y, dx, dy);
            gameManager.addEnemyBullet(rocket);

        }
    }
}
