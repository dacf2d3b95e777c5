/*
 * The player's craft. Key events set the movement, fire and bomb flags, and each tick moves the
 * craft within the play area, fires the selected weapon or drops a bomb when the cooldowns allow,
 * and counts down a hyper-speed period. It also keeps lives and health, which livesDec and
 * decreaseHealth adjust, and a weapon bitmask that nextWeapon and setWeapon change. While
 * exploding, tick ignores input and drives doExplode, which plays sounds and finally calls
 * evteroScreenExplosion before reactivating the craft.
 */
package evtero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Evtero extends GameObject {

    /**
     * Offsets from the top-left corner at which machine-gun and rocket shots, laser beams and
     * bombs appear.
     */
    private int gunOffsetX, gunOffsetY;
    private int laserOffsetX, laserOffsetY;
    private int bombOffsetX, bombOffsetY;

    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean moveUp = false;
    private boolean moveDown = false;

    private boolean firing = false;
    private boolean dropping = false;

    /**
     * Ticks left before the next shot or bomb; tick decrements both even while exploding.
     */
    private int fireCooldown = 0;
    private int bombCooldown = 0;

    private int lives;

    // bit mask: 1 machine gun, 2 double machine gun, 4 laser, 8 double laser, 16 rocket
    public int currentWeapon;

    private int health;

    /**
     * Ticks of hyper speed left; when tick counts this down to zero, it restores normal speed and
     * forces the bar to redraw.
     */
    private int hyperTicks = 0;

    private Image image = null;
    private Image hyperImage = null;

    public Evtero(GameScreen gm) {
        super(gm, null);
        lives = Game.EVTERO_LIVES;

        w = Game.EVTERO_WIDTH;
        h = Game.EVTERO_HEIGHT;
        x = 0;
        y = gm.getYMax() / 2;

        // povolim nastavovat i pro každou zbran jinak
        gunOffsetX = Game.EVTERO_TURRET_MGUN_X;
        gunOffsetY = Game.EVTERO_TURRET_MGUN_Y;

        laserOffsetX = Game.EVTERO_TURRET_LASER_X;
        laserOffsetY = Game.EVTERO_TURRET_LASER_Y;

        bombOffsetX = Game.EVTERO_TURRET_BOMB_X;
        bombOffsetY = Game.EVTERO_TURRET_BOMB_Y;

        dx = 5;
        dy = 5;
        health = Game.EVTERO_HEALTH;

        explodeTicks = 15;

        // On an IOException the images stay null and draw falls back to a black rectangle; if the
        // first load fails, the hyper image is never attempted.
        try {
            image = Image.createImage("/evtero.png");
            hyperImage = Image.createImage("/hyper_speed.png");
        } catch (IOException ioe) {
        }

        currentWeapon = Game.WEAPON_MGUN;

    }

    public int getLives() {
        return lives;
    }

    public void livesInc() {
        lives++;
    }

    public void livesDec() {
        // Lives never go below zero, and every call restores full health for the next life.
        lives = lives < 1 ? 0 : lives - 1;
        health = Game.EVTERO_HEALTH;
    }

    public void decreaseHealth(int d) {
        health -= d;
        if (health < 0) {
            health = 0;
        }
    }

    public int getHealth() {
        return health;
    }

    void draw(Graphics g) {
        if (lives > 0) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);

            if (state == ACTIVE) {
                if (image != null) {
                    dg.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP, 0);
                    if (hyperTicks > 0 && hyperImage != null) {
                        // The hyper image sits directly left of the craft, with its right edge at
                        // x.
                        dg.drawImage(hyperImage, x - hyperImage.getWidth(), y, Graphics.LEFT | Graphics.TOP, 0);
                    }
                } else {
                    g.setColor(0x000000);
                    g.fillRect(x, y, w, h);
                }
            }
            if (state == EXPLODING) {
                explosionSmall(g, x + w / 2, y + h / 2);
            }
        }
    }

    void tick() {
        if (fireCooldown != 0) {
            fireCooldown--;
        }
        if (bombCooldown != 0) {
            bombCooldown--;
        }

        if (state == ACTIVE) {
            if (hyperTicks > 0) {
                hyperTicks--;
                if (hyperTicks == 0) {
                    gameManager.forceBarRedraw();
                    gameManager.setNormalSpeed();
                }
            }

            if (moveUp) {
                // Moves the full step if the craft stays in bounds, otherwise a quarter step,
                // otherwise not at all. With yMin 0, y 3 and dy 5, 3 - 5 < 0, so y becomes 3 - 1 =
                // 2. Up takes priority over down, and right over left.
                if (y - dy >= gameManager.getYMin()) {
                    y -= dy;
                } else if (y - dy / 4 >= gameManager.getYMin()) {
                    y -= dy / 4;
                }
            } else if (moveDown) {
                if (y + dy <= gameManager.getYMax() - h) {
                    y += dy;
                } else if (y + dy / 4 <= gameManager.getYMax() - h) {
                    y += dy / 4;
                }
            }
            if (moveRight) {
                if (x + dx <= gameManager.getXMax() - w) {
                    x += dx;
                } else if (x + dx / 4 <= gameManager.getXMax() - w) {
                    x += dx / 4;
                }

            } else if (moveLeft) {
                if (x - dx >= gameManager.getXMin()) {
                    x -= dx;
                } else if (x - dx / 4 >= gameManager.getXMin()) {
                    x -= dx / 4;
                }
            }

            if (firing) {
                // bullet ends up holding only the last shot picked by the checks below. The double
                // weapons add their first shot at once and leave the second one, 9 or 20 pixels
                // behind, for the add after the checks.
                GameObject bullet = null;
                if (fireCooldown == 0) {
                    if ((currentWeapon & Game.WEAPON_MGUN) != 0) {
                        bullet = new MGun(gameManager, gunOffsetX + x, gunOffsetY + y);
                    }
                    if ((currentWeapon & Game.WEAPON_MGUN_MULTI) != 0) {
                        bullet = new MGun(gameManager, gunOffsetX + x, gunOffsetY + y);
                        gameManager.addBullet(bullet);
                        bullet = new MGun(gameManager, gunOffsetX + x - 9, gunOffsetY + y);
                    }
                    if ((currentWeapon & Game.WEAPON_LASER) != 0) {
                        bullet = new Laser(gameManager, laserOffsetX + x, laserOffsetY + y);
                    }
                    if ((currentWeapon & Game.WEAPON_LASER_MULTI) != 0) {
                        bullet = new Laser(gameManager, laserOffsetX + x, laserOffsetY + y);
                        gameManager.addBullet(bullet);
                        bullet = new Laser(gameManager, laserOffsetX + x - 20, laserOffsetY + y);
                    }
                    if ((currentWeapon & Game.WEAPON_ROCKET) != 0) {
                        bullet = new Rocket(gameManager, gunOffsetX + x, gunOffsetY + y);
                    }
                    gameManager.addBullet(bullet);
                    // With a delay of 3, the cooldown drops to 2, 1 and 0 at the start of the next
                    // three ticks, and the third of those ticks fires again.
                    fireCooldown = Game.EVTERO_FIRE_DELAY;
                }
            }
            if (dropping) {
                if (bombCooldown == 0) {
                    GameObject bomb = new Bomb(gameManager, bombOffsetX + x, bombOffsetY + y);
                    gameManager.addBullet(bomb);
                    bombCooldown = Game.EVTERO_BOMB_DELAY;
                }
            }
        }
        // Movement and firing are skipped while exploding; each tick advances the countdown
        // described on doExplode.
        if (state == EXPLODING) {
            forwardMove(0);
            doExplode();
        }
    }

    /**
     * Each press sets the matching flag and each release clears it, so holding a key repeats the
     * action every tick; other key actions are ignored.
     */
    void gameActionPressed(int keyAction, boolean keyPressed) {
        switch (keyAction) {
            case Canvas.UP:
                moveUp = keyPressed;
                break;
            case Canvas.DOWN:
                moveDown = keyPressed;
                break;
            case Canvas.LEFT:
                moveLeft = keyPressed;
                break;
            case Canvas.RIGHT:
                moveRight = keyPressed;
                break;
            case Canvas.FIRE:
                firing = keyPressed;
                break;
            case Canvas.GAME_B:
                dropping = keyPressed;
                break;
        }
    }

    public void nextWeapon() {
        // Steps to the next value, skips one that has both machine-gun bits or both laser bits,
        // and never goes past WEAPON_LASER_MULTI. With the bit values listed above, 2 becomes 3,
        // which has both machine-gun bits, so it ends at 4.
        currentWeapon++;

        if ((currentWeapon & Game.WEAPON_MGUN) != 0 && (currentWeapon & Game.WEAPON_MGUN_MULTI) != 0) {
            currentWeapon++;
        }

        if ((currentWeapon & Game.WEAPON_LASER) != 0 && (currentWeapon & Game.WEAPON_LASER_MULTI) != 0) {
            currentWeapon++;

        }

        if (currentWeapon >= Game.WEAPON_LASER_MULTI) {
            currentWeapon = Game.WEAPON_LASER_MULTI;
        }
    }

    public void setWeapon(int w) {
        currentWeapon = w;
        // Clamps the value into WEAPON_MGUN..WEAPON_ROCKET; values in between are kept even if
        // they combine bits.
        if (currentWeapon < Game.WEAPON_MGUN) {
            currentWeapon = Game.WEAPON_MGUN;
        }
        if (currentWeapon > Game.WEAPON_ROCKET) {
            currentWeapon = Game.WEAPON_ROCKET;
        }
    }

    public boolean isHyper() {
        return hyperTicks > 0;
    }

    public void setHyper() {
        // Calling again restarts the count rather than adding to it.
        hyperTicks = Game.EVTERO_HYPER_TICKS;
    }

    /**
     * Called each tick while exploding. The first call enters state 1, then explodeTicks counts
     * down from 15; the sound plays when the count reaches 12, 9, 6, 3 and 0, if effects are on.
     * The call after reaching 0 triggers evteroScreenExplosion and returns to state 0 with the
     * counter reset.
     */
    void doExplode() {

        if (state == ACTIVE) {
            state = EXPLODING;
        }

        if (explodeTicks == 0) {
            gameManager.evteroScreenExplosion();
            state = ACTIVE;
            explodeTicks = 15;
        } else {
            explodeTicks--;

            if (explodeTicks % 3 == 0) {
                if (gameManager.getEffectsEnabled()) {
                    gameManager.gameEffects.playExplosion();
                }
            }

        }
    }
}
