/**
 * Holds the game's Main; every object reaches it through pMain.main.
 */
public class Misc
{
	/**
	 * Set only by the constructor; nothing here changes it afterwards.
	 */
	Main main;

	public Misc(Main a_Main)
	{
		main = a_Main;
	}
}
