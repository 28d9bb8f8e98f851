/**
 * Static game globals.
 * EXTRA_LIFE_LEVEL is the points per extra life (the first one comes at EXTRA_LIFE_LEVEL*speed_comp)
 * and LEVEL_POINTS the bonus per level after level 1 (times speed_comp); 10000 and 1000 sit with the
 * scoring: high-score defaults 6000..48000, 1000/2000-point pick-ups, 200 an amoeba.
 */
public class gc
{
	// Set by Main.begin from the page; these defaults apply only if that fails.
	static int SCREEN_X = 640;
	static int SCREEN_Y = 480;
	// Set by Main.ResetGame from speed_comp before play.
	static float ENEMY_DEFLECTOR_MOVESPEED;
	/**
	 * Static floats start at 0, so anything reading these before ResetGame gets 0.
	 */
	static float ENEMY_BULLET_SPEED;
	/**
	 * Example: with speed_comp 0.65 the first extra life comes at 6500 points.
	 */
	static float EXTRA_LIFE_LEVEL = 10000.0f;
	static float LEVEL_POINTS = 1000.0f;
}
