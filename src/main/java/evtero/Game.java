/*
 * Decides, once per game tick, whether a new enemy appears, and also holds the game's tuning
 * constants and random-number helpers. The caller passes the screen, the current level and a
 * running tick count to getEnemy. getEnemy waits out an opening delay, then spawns only when the
 * count reaches the tick stored in levelTicks, and pushes that mark forward after each spawn. When
 * a level's threshold is reached it ends the level on the screen and returns that level's big
 * enemy. The schedule lives in static fields, so only one game can be scheduled at a time.
 */
package evtero;

import java.util.Random;

public class Game {

    public Game() {
    }

    /**
     * Returns null on ticks with no spawn. The count is expected to rise by one per call within a
     * level, because a spawn fires only when the count exactly equals levelTicks.
     */
    static GameObject getEnemy(GameScreen gameManager, int currentLevel, int count) {

        // The first GAME_INITIAL_TICKS (42) ticks never spawn, and after that the count is
        // measured from zero.
        if (count < GAME_INITIAL_TICKS) {
            return null;
        }

        // For example, a raw count of 50 becomes 8 here.
        count -= GAME_INITIAL_TICKS;

        // The schedule restarts on a new level, at adjusted count 0, or when the count has passed
        // the scheduled tick. Restarting sets levelTicks to the current count, so that call spawns
        // at once and clears both per-level counters.
        if (Game.currentLevel != currentLevel ||
                count == 0 || count > Game.levelTicks) {
            Game.currentLevel = currentLevel;
            Game.levelTicks = count;
            Game.spawnCount = 0;
            Game.bigTankCount = 0;
        }
        // Any count other than the scheduled tick produces nothing.
        if (Game.levelTicks != count) {
            return null;
        }
        GameObject go = null;

        int levelWidth = gameManager.getXMax();

        switch (currentLevel) {
            case 1:
                // At 2000 adjusted ticks the level ends and a big helicopter enters at the right
                // edge. Setting levelTicks to Integer.MAX_VALUE means the exact-match test never
                // passes again on this level.
                if (count >= LEVEL1_TICKS) {
                    // Настало время выпустить вертолет из вне
                    levelTicks = Integer.MAX_VALUE;
                    gameManager.setEndOfLevel();
                    int ymin = gameManager.getYMin();
                    int ymax = gameManager.getYMax();
                    int h = ymax - ymin;

                    int x = levelWidth;
                    // The top edge falls in [ymin, ymax - 24), which keeps a margin of two
                    // big-helicopter heights at the bottom.
                    int y = ymin + rand(h - 2 * HELICOPTER_BIG_HEIGHT);
                    return new BigHelicopter(gameManager, x, y);
                }
                break;

            case 2:
                if (count >= LEVEL2_TICKS) {
                    // Level 2 ends with three big tanks on consecutive ticks, and scrolling stops.
                    if (bigTankCount < 3) {
                        gameManager.stopScrolling();
                        gameManager.setEndOfLevel();
                        Game.bigTankCount++;
                        // Bumping levelTicks by one makes the next call, at count + 1, match again
                        // and release the next big tank.
                        Game.levelTicks++;

                        // Each tank starts further beyond the right edge: 40, 80 or 120 pixels
                        // plus 0..29, so they arrive spaced apart.
                        int x = gameManager.getXMax() + 40 * Game.bigTankCount + Game.rand(30);
                        int y = gameManager.getYMax() - TANK_BIG_HEIGHT;
                        return new BigTank(gameManager, x, y);
                    }

                    // Настало время выпустить танк из вне
                    levelTicks = Integer.MAX_VALUE;
                    // After the third tank the schedule is parked at Integer.MAX_VALUE and nothing
                    // more spawns on this level.
                    return null;
                }
                break;
            case 3:
                if (count >= LEVEL3_TICKS) {
                    // Настало время выпустить самолет из вне
                    levelTicks = Integer.MAX_VALUE;
                    gameManager.setEndOfLevel();
                    int ymin = gameManager.getYMin();
                    int ymax = gameManager.getYMax();
                    int h = ymax - ymin;

                    int x = levelWidth;
                    int y = ymin + rand(h - 2 * PLANE_BIG_HEIGHT);
                    return new BigPlane(gameManager, x, y);
                }
                break;
            case 4:
                // LEVEL4_TICKS is 10 whether or not DEMO is set, so the big ship appears 10 ticks
                // after level 4's schedule starts.
                if (count >= LEVEL4_TICKS) {
                    // Настало время выпустить корабль из вне
                    levelTicks = Integer.MAX_VALUE;
                    gameManager.setEndOfLevel();
                    int ymax = gameManager.getYMax();

                    int x = levelWidth;
                    int y = ymax - SHIP_BIG_HEIGHT;
                    return new BigShip(gameManager, x, y);
                }
                break;
            default:
        }

        // Sets the delay to the next ordinary spawn. On levels 1 and 3, count / 600 uses integer
        // division: at count 300 the bound is rand(50), a delay of 10..59, and at count 700 it is
        // rand(10), a delay of 10..19.
        switch (currentLevel) {
            // задержка появления следующей цели
            case 1:
                // вертолеты
                levelTicks += 10 + rand(10 + (40 - count / 600 * 40));
                break;
            case 2:
                // spawnCount is incremented only here, so it grows only on level 2.
                spawnCount++;
                // The first two level-2 spawns come 20 ticks apart, and the third is followed by a
                // 50-tick pause.
                if (spawnCount < 3) {
                    levelTicks += 20;
                } else if (spawnCount == 3) {
                    levelTicks += 50;
                } else if (count < 110 + 200) {
                    // For example, at count 200, (200 - 110) / 200 is 0, so the bound is rand(11)
                    // and the delay is 5..15.
                    levelTicks += 5 + rand(1 + (10 - (count - 110) / 200 * 10));
                } else if (count < 310 + 200) {
                    // At count 400, (400 - 310) / 200 is 0, so rand(1) is always 0 and the delay
                    // is exactly 5.
                    levelTicks += 5 + rand(1 + (count - 310) / 200 * 10);
                } else {
                    levelTicks += 30;
                }
                break;
            case 3:
                // самолеты
                levelTicks += 10 + rand(10 + (40 - count / 600 * 40));
                break;

            case 4:
                levelTicks += 30;
                break;

            default:
                levelTicks += 30;
                break;
        }

        // Picks the ordinary enemy. Level 4 and any other level leave go null, so they only ever
        // get their big enemy.
        switch (currentLevel) {
            case 1:
            case 2:
                // The first three level-2 spawns (spawnCount 1 to 3) are always helicopters.
                // Otherwise, both level 1 and level 2 fall through to the mixed choice below.
                if (currentLevel == 2 && spawnCount <= 3) {
                    int ymin = gameManager.getYMin();
                    int ymax = gameManager.getYMax();
                    int h = ymax - ymin;
                    int x = levelWidth;
                    // The same two-heights margin applies.
                    int y = ymin + rand(h - 2 * HELICOPTER_HEIGHT);
                    go = new Helicopter(gameManager, x, y);
                    break;
                }

            case 3:


                // rand(3) gives a tank one time in three, on the ground line; the other two
                // outcomes give an air enemy.
                switch (rand(3)) {
                    case 0: {
                        // Танк
                        int x = levelWidth;
                        int y = gameManager.getYMax() - TANK_HEIGHT;
                        go = new Tank(gameManager, x, y);
                        break;
                    }

                    case 1:
                    case 2:

                        switch (currentLevel) {
                            case 1:
                            case 2:
                                int ymin = gameManager.getYMin();
                                int ymax = gameManager.getYMax();
                                int h = ymax - ymin;

                                int x = levelWidth;
                                int y = ymin + rand(h - 2 * HELICOPTER_HEIGHT);
                                go = new Helicopter(gameManager, x, y);
                                break;

                            // These locals are declared in case 1 of the same switch block, which
                            // Java gives a single scope, so here they are only reassigned.
                            case 3:
                                // Самолет
                                ymin = gameManager.getYMin();
                                ymax = gameManager.getYMax();
                                h = ymax - ymin;
                                x = levelWidth;
                                y = ymin + rand(h - 2 * PLANE_HEIGHT);
                                go = new Plane(gameManager, x, y);
                                break;
                            default:

                        }
                        break;

                    default:
                }
                break;

            default:
        }

        // Still null when the chosen branch made no object.
        return go;
    }

    /**
     * Shifting left and then unsigned-right clears the sign bit, which gives a non-negative int.
     * For max > 0 the result is 0..max-1, and max 0 returns 0 instead of dividing by zero.
     */
    public static int rand(int max) {
        return max == 0 ? 0 : ((random.nextInt() << 1) >>> 1) % max;
    }

    /**
     * Clearing the sign bit gives a long in 0..Long.MAX_VALUE.
     */
    public static long rand() {
        return (random.nextLong() << 1) >>> 1;
    }

    /**
     * Compares a uniform non-negative long with val, so the chance of true is about val / 2^63.
     * For example, Long.MAX_VALUE / 2 gives roughly one half.
     */
    public static boolean getProb(long val) {
        return ((random.nextLong() << 1) >>> 1) <= val;
    }

    /**
     * Returns 1 for zero as well as for positive values, and -1 for negative ones.
     */
    public static int sign(int v) {
        return v == 0 ? 1 : v / Math.abs(v);
    }

    /**
     * All spawn schedule state is static and shared by every caller of getEnemy.
     */
    private final static Random random = new Random();
    /**
     * The adjusted tick at which the next spawn fires.
     */
    private static int levelTicks = 0;
    /**
     * The level the current schedule belongs to; a different level passed to getEnemy resets it.
     */
    private static int currentLevel = 0;
    private static int spawnCount = 0; // Количество появившихся целей на уровне
    private static int bigTankCount = 0; // Количество появившихся больших танков

    /**
     * When true, level thresholds drop to 10 ticks and hyper mode to 150 ticks.
     */
    final static public boolean DEMO = false;

    // Intervals
    public final static int TICK_TIMEOUT = 50;
    public final static int TICK_FORCED_TIMEOUT = 20;

    public final static int LEVEL1_TICKS = DEMO ? 10 : 2000;
    public final static int LEVEL2_TICKS = DEMO ? 10 : 3000;
    public final static int LEVEL3_TICKS = DEMO ? 10 : 4000;
    public final static int LEVEL4_TICKS = DEMO ? 10 : 10;

    public final static int GROUND_LEVEL = 16;
    public final static int BACKGROUND_LEVEL = GROUND_LEVEL + 25;
    public final static int SKY_LEVEL = 12;

    /**
     * The opening delay that getEnemy subtracts before any scheduling.
     */
    public final static int GAME_INITIAL_TICKS = 42;

    final static public int GAME_BACKGROUNDS = 4;
    final static public int GAME_BACKGROUND_SPEED = 1;
    final static public int GAME_BACKGROUND_HYPER_SPEED = 3;

    final static public int GAME_SPEED = 2;
    final static public int GAME_HYPER_SPEED = 3;

    final static public int ENEMY_EXPLODE_TICKS = 5;

    // game weapons
    public final static int WEAPON_MGUN = 1;
    /**
     * The weapon codes are distinct powers of two, so each one occupies a single bit.
     */
    public final static int WEAPON_MGUN_MULTI = 2;
    public final static int WEAPON_LASER = 4;
    public final static int WEAPON_LASER_MULTI = 8;
    public final static int WEAPON_ROCKET = 16;

    // Evtero
    public final static int EVTERO_LIVES = 3;
    public final static int EVTERO_HEALTH = 1;
    public final static int EVTERO_HYPER_TICKS = DEMO ? 150 : 450;

    public final static int EVTERO_WIDTH = 31;
    public final static int EVTERO_HEIGHT = 9;
    // turrets location
    public final static int EVTERO_TURRET_MGUN_X = EVTERO_WIDTH - Game.MACHINEGUN_WIDTH - 1;
    /**
     * The machine-gun turret x just above works out to 31 - 3 - 1 = 27.
     */
    public final static int EVTERO_TURRET_MGUN_Y = EVTERO_HEIGHT - 2;
    public final static int EVTERO_TURRET_LASER_X = 27;
    public final static int EVTERO_TURRET_LASER_Y = EVTERO_HEIGHT - 4;
    public final static int EVTERO_TURRET_BOMB_X = 10;
    public final static int EVTERO_TURRET_BOMB_Y = EVTERO_HEIGHT;

    public final static int EVTERO_BOMB_DELAY = 10;
    public final static int EVTERO_FIRE_DELAY = 5;

    // Bonus
    public final static int BONUS_WIDTH = 7;
    public final static int BONUS_HEIGHT = 7;

    public final static int BONUS_DX = 0;
    public final static int BONUS_DY = -4;

    // Bomb
    public final static int BOMB_WIDTH = 5;
    public final static int BOMB_HEIGHT = 3;
    public final static int BOMB_STRENGTH = 20;

    public final static int BOMB_DX = 4;
    public final static int BOMB_DY = 7;

    // MachineGun
    public final static int MACHINEGUN_WIDTH = 3;
    public final static int MACHINEGUN_HEIGHT = 3;
    public final static int MACHINEGUN_STRENGTH = 1;

    public final static int MACHINEGUN_DX = 5;
    public final static int MACHINEGUN_DY = 0;

    // Laser
    public final static int LASER_WIDTH = 10;
    public final static int LASER_HEIGHT = 1;
    public final static int LASER_STRENGTH = 3;

    public final static int LASER_DX = 10;
    public final static int LASER_DY = 0;

    // Rocket
    public final static int ROCKET_WIDTH = 10;
    public final static int ROCKET_HEIGHT = 4;
    /**
     * Integer arithmetic gives 3 * 20 / 4 = 15.
     */
    public final static int ROCKET_STRENGTH = 3 * BOMB_STRENGTH / 4;

    public final static int ROCKET_DX = 8;
    public final static int ROCKET_DY = 0;

    // EnemyRocket
    public final static int ENEMY_ROCKET_WIDTH = 3;
    public final static int ENEMY_ROCKET_HEIGHT = 3;
    /**
     * Also 15, the same as the player's rocket.
     */
    public final static int ENEMY_ROCKET_STRENGTH = 3 * BOMB_STRENGTH / 4;

    public final static int ENEMY_ROCKET_DX = 3;
    public final static int ENEMY_ROCKET_DY = 3;

    // enemy tank

    final static public int TANK_WIDTH = 19;
    final static public int TANK_HEIGHT = 10;
    final static public int TANK_STRENGTH = BOMB_STRENGTH;

    final static public int TANK_DX = 0;
    final static public int TANK_DY = 0;

    final static public int TANK_SCORE = 20;

    // big enemy tank

    final static public int TANK_BIG_WIDTH = 26;
    final static public int TANK_BIG_HEIGHT = 14;
    final static public int TANK_BIG_STRENGTH = BOMB_STRENGTH * 5;

    final static public int TANK_BIG_DX = -1;
    final static public int TANK_BIG_DY = 0;

    final static public int TANK_BIG_SCORE = 100;

    // enemy helicopter

    final static public int HELICOPTER_WIDTH = 25;
    final static public int HELICOPTER_HEIGHT = 9;
    final static public int HELICOPTER_STRENGTH = 1;

    final static public int HELICOPTER_DX = -1;
    final static public int HELICOPTER_DY = 0;

    public final static int HELICOPTER_SCORE = 10;

    // big enemy helicopter

    public final static int HELICOPTER_BIG_WIDTH = 36;
    public final static int HELICOPTER_BIG_HEIGHT = 12;
    public final static int HELICOPTER_BIG_STRENGTH = BOMB_STRENGTH * 10;

    public final static int HELICOPTER_BIG_DX = -2;
    public final static int HELICOPTER_BIG_DY = 2;

    public final static int HELICOPTER_BIG_SCORE = 200;

    // enemy plane

    public final static int PLANE_WIDTH = 19;
    public final static int PLANE_HEIGHT = 10;
    public final static int PLANE_STRENGTH = 1;

    public final static int PLANE_DX = -2;
    public final static int PLANE_DY = 1;

    public final static int PLANE_SHIELD_PRESENT_TICKS = 3;
    public final static int PLANE_SHIELD_ABSENT_TICKS = 5;

    public final static int PLANE_SCORE = 4;

    // big enemy plane

    public final static int PLANE_BIG_WIDTH = 31;
    public final static int PLANE_BIG_HEIGHT = 16;
    public final static int PLANE_BIG_STRENGTH = 250;

    public final static int PLANE_BIG_DX = -3;
    public final static int PLANE_BIG_DY = 2;

    public final static int PLANE_BIG_SCORE = 250;

    // big enemy ship

    public final static int SHIP_BIG_WIDTH = 55;
    public final static int SHIP_BIG_HEIGHT = 21;
    /**
     * 50 * 20 = 1000 strength points.
     */
    public final static int SHIP_BIG_STRENGTH = 50 * BOMB_STRENGTH;

    public final static int SHIP_BIG_DX = -1;
    public final static int SHIP_BIG_DY = 0;

    public final static int SHIP_BIG_GET_ALLOY_STRENGTH = BOMB_STRENGTH * 5;
    public final static int SHIP_BIG_SCORE = 1000;

    // enemy ship

    public final static int SHIP_WIDTH = 26;
    public final static int SHIP_HEIGHT = 13;
    /**
     * Computed left to right as 20 * 7 = 140, then / 2 = 70.
     */
    public final static int SHIP_STRENGTH = BOMB_STRENGTH * 7 / 2;

    public final static int SHIP_DX = -2;
    public final static int SHIP_DY = 0;

    public final static int SHIP_SCORE = 70;
}
