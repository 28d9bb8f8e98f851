import netscape.javascript.JSObject;

/**
 * Runs a script in the host page. The page may be missing (hostPage null) and some callers are
 * outside any try, so failures are swallowed.
 */
public class JSEval
{
	public static void eval(JSObject window, String script)
	{
		if(window == null) return;
		// Failures are dropped, so callers cannot tell whether the script ran.
		try {
			window.eval(script);
		} catch(Exception e) {}
	}
}
