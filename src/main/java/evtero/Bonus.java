package evtero;

public class Bonus extends GameObject {

    public Bonus(GameScreen gm, int x, int y) {
        super(gm, x, y, "/ball.png");

        w = 7;
        h = 7;
        
        dx = 0;
        dy = -4;
        
        explodeTicks = 0;
    }

    /**
     * Rises 4 px per tick and is removed (state 2) once its bottom edge reaches the top of the
     * play area.
     */
    void tick() {
        if (state == 0) {
            // check if not hit sky
            if ( x + w > gameManager.getXMin() && y + h > gameManager.getYMin() ) {
                 // move
                 freeMove(dx,dy);
             } else {
                 // if move not possible then destroy
                 state = 2;
             }
        }
        
        if (state == 1) {
            forwardMove(0);
            doExplode();
        }
    }    

}
