package evtero;

import javax.microedition.lcdui.Graphics;

public class Laser extends GameObject
{
	public Laser(GameScreen gm, int x, int y)
	{
		super(gm, x, y, null);
		w = 10;
		h = 1;
		strength = 3;
		dx = 10;
		dy = 0;
		explodeTicks = 0;
	}

	/**
	 * Moves 10 pixels per tick and is marked for removal once the next step would pass the right
	 * edge.
	 */
	void tick()
	{
		if (state == 0)
		{
			if (x + dx <= gameManager.getXMax())
				x += dx;
			else
				state = 2;
		}
	}

	void draw(Graphics g)
	{
		if (state == 0)
		{
			g.setColor(0xff0000);
			g.drawLine(x + w, y, x, y);
		}
	}
}
