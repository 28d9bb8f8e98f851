import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;

/**
 * A line of text shown as a camera drop, so it stays up while the scene groups and middleDrop are
 * hidden. x,y is the top left corner in the 640x480 design space.
 * Font layout of data.letterTex: the printable ASCII characters 32..127 in order, 12 a row, each
 * glyph 10 px wide and 10 px high (so 'A', glyph 33, is at 90,20). Other characters draw blank.
 * The text bitmap is 10 px a character by 10 px, black is its colour key.
 * A text made before the font has loaded shows once it is next set, moved or refreshed.
 */
public class MiscTextString
{
	static final int CHAR_WIDTH = 10;
	static final int CHAR_HEIGHT = 10;
	static final int GLYPHS_PER_ROW = 12;

	public MiscTextString(Main a_Main)
	{
		pMain = a_Main.misc;
	}

	public MiscTextString(Main a_Main, String text, int x, int y, boolean flag1, boolean flag2)
	{
		pMain = a_Main.misc;
		Init(text, x, y, flag1, flag2);
	}

	/**
	 * Every caller passes (false, true); the two flags change nothing.
	 */
	public void Init(String a_text, int a_x, int a_y, boolean a_flag1, boolean a_flag2)
	{
		text = a_text;
		x = a_x;
		y = a_y;
		Draw();
	}

	public void SetText(String a_text)
	{
		text = a_text;
		Draw();
	}

	public void SetPosition(int a_x, int a_y)
	{
		x = a_x;
		y = a_y;
		// An existing drop is only moved. Without one, Draw runs, since the font may have loaded
		// by now.
		if(drop != null) drop.setPosition(pMain.main.translate_x(x), pMain.main.translate_y(y));
		else if(text != null) Draw();
	}

	/**
	 * Makes the drop again after a fullscreen switch; a text never shown (or cleaned up) stays off.
	 */
	public void RefreshDrop()
	{
		// text is null only before Init or after cleanup.
		if(text != null) Draw();
	}

	public void cleanup()
	{
		RemoveDrop();
		// With text null, RefreshDrop and SetPosition leave it hidden.
		text = null;
	}

	private void RemoveDrop()
	{
		if(drop != null) pMain.main.viewpoint.removeDrop(drop);
		if(bmp != null) bmp.destroy();
		drop = null;
		bmp = null;
	}

	/**
	 * Builds the text bitmap from the font and shows it; does nothing while the font is not loaded.
	 */
	void Draw()
	{
		WTBitmap font = pMain.main.data.letterTex;
		if(font == null || !font.isLoaded()) return;
		// The old drop and bitmap go first, so each Draw leaves exactly one.
		RemoveDrop();
		// Init and SetText must be given a non-null text.
		bmp = pMain.main.scene.createBlankBitmap(CHAR_WIDTH*text.length(), CHAR_HEIGHT);
		for(int i = 0; i < text.length(); i++)
		{
			int glyph = text.charAt(i) - 32;
			// Characters outside 32..127 are skipped. They stay black, which the key makes
			// transparent.
			if(glyph < 0 || glyph > 95) continue;
			bmp.copyRect(font, 0, (glyph%GLYPHS_PER_ROW)*CHAR_WIDTH, (glyph/GLYPHS_PER_ROW)*CHAR_HEIGHT, CHAR_WIDTH, CHAR_HEIGHT,
				i*CHAR_WIDTH, 0, CHAR_WIDTH, CHAR_HEIGHT);
		}
		// The key is set after copying, so black in the glyphs is also see-through.
		bmp.setColorKey(0,0,0);
		drop = pMain.main.viewpoint.addDrop(bmp, true);
		drop.setPosition(pMain.main.translate_x(x), pMain.main.translate_y(y));
		pMain.main.resize_drop(drop);
	}

	Misc pMain;
	String text;
	int x, y;
	WTBitmap bmp;
	WTDrop drop;
}
