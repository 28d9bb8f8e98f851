/**
 * Turns a key code into the character it types in name entry. Keys arrive as AWT key codes; the
 * Windows OEM punctuation codes (186-192, 219-222) are taken too. Shifted keys follow a US keyboard.
 * Keys that type nothing give '|', the one character Main.EnterNameCharacter refuses.
 */
public class Util
{
	//                                        ;   =   ,   -   .   /   `   [   \   ]   '
	private static final int[] AWT_KEYS =  { 59, 61, 44, 45, 46, 47,192, 91, 92, 93,222};
	private static final int[] OEM_KEYS =  {186,187,188,189,190,191,192,219,220,221,222};
	private static final String PLAIN =   ";=,-./`[\\]'";
	private static final String SHIFTED = ":+<_>?~{|}\"";
	private static final String SHIFTED_DIGITS = ")!@#$%^&*(";

	public static char getKeyPressValue(int key, boolean shift)
	{
		// Letter key codes equal the upper-case ASCII codes, so adding 32 gives lower case.
		if(key >= 'A' && key <= 'Z') return shift ? (char)key : (char)(key + 32);
		if(key >= '0' && key <= '9') return shift ? SHIFTED_DIGITS.charAt(key - '0') : (char)key;
		if(key == ' ') return ' ';
		// AWT_KEYS, OEM_KEYS, PLAIN and SHIFTED match by index. All four must keep the same order
		// and length.
		for(int i = 0; i < AWT_KEYS.length; i++)
			if(key == AWT_KEYS[i] || key == OEM_KEYS[i])
				return shift ? SHIFTED.charAt(i) : PLAIN.charAt(i);
		// A key code of 0 or a negative one also ends up here.
		return '|';
	}
}
