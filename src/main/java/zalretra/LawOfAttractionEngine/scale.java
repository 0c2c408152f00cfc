/*
 * Code module with no behaviour of its own: _process_globals returns an empty string, its module
 * references start null, and getObject throws, since a code module has no object to give.
 */
package zalretra.LawOfAttractionEngine;

public class scale {
    private static scale mostCurrent = new scale();
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

    public anywheresoftware.b4a.keywords.Common __c = null;
public zalretra.LawOfAttractionEngine.main _main = null;
public zalretra.LawOfAttractionEngine.trendhelp _trendhelp = null;
public zalretra.LawOfAttractionEngine.utils _utils = null;
public zalretra.LawOfAttractionEngine.sugarshot _sugarshot = null;
public zalretra.LawOfAttractionEngine.editbox _editbox = null;
public zalretra.LawOfAttractionEngine.filechooser _filechooser = null;
public zalretra.LawOfAttractionEngine.buyhealing _buyhealing = null;
public zalretra.LawOfAttractionEngine.deletewish _deletewish = null;
public static String  _process_globals() throws Exception{
return "";
}
}
