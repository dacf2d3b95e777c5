/*
 * A boss tank that drives left and right, turns back once it is half its width beyond an edge, and
 * fires rockets from its top-left corner while active.
 */
package evtero;

public class BigTank extends GameObject {

    public BigTank(GameScreen gm, int x, int y) {
        super(gm, x, y ,"/tank_big.png");
        w = Game.TANK_BIG_WIDTH;
        h = Game.TANK_BIG_HEIGHT;
        strength = Game.TANK_BIG_STRENGTH;
        score = Game.TANK_BIG_SCORE;
        dx = Game.TANK_BIG_DX;
        dy = Game.TANK_BIG_DY;

        isBoss = true;
    }

    void tick() {
        if (state == ACTIVE) {
            if ( x + w + w / 2 <= gameManager.getXMin() ) {
                dx = Math.abs(dx) + gameManager.getGameSpeed();
            } else if ( x - w / 2 >= gameManager.getXMax() ) {
                dx = -Math.abs(dx) + gameManager.getGameSpeed();
            }
            forwardMove( dx );
            doFire();
        }
        
        if( state == EXPLODING ) {
            forwardMove(0);
            doExplode();
        }
    }    
    
    void doFire() {
        if ( Game.getProb(Long.MAX_VALUE / 15) ) {
            int dx, dy;

            // Rockets take the tank's own horizontal speed plus Game.rand(7) - 2, and their
            // vertical step is the negated Game.rand(4).
            dx = this.dx + Game.rand(7) - 2;
            dy = - Game.rand(4);

            GameObject rocket = new EnemyRocket(gameManager, this.x, this.y, dx, dy);
            gameManager.addEnemyBullet(rocket);

        }
    }
}
