/*
 * Builds a text-input dialog over an activity and blocks the caller until it is answered.
 * _showinputbox lays a transparent full-screen panel on the activity, fills a gray box with a
 * prompt, an edit field and two tagged buttons, then loops while the caller's _cinputbox stays
 * Visible. _button_click stores the response and, for the positive button, the typed text, then
 * calls _hideinputbox, which removes the panel and clears Visible to end that loop. _showinputbox
 * must run first, since it initializes the Panel and Edit the other two use.
 */
package zalretra.LawOfAttractionEngine;

import anywheresoftware.b4a.BA;

/**
 * Input box drawn over the activity: a prompt, an edit text and two buttons. ShowInputBox waits
 * (DoEvents) until a button or the back key hides it.
 */
public class editbox {
    private static editbox mostCurrent = new editbox();
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module references start null and are not set by any code in this class.
 */
public zalretra.LawOfAttractionEngine.main _main = null;
public zalretra.LawOfAttractionEngine.trendhelp _trendhelp = null;
public zalretra.LawOfAttractionEngine.utils _utils = null;
public zalretra.LawOfAttractionEngine.sugarshot _sugarshot = null;
public zalretra.LawOfAttractionEngine.filechooser _filechooser = null;
public zalretra.LawOfAttractionEngine.scale _scale = null;
public zalretra.LawOfAttractionEngine.buyhealing _buyhealing = null;
public zalretra.LawOfAttractionEngine.deletewish _deletewish = null;
/**
 * Per-dialog state passed to every method: Visible keeps _showinputbox waiting, Response holds a
 * DialogResponse code and Result the accepted text.
 */
public static class _cinputbox{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Panel;
public anywheresoftware.b4a.objects.EditTextWrapper Edit;
public boolean Visible;
public String Result;
public int Response;
/**
 * Resets all fields, so a reused box starts each dialog with an empty Result and a zero Response
 * and gets fresh Panel and Edit views.
 */
public void Initialize() {
IsInitialized = true;
Panel = new anywheresoftware.b4a.objects.PanelWrapper();
Edit = new anywheresoftware.b4a.objects.EditTextWrapper();
Visible = false;
Result = "";
Response = 0;
}
}
public static String  _process_globals() throws Exception{
return "";
}
public static int  _showinputbox(anywheresoftware.b4a.BA _ba,zalretra.LawOfAttractionEngine.editbox._cinputbox _box,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _prompt,String _hint,String _positive,String _negative,int _inputtype) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _inner = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
int _width = 0;
_box.Initialize();
_box.Panel.Initialize(_ba,"");
_box.Panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Sized to the whole activity; _hideinputbox removes just this one view to take down the entire
// dialog.
_activity.AddView((android.view.View)(_box.Panel.getObject()),(int) (0),(int) (0),_activity.getWidth(),_activity.getHeight());
// Example: on a 1080 px wide activity at density 3, DipToCurrent(20) is 60, so the box is 1020 px
// wide with a 30 px (10 dip) margin on each side.
_width = (int) (_activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_inner = new anywheresoftware.b4a.objects.PanelWrapper();
_inner.Initialize(_ba,"");
_inner.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// The top edge sits at 40% of the activity height; 160 dip holds the label row at 5, the edit row
// at 50 and the button row at 105, each 45 dip high.
_box.Panel.AddView((android.view.View)(_inner.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),_ba),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setText(BA.ObjectToCharSequence(_prompt));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float) (15));
_inner.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_box.Edit.Initialize(_ba,"");
_box.Edit.setHint(_hint);
_box.Edit.setInputType(_inputtype);
_box.Edit.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_box.Edit.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_box.Edit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_inner.AddView((android.view.View)(_box.Edit.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
// The answer of each button is its tag; the module's cInputBoxBtn_Click hands it to Button_Click.
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(_ba,"cInputBoxBtn");
_btn.setText(BA.ObjectToCharSequence(_positive));
_btn.setTag((Object)(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE));
// Each button is half the box less 15 dip: with width 1020 and 3 px per dip, 510 - 45 = 465 px, so
// the positive one spans 30–495 and the negative one, starting at 510 + 15 = 525, spans 525–990,
// leaving 10 dip gaps.
_inner.AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (105)),(int) (_width/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(_ba,"cInputBoxBtn");
_btn.setText(BA.ObjectToCharSequence(_negative));
_btn.setTag((Object)(anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE));
_inner.AddView((android.view.View)(_btn.getObject()),(int) (_width/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (105)),(int) (_width/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
// Preset so that a box hidden without a button press, for example by a direct call to
// _hideinputbox, returns CANCEL.
_box.Response = anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
_box.Visible = anywheresoftware.b4a.keywords.Common.True;
// DoEvents lets queued UI messages, including the button clicks, run during the wait; the loop
// exits only once Visible turns false.
while (_box.Visible) {
anywheresoftware.b4a.keywords.Common.DoEvents();
}
;
return _box.Response;
}
/**
 * The tag arrives as text and is converted back to its DialogResponse number; only POSITIVE copies
 * the edit text, so NEGATIVE leaves the empty Result set by Initialize.
 */
public static String  _button_click(anywheresoftware.b4a.BA _ba,String _tag,zalretra.LawOfAttractionEngine.editbox._cinputbox _box,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
_box.Response = (int)(BA.ObjectToNumber(_tag));
if (_box.Response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_box.Result = _box.Edit.getText();
 };
_hideinputbox(_ba,_box);
return "";
}
/**
 * Clearing Visible after removing the panel is what releases the loop in _showinputbox.
 */
public static String  _hideinputbox(anywheresoftware.b4a.BA _ba,zalretra.LawOfAttractionEngine.editbox._cinputbox _box) throws Exception{
_box.Panel.RemoveView();
_box.Visible = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
