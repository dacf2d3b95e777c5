/*
 * A player laser shot with no image. It moves by dx each tick, is destroyed once the next step
 * would pass the right edge, and is drawn as a red line.
 */
package evtero;

import javax.microedition.lcdui.Graphics;

public class Laser extends GameObject
{
	public Laser(GameScreen gm, int x, int y)
	{
		super(gm, x, y, null);
		w = Game.LASER_WIDTH;
		h = Game.LASER_HEIGHT;
		strength = Game.LASER_STRENGTH;
		dx = Game.LASER_DX;
		dy = Game.LASER_DY;
		explodeTicks = 0;
	}

	void tick()
	{
		if (state == ACTIVE)
		{
			if (x + dx <= gameManager.getXMax())
				x += dx;
			else
				state = DESTROYED;
		}
	}

	void draw(Graphics g)
	{
		if (state == ACTIVE)
		{
			g.setColor(0xff0000);
			g.drawLine(x + w, y, x, y);
		}
	}
}
