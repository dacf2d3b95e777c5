/*
 * A bonus pickup that drifts freely by dx and dy each tick until it passes beyond the left or top
 * edge, when it is destroyed; while exploding it stays still and runs the shared explosion.
 */
package evtero;

public class Bonus extends GameObject {

    public Bonus(GameScreen gm, int x, int y) {
        super(gm, x, y, "/ball.png");

        w = Game.BONUS_WIDTH;
        h = Game.BONUS_HEIGHT;
        
        dx = Game.BONUS_DX;
        dy = Game.BONUS_DY;
        
        explodeTicks = 0;
    }

    void tick() {
        if (state == ACTIVE) {
            // check if not hit sky
            if ( x + w > gameManager.getXMin() && y + h > gameManager.getYMin() ) {
                 // move
                 freeMove(dx,dy);
             } else {
                 // if move not possible then destroy
                 state = DESTROYED;
             }
        }
        
        if (state == EXPLODING) {
            forwardMove(0);
            doExplode();
        }
    }    

}
