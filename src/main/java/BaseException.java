/**
 * An error object that holds a message and a fatal flag; Show displays the message through pMain,
 * which only the constructor taking Main sets.
 */
public class BaseException extends java.lang.Throwable {
    
    Misc pMain;
    
    public boolean fatal;
    
    String str;
    
    public BaseException(Main lpM) {
        pMain = lpM.misc;
    }
    public BaseException(String error, boolean _fatal) {
        fatal = _fatal;
        str = error;
    }
    public BaseException(String error) {
        str = error;
        fatal = false;
    }
       
    public void Show() { 
        pMain.main.MessageBox(str);
    }
}
