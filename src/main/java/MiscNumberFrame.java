import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;

/**
 * A HUD number shown as a camera drop, left aligned at x,y (top left, 640x480 design space).
 * Font layout of data.numbersTex: the digits 0-9 side by side in order, each 8 px wide and 10 px
 * high (so '7' is at 56,0). The bitmap is room for `digits` digits, black is its colour key.
 * A negative number shows blank; a number wider than `digits` shows as all 9s (clamped).
 */
public class MiscNumberFrame
{
	static final int DIGIT_WIDTH = 8;
	static final int DIGIT_HEIGHT = 10;

	public MiscNumberFrame(Main a_Main)
	{
		pMain = a_Main.misc;
	}

	public void Init(int a_x, int a_y, int a_digits)
	{
		x = a_x;
		y = a_y;
		digits = a_digits;
		// 8 px a digit: 5 digits make a 40x10 bitmap.
		bmp = pMain.main.scene.createBlankBitmap(DIGIT_WIDTH*digits, DIGIT_HEIGHT);
		bmp.setColorKey(0,0,0);
		RefreshDrop();
		Draw();
	}

	/**
	 * Called every frame: draws only when the number changes (or the font was not there yet).
	 */
	public void SetNumber(int a_number)
	{
		// drawn stays false until the font has loaded, so each call retries until a draw succeeds.
		if(a_number == number && drawn) return;
		number = a_number;
		Draw();
	}

	public void RefreshDrop()
	{
		if(bmp == null) return;
		// The old drop is removed first, so a refresh never leaves two.
		if(drop != null) pMain.main.viewpoint.removeDrop(drop);
		drop = pMain.main.viewpoint.addDrop(bmp, true);
		drop.setPosition(pMain.main.translate_x(x), pMain.main.translate_y(y));
		pMain.main.resize_drop(drop);
	}

	void Draw()
	{
		if(bmp == null) return;
		WTBitmap font = (pMain.main.data != null) ? pMain.main.data.numbersTex : null;
		if(font == null || !font.isLoaded()) return;
		// Clearing to the key colour makes the whole bitmap transparent before the digits go on.
		bmp.setColor(0,0,0);
		if(number >= 0)
		{
			String text = Integer.toString(number);
			// Too wide shows all 9s: 123456 with 5 digits shows 99999.
			if(text.length() > digits) text = "9".repeat(digits);
			for(int i = 0; i < text.length(); i++)
				bmp.copyRect(font, 0, (text.charAt(i)-'0')*DIGIT_WIDTH, 0, DIGIT_WIDTH, DIGIT_HEIGHT,
					i*DIGIT_WIDTH, 0, DIGIT_WIDTH, DIGIT_HEIGHT);
		}
		drawn = true;
	}

	Misc pMain;
	int x, y, digits;
	/**
	 * Starts at -1, so the first draw is blank.
	 */
	int number = -1;
	boolean drawn = false;
	WTBitmap bmp;
	WTDrop drop;
}
