/*
 * Static helpers for colors, bitmaps and sine, all taking a BA context and keeping no state. Two
 * helpers split a packed ARGB int into its channels, one draws a bitmap rotated to fill a view,
 * one turns landscape bitmaps upright, and one approximates sine. The methods do not call one
 * another, so each can be used alone.
 */
package zalretra.LawOfAttractionEngine;

import com.rootsoft.imageprocessing.RSImageProcessing;

public class trendhelp {
    private static trendhelp mostCurrent = new trendhelp();
    static public Object getObject(){
        // A code module has no instance for callers to get, so this always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
public zalretra.LawOfAttractionEngine.main _main = null;
public zalretra.LawOfAttractionEngine.utils _utils = null;
public zalretra.LawOfAttractionEngine.sugarshot _sugarshot = null;
public zalretra.LawOfAttractionEngine.editbox _editbox = null;
public zalretra.LawOfAttractionEngine.filechooser _filechooser = null;
public zalretra.LawOfAttractionEngine.scale _scale = null;
public zalretra.LawOfAttractionEngine.buyhealing _buyhealing = null;
public zalretra.LawOfAttractionEngine.deletewish _deletewish = null;
public static int[] _splitargb(anywheresoftware.b4a.BA _ba,int _c) throws Exception{
int[] _argb = null;
_argb = new int[(int) (4)];
// An unsigned shift keeps alpha in 0..255 even when the top bit is set; e.g. 0x80FF4020 splits
// into [128, 255, 64, 32].
_argb[(int) (0)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff000000)),(int) (24));
_argb[(int) (1)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff0000)),(int) (16));
_argb[(int) (2)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff00)),(int) (8));
_argb[(int) (3)] = anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff));
return _argb;
}
// Product of the red, green and blue components.
public static double  _getargb_combo(anywheresoftware.b4a.BA _ba,int _c) throws Exception{
int[] _argb = null;
_argb = new int[(int) (4)];
_argb[(int) (0)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff000000)),(int) (24));
_argb[(int) (1)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff0000)),(int) (16));
_argb[(int) (2)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff00)),(int) (8));
_argb[(int) (3)] = anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff));
// Alpha is left out; e.g. 0x80FF4020 gives 255*64*32 = 522240, and any color with a zero RGB
// channel gives 0.
return _argb[(int) (1)]*_argb[(int) (2)]*_argb[(int) (3)];
}
public static String  _drawrotatedbitmap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,float _angle) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _viewheight = 0;
int _viewwidth = 0;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_viewheight = _view.getHeight();
_viewwidth = _view.getWidth();
_cv.Initialize((android.view.View)(_view.getObject()));
_r.Initialize((int) (0),(int) (0),_viewwidth,_viewheight);
// Covers the whole view with a transparent filled rectangle before drawing the bitmap.
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// A null source rect uses the whole bitmap, which is scaled into the full view rect and rotated by
// the given angle.
_cv.DrawBitmapRotated((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()),_angle);
// Invalidate makes the view redraw so the new canvas content shows.
_view.Invalidate();
return "";
}
public static String  _rotateiflandscape(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
RSImageProcessing _processor = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _src = null;
// Only bitmaps wider than tall are rotated; square and portrait bitmaps are left as they are.
if (_bmp.getWidth()>_bmp.getHeight()) { 
_processor = new RSImageProcessing();
_src = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_src.setObject(_processor.rotateBitmap((android.graphics.Bitmap)(_bmp.getObject()),(float) (-90)));
// Replaces the object inside the caller's wrapper, so the caller sees the rotated bitmap without a
// return value.
_bmp.setObject(_src.getObject());
}
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Parabolic approximation of sine.
public static double  _fastsin(anywheresoftware.b4a.BA _ba,double _x) throws Exception{
// Java % keeps the sign of x, so the result is within -2π..2π; the next steps map it into -π..π.
_x = _x%6.28318531;
// Wraps into -π..π, e.g. 4.0 becomes 4.0 - 2π ≈ -2.283.
if (_x>3.14159265) { 
_x = _x-6.28318531;
 }
if (_x<-3.14159265) { 
_x = _x+6.28318531;
 }
if (_x<0) { 
// The sign-dependent term keeps the parabola symmetric about zero, so fastsin(-x) equals
// -fastsin(x).
return _x*(1.27323954+0.405284735*_x);
 }else {
// E.g. x ≈ 1.5708 gives 1.5708*(1.27324 - 0.63662) ≈ 1.0000, and x = π gives about 0.
return _x*(1.27323954-0.405284735*_x);
 }
}
}
