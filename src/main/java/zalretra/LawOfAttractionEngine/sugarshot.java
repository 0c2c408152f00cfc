/*
 * Runs the wish-transmission screen on Android on the B4A runtime. The lifecycle overrides build a
 * per-activity BA once the layout has a size, then pass lifecycle, key, menu and permission events
 * to the static subs named after them (activity_create, activity_resume, activity_keypress and so
 * on). After creation, a one-shot 100 ms timer calls _btnheal_click. That sub turns the pixels of
 * a shrunken copy of the target image, scaled by a key value from the wish text, into per-sample
 * trend and power arrays and precomputes one sine row per sample. It then animates the graph,
 * circle, bars and labels in a loop until _abortrequested turns true. Static fields hold the state
 * shared by that loop, the stop button, the key and pause handlers and the timers; create, resume
 * and session start each return to main when checkLicense equals denyAccess.
 */
package zalretra.LawOfAttractionEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.audio.AudioStreamer;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity holding both the runtime glue and the screen's event subs. Every sub is static and
 * reaches the live views through mostCurrent, so the subs work only while an instance is current.
 */
public class sugarshot extends Activity implements B4AActivity{
	/**
	 * Instance the static subs act on. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set, so code running after a pause sees null.
	 */
	public static sugarshot mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a nonzero width and run afterFirstLayout. onCreate
	 * clears it so each new instance waits again, and any extra queued WaitForLayout returns
	 * early.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime and cleared right after, so only the first creation
	 * in the process sees true. _activity_create uses it to record the layout's target geometry
	 * once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it if it
     * is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks processBA paused nor clears
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Process-wide runtime object, built by the first onCreate and reused by later instances.
     * Every event raise and hook call goes through it.
     */
    public static BA processBA;
    BALayout layout;
    anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public static Phone.ContentChooser _contentchooser;
	/**
	 * Exit flag for the loop in _btnheal_click. It is set by the confirm dialog, the back key, the
	 * pause sub and the 26th tone tick, and is cleared only just before a session's loop starts.
	 */
	public static boolean _abortrequested;
	/**
	 * Set by the stop button. The loop clears it and asks for confirmation through _abortprocess,
	 * so a click alone does not end the session.
	 */
	public static boolean _stoprequested;
	public static int _savedtargetleft;
	/**
	 * Size, aspect ratio and left of the target image as first laid out, captured in
	 * _activity_create on the first run; _cc_result fits a chosen image inside this box.
	 */
	public static int _targetwidth;
	public static int _targetheight;
	public static double _targetratio;
	public static int _targetleft;
	public static boolean _imageloaded;
	/**
	 * True while a session runs. The back key reads it to decide whether to request an abort
	 * before finishing.
	 */
	public static boolean _healrunning;
	public static String _textbuffer = "";
	public static boolean _paused;
	public static boolean _stopped;
	/**
	 * Left positions of the image views saved in _activity_create. The loop parks views at x=2000,
	 * and these values put them back.
	 */
	public static int _savedpower1left;
	public static int _savedpower2left;
	public static boolean _shotactive;
	public static String _statustext = "";
	public static Phone.PhoneVibrate _vibrator;
	public static int _savedthumbleft;
	public static int _savedthumbright;
	/**
	 * Half the graph panel's width, the column where _drawtrendpoints splits its two halves.
	 */
	public static long _graphmidx;
	/**
	 * Call counter used by _drawtrendpoints to decide when to clear the graph.
	 */
	public static int _graphphase;
	public static double _circleradius;
	public static double _circlecenterx;
	public static double _circlecentery;
	/**
	 * Selects which half _drawtrendpoints draws; it alternates between 0 and 1.
	 */
	public static int _graphframe;
	public static Timer _tonetimer;
	public static Timer _vibratetimer;
	public static MediaPlayerWrapper _player;
	public static AudioStreamer _audiostreamer;
	/**
	 * Count of _timer1_tick calls so far. It sets the tone frequency, and the count of 26 ends the
	 * session.
	 */
	public static int _toneticks;
	public static Phone.PhoneWakeState _wakestate;
	public anywheresoftware.b4a.objects.LabelWrapper _labelshowpower1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelshowpower2 = null;
public anywheresoftware.b4a.objects.LabelWrapper thumbLabelLeft = null;
public anywheresoftware.b4a.objects.LabelWrapper thumbLabelRight = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelshowtarget = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagepower1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagepower2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagetarget = null;
public anywheresoftware.b4a.objects.ImageViewWrapper targetShade = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagethumbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagethumbr = null;
public anywheresoftware.b4a.objects.ImageViewWrapper chosenImage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper leftBack = null;
public anywheresoftware.b4a.objects.ImageViewWrapper rightBack = null;
public anywheresoftware.b4a.objects.ImageViewWrapper centerBack = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnheal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnstop = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper graphCanvas = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelgraph = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcircle = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper circleCanvas = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelbarl = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelbarr = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper barLeftCanvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper barRightCanvas = null;
public com.AB.ABExtDrawing.ABExtDrawing drawing = null;
public com.AB.ABExtDrawing.ABExtDrawing.ABPaint linePaint = null;
public anywheresoftware.b4a.objects.LabelWrapper numberLabel = null;
public anywheresoftware.b4a.objects.PanelWrapper overlayPanel = null;
public static float _linex1;
public static float _liney1;
public static float _linex2;
public static float _liney2;
/**
 * Sized in _activity_create to (graph width - 1) * 4 floats; a 200 px graph gives 796.
 */
public static float[] _graphsamples;
/**
 * One 1..100 value per sample of the shade image, in row-major pixel order. Its length is the
 * sample count at which every per-sample index in the loop wraps.
 */
public static int[] _trendvalues;
/**
 * One precomputed y-coordinate row per trend value, each as wide as the graph panel. Row i is the
 * curve drawn when the loop's snake index is i.
 */
public static int[][] _waverows;
public zalretra.LawOfAttractionEngine.main _main = null;
public zalretra.LawOfAttractionEngine.trendhelp _trendhelp = null;
public zalretra.LawOfAttractionEngine.utils _utils = null;
public zalretra.LawOfAttractionEngine.editbox _editbox = null;
public zalretra.LawOfAttractionEngine.filechooser _filechooser = null;
public zalretra.LawOfAttractionEngine.scale _scale = null;
public zalretra.LawOfAttractionEngine.buyhealing _buyhealing = null;
public zalretra.LawOfAttractionEngine.deletewish _deletewish = null;

	/**
	 * Runs main's initializeProcessGlobals through reflection, looking the class up by package
	 * name. Any failure is rethrown unchecked, so a missing class or method stops activity
	 * creation.
	 */
	public static void initializeProcessGlobals() {
		 try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked current first, so WaitForLayout and afterFirstLayout, which both check
        // mostCurrent, act on this instance.
        mostCurrent = this;
		// The first instance in the process builds processBA, loads this class's subs and records
		// the display density for layout scaling. Later instances reuse processBA and finish any
		// older instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalretra.LawOfAttractionEngine", "zalretra.LawOfAttractionEngine.sugarshot");
			
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sugarshot).");
				p.finish();
			}
		}
        // Held as paused here; afterFirstLayout clears the flag only after activity_create has
        // run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Drops the link to the previous instance's BA; afterFirstLayout installs a weak reference
		// to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout created next runs afterFirstLayout for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to startFromActivity; the 5 ms post happens only when that call
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once. It stops if the flag is already set or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes the measured size into the layout params before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation: it builds the activity BA on the now-sized layout, sets up globals,
	 * and raises activity_create and then activity_resume, in that order. It returns early if
	 * another instance has become current, which is checked again after activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalretra.LawOfAttractionEngine", "zalretra.LawOfAttractionEngine.sugarshot");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events and the wrapper reinitialization run before
        // any globals are set up.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalretra.LawOfAttractionEngine.sugarshot", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals, and both run before activity_create, which
        // relies on the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (sugarshot) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this instance or start another one, so resume is raised only
		// if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sugarshot) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11; calling it through reflection rebuilds the
        // menu now that activity_create may have added items.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();    
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, requested only for items flagged
				        // addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Clicks raise the lowercased event name followed by _click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the click; other items go to
    // the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, passing the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return sugarshot.class;
	}
	/**
	 * Results of subExists for the key subs, looked up on the first key event and then reused.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before any sub is asked.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is consumed at once and handled in a posted
			// runnable, so activity_keypress runs after onKeyDown has returned. Other keys are
			// handled inline and fall through to the default only when not consumed.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Raises activity_keypress. A true or null result consumes the key; false on the back key
		 * finishes the activity, and false on any other key returns false. _activity_keypress
		 * always returns False, so the back key always ends in finish().
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for key down: a true or null result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips everything for an instance whose creation never reached afterFirstLayout, or that
        // is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (sugarshot) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (sugarshot) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing; _activity_pause aborts the
        // loop and finishes the activity either way.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent means the static subs and any pending ResumeMessage see no current
        // instance until onResume runs.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the previous-instance link so that a destroyed activity is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, and ResumeMessage drops it if another
        	// instance has become current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Ignores the message when the instance it was made for is no longer current or has
			// been collected.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (sugarshot) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded so that objects which started an activity through processBA get their result;
		// the hook receives only the two codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to create this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission through
        // raiseEventFromDifferentThread, with granted true when the result code is 0
        // (PERMISSION_GRANTED).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Asks the user to confirm ending the session in a modal YES/NO dialog. Only YES sets
 * _abortrequested, which ends the loop in _btnheal_click on its next check; NO leaves the session
 * running. It is called from inside that loop after the stop button has set _stoprequested.
 */
public static String _abortprocess() throws Exception{
int _response = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("53342338","in abortProcess",0);
_response = 0;
// The DoEvents calls around the dialog let queued UI messages run, since this sub is reached from
// inside the busy loop.
anywheresoftware.b4a.keywords.Common.DoEvents();
{
final int step5 = 1;
final int limit5 = (int) (2000);
for (int x1 = (int) (1); (step5 > 0 && x1 <= limit5) || (step5 < 0 && x1 >= limit5); x1 = ((int)(0 + x1 + step5))) {
 }
};
anywheresoftware.b4a.keywords.Common.DoEvents();
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to stop the Wish Transmission session ?"),BA.ObjectToCharSequence("Wish Transmission"),"YES","","NO",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_abortrequested = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("53342347","setting gblnAbort to true",0);
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Builds the screen. It loads the wish layout and adds code-created labels, frames, canvases, the
 * shade and backing views around it. It places the target and thumbnail images at the positions
 * and bitmaps held by main and shows a Calculating overlay. Last, it starts a 100 ms one-shot
 * timer whose tick starts the session, so the long loop begins after this event has returned.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _calculatinglabel = null;
anywheresoftware.b4a.objects.PanelWrapper _panelback = null;
anywheresoftware.b4a.objects.PanelWrapper _innerpanel = null;
// Return to the main screen when the access check fails
if (mostCurrent._utils.checkLicense(mostCurrent.activityBA)==mostCurrent._utils.denyAccess(mostCurrent.activityBA)) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
anywheresoftware.b4a.keywords.Common.LogImpl("52621450","in LOA Engine activity create",0);
mostCurrent._activity.LoadLayout("wish",mostCurrent.activityBA);
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mobbackground2.jpg",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight()).getObject()));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Transmitting Wish"));
mostCurrent._btnheal.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnheal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.numberLabel.Initialize(mostCurrent.activityBA,"");
mostCurrent.numberLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT | anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent.numberLabel.setTextSize((float) (13));
mostCurrent.numberLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent.numberLabel.setText(BA.ObjectToCharSequence("0000000000000000000"));
// numberLabel runs from the left edge to the right edge of imagepower2, and down to one pixel
// above imagepower1.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.numberLabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),(int) (mostCurrent._imagepower2.getLeft()+mostCurrent._imagepower2.getWidth()),(int) (mostCurrent._imagepower1.getTop()-1));
mostCurrent.thumbLabelLeft.Initialize(mostCurrent.activityBA,"");
mostCurrent.thumbLabelLeft.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.thumbLabelLeft.setTextSize((float) (11));
mostCurrent.thumbLabelLeft.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// The thumb labels copy labelshowpower1's size; _btnheal_click centres them on the thumbnails.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.thumbLabelLeft.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._labelshowpower1.getWidth(),mostCurrent._labelshowpower1.getHeight());
mostCurrent.thumbLabelRight.Initialize(mostCurrent.activityBA,"");
mostCurrent.thumbLabelRight.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.thumbLabelRight.setTextSize((float) (11));
mostCurrent.thumbLabelRight.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Magenta);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.thumbLabelRight.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._labelshowpower1.getWidth(),mostCurrent._labelshowpower1.getHeight());
// Light gray frames behind the drawing panels
_panelback = new anywheresoftware.b4a.objects.PanelWrapper();
_panelback.Initialize(mostCurrent.activityBA,"panelBack");
_panelback.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// Each frame is 2 px larger than its panel on every side and is added before the panel is brought
// to front, which leaves a 2 px gray border. For example, a panel at 10,10 sized 200x100 gets a
// frame at 8,8 sized 204x104.
mostCurrent._activity.AddView((android.view.View)(_panelback.getObject()),(int) (mostCurrent._panelgraph.getLeft()-2),(int) (mostCurrent._panelgraph.getTop()-2),(int) (mostCurrent._panelgraph.getWidth()+4),(int) (mostCurrent._panelgraph.getHeight()+4));
mostCurrent._panelgraph.BringToFront();
// Canvases are bound to the panels here and painted black; the loop later redraws them and
// invalidates the panels.
mostCurrent.graphCanvas.Initialize((android.view.View)(mostCurrent._panelgraph.getObject()));
mostCurrent.graphCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_panelback = new anywheresoftware.b4a.objects.PanelWrapper();
_panelback.Initialize(mostCurrent.activityBA,"panelCircleBack");
_panelback.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._activity.AddView((android.view.View)(_panelback.getObject()),(int) (mostCurrent._panelcircle.getLeft()-2),(int) (mostCurrent._panelcircle.getTop()-2),(int) (mostCurrent._panelcircle.getWidth()+4),(int) (mostCurrent._panelcircle.getHeight()+4));
mostCurrent._panelcircle.BringToFront();
mostCurrent.circleCanvas.Initialize((android.view.View)(mostCurrent._panelcircle.getObject()));
mostCurrent.circleCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_panelback = new anywheresoftware.b4a.objects.PanelWrapper();
_panelback.Initialize(mostCurrent.activityBA,"panelBarLBack");
_panelback.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._activity.AddView((android.view.View)(_panelback.getObject()),(int) (mostCurrent._panelbarl.getLeft()-2),(int) (mostCurrent._panelbarl.getTop()-2),(int) (mostCurrent._panelbarl.getWidth()+4),(int) (mostCurrent._panelbarl.getHeight()+4));
_panelback = new anywheresoftware.b4a.objects.PanelWrapper();
_panelback.Initialize(mostCurrent.activityBA,"panelBarRBack");
_panelback.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._activity.AddView((android.view.View)(_panelback.getObject()),(int) (mostCurrent._panelbarr.getLeft()-2),(int) (mostCurrent._panelbarr.getTop()-2),(int) (mostCurrent._panelbarr.getWidth()+4),(int) (mostCurrent._panelbarr.getHeight()+4));
mostCurrent._panelbarl.BringToFront();
mostCurrent.barLeftCanvas.Initialize((android.view.View)(mostCurrent._panelbarl.getObject()));
mostCurrent.barLeftCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._panelbarr.BringToFront();
mostCurrent.barRightCanvas.Initialize((android.view.View)(mostCurrent._panelbarr.getObject()));
mostCurrent.barRightCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// White 2 px borders drawn into the thumbnails' own canvases.
_drawborder((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._imagethumbl.getObject())),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (2));
_drawborder((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._imagethumbr.getObject())),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (2));
mostCurrent._labelshowpower1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelshowpower2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.thumbLabelLeft.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.thumbLabelRight.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelshowtarget.setVisible(anywheresoftware.b4a.keywords.Common.False);
// targetShade stays hidden. It only holds a smaller copy of the target bitmap, whose pixels
// _btnheal_click samples.
mostCurrent.targetShade.Initialize(mostCurrent.activityBA,"");
mostCurrent.targetShade.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.targetShade.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent.targetShade.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.targetShade.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Target geometry is captured from the layout only on the first creation, before main's size and
// position are applied below. _cc_result then fits images into the layout's original box.
if (_firstrun) { 
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_targetwidth = mostCurrent._imagetarget.getWidth();
_targetheight = mostCurrent._imagetarget.getHeight();
// For example, a 300x200 target gives a ratio of 0.667.
_targetratio = _targetheight/(double)_targetwidth;
_targetleft = mostCurrent._imagetarget.getLeft();
 };
mostCurrent.chosenImage.Initialize(mostCurrent.activityBA,"");
mostCurrent.chosenImage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.chosenImage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent.chosenImage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.chosenImage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._imagetarget.setWidth(mostCurrent._main.targetImgWidth);
mostCurrent._imagetarget.setHeight(mostCurrent._main.targetImgHeight);
mostCurrent._imagetarget.setLeft(mostCurrent._main.targetImgLeft);
mostCurrent._imagetarget.setTop(mostCurrent._main.targetImgTop);
mostCurrent._imagetarget.setBitmap((android.graphics.Bitmap)(mostCurrent._main.targetBitmap.getObject()));
// The shade starts at the target size divided by 1.1, so 300x200 becomes 272x181, which is still
// at or above the 13000 area bound.
mostCurrent.targetShade.setWidth((int) (mostCurrent._imagetarget.getWidth()/(double)1.10));
mostCurrent.targetShade.setHeight((int) (mostCurrent._imagetarget.getHeight()/(double)1.10));
// Shrink the sampled image until it has fewer than 13000 pixels
while (mostCurrent.targetShade.getWidth()*mostCurrent.targetShade.getHeight()>=13000) {
// Each pass truncates both sides; for example, 272x181 becomes 266x177.
mostCurrent.targetShade.setWidth((int) (mostCurrent.targetShade.getWidth()/(double)1.02));
mostCurrent.targetShade.setHeight((int) (mostCurrent.targetShade.getHeight()/(double)1.02));
 }
;
mostCurrent.targetShade.setBitmap((android.graphics.Bitmap)(mostCurrent._main.targetBitmap.getObject()));
mostCurrent.leftBack.Initialize(mostCurrent.activityBA,"");
mostCurrent.leftBack.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.leftBack.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.leftBack.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Gray backing views sit in main's target and thumbnail boxes, and each image is brought to front
// so it draws over its backing.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.leftBack.getObject()),mostCurrent._main.targetLeft,mostCurrent._main.targetTop,mostCurrent._main.targetWidth,mostCurrent._main.targetHeight);
mostCurrent._imagetarget.BringToFront();
mostCurrent._labelshowtarget.BringToFront();
mostCurrent.rightBack.Initialize(mostCurrent.activityBA,"");
mostCurrent.rightBack.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.rightBack.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.rightBack.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.rightBack.getObject()),mostCurrent._main.thumbLLeft,mostCurrent._main.thumbLTop,mostCurrent._main.thumbLWidth,mostCurrent._main.thumbLHeight);
mostCurrent._imagethumbl.BringToFront();
mostCurrent.centerBack.Initialize(mostCurrent.activityBA,"");
mostCurrent.centerBack.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.centerBack.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.centerBack.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.centerBack.getObject()),mostCurrent._main.thumbRLeft,mostCurrent._main.thumbRTop,mostCurrent._main.thumbRWidth,mostCurrent._main.thumbRHeight);
mostCurrent._imagethumbr.BringToFront();
mostCurrent._imagethumbl.setWidth(mostCurrent._main.sugarThumbLWidth);
mostCurrent._imagethumbl.setHeight(mostCurrent._main.sugarThumbLHeight);
mostCurrent._imagethumbl.setLeft(mostCurrent._main.sugarThumbLLeft);
mostCurrent._imagethumbl.setTop(mostCurrent._main.sugarThumbLTop);
mostCurrent._imagethumbl.setBitmap((android.graphics.Bitmap)(mostCurrent._main.thumbLBitmap.getObject()));
mostCurrent._imagethumbr.setWidth(mostCurrent._main.sugarThumbRWidth);
mostCurrent._imagethumbr.setHeight(mostCurrent._main.sugarThumbRHeight);
mostCurrent._imagethumbr.setLeft(mostCurrent._main.sugarThumbRLeft);
mostCurrent._imagethumbr.setTop(mostCurrent._main.sugarThumbRTop);
mostCurrent._imagethumbr.setBitmap((android.graphics.Bitmap)(mostCurrent._main.thumbRBitmap.getObject()));
// Positions are saved after main's placement; _activity_resume and the end of a session restore
// the image views from them.
_savedpower1left = mostCurrent._imagepower1.getLeft();
_savedpower2left = mostCurrent._imagepower2.getLeft();
_savedtargetleft = mostCurrent._imagetarget.getLeft();
_savedthumbleft = mostCurrent._imagethumbl.getLeft();
_savedthumbright = mostCurrent._imagethumbr.getLeft();
_calculatinglabel = new anywheresoftware.b4a.objects.LabelWrapper();
_calculatinglabel.Initialize(mostCurrent.activityBA,"");
_calculatinglabel.setText(BA.ObjectToCharSequence("Calculating Parameters....."));
_calculatinglabel.setTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9))));
_calculatinglabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_calculatinglabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_calculatinglabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_calculatinglabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// The overlay covers 2%..98% of the width and 30%..60% of the height, with a black inner panel
// inset 5 dip on each side. _btnheal_click removes it once its precomputation is done.
mostCurrent.overlayPanel.Initialize(mostCurrent.activityBA,"");
_innerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_innerpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent.overlayPanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_innerpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.overlayPanel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (96),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
mostCurrent.overlayPanel.AddView((android.view.View)(_innerpanel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent.overlayPanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (mostCurrent.overlayPanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_innerpanel.AddView((android.view.View)(_calculatinglabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_innerpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent.overlayPanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.overlayPanel.BringToFront();
mostCurrent._btnstop.setTextSize((float) (13));
_graphsamples = new float[(int) ((mostCurrent._panelgraph.getWidth()-1)*4)];
// The tone timer gets a 5000 ms interval here but is not enabled here; _timer1_tick runs only
// after it is enabled.
_tonetimer.Initialize(processBA,"timer1",(long) (5000));
// Starts the session shortly after the layout is ready
_vibratetimer.Initialize(processBA,"timer2",(long) (100));
_vibratetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Back while idle just finishes. Back during a session also sets _abortrequested and clears
 * _healrunning so the loop ends. Returning False hands the key back to HandleKeyDelayed, which
 * then finishes the activity as well.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_healrunning==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 }else {
_abortrequested = anywheresoftware.b4a.keywords.Common.True;
_healrunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Any pause ends the session: it sets the loop's exit flag, stops and releases the player when
 * audio was on, and finishes the activity, so a session never resumes after a pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.LogImpl("52752514","in activity pause wish",0);
_abortrequested = anywheresoftware.b4a.keywords.Common.True;
_healrunning = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._main.runWithAudio) { 
if (_player.IsPlaying()) { 
_player.Stop();
 };
_player.Release();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Puts the screen into its idle state: image views back at their saved positions and visible,
 * value labels hidden, buttons disabled. On first creation, afterFirstLayout raises this right
 * after activity_create, before the 100 ms timer starts the session.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.LogImpl("52686978","in activity resume wish",0);
if (mostCurrent._utils.checkLicense(mostCurrent.activityBA)==mostCurrent._utils.denyAccess(mostCurrent.activityBA)) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
mostCurrent._imagepower1.setLeft(_savedpower1left);
mostCurrent._imagepower2.setLeft(_savedpower2left);
mostCurrent._imagethumbl.setLeft(_savedthumbleft);
mostCurrent._imagethumbr.setLeft(_savedthumbright);
mostCurrent._imagepower1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagepower2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagetarget.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagethumbl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagethumbr.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelshowpower1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelshowpower2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.thumbLabelLeft.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.thumbLabelRight.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelshowtarget.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnheal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnheal.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_shotactive = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Runs a whole session inside one event call. It derives per-sample arrays from the shade image
 * and key value, precomputes the sine rows and optionally prepares and loops audio. It then
 * animates until _abortrequested is true, restores the views and finishes the activity. Because
 * the loop runs on the UI thread, other events such as the stop button or timer ticks get through
 * only during its DoEvents calls.
 */
public static String  _btnheal_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvtarget = null;
double[] _outarray = null;
long _n = 0;
long _keyvalue = 0;
double _pixelvalue = 0;
double _maxval = 0;
double _minval = 0;
int _l1 = 0;
int _l2 = 0;
int _l3 = 0;
int _l4 = 0;
int[] _powervalues = null;
int[] _circleoffsetpix = null;
int[] _barlengths = null;
int _pixelcount = 0;
int _newbarwidth = 0;
int _baroffset1 = 0;
int _baroffset2 = 0;
int _baroffset3 = 0;
int _barbottom = 0;
int _barl11 = 0;
int _barl12 = 0;
int _powertoggle = 0;
boolean _imgtoggle = false;
String _n1 = "";
int _numberindex = 0;
int _dotcount = 0;
long _snakecount = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("53604481","Starting sugar rush shot",0);
if (mostCurrent._utils.checkLicense(mostCurrent.activityBA)==mostCurrent._utils.denyAccess(mostCurrent.activityBA)) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("53604496","in button heal",0);
_healrunning = anywheresoftware.b4a.keywords.Common.True;
// Each label is centred on its image as image left + image width/2 - label width/2; an image at 10
// with width 100 and a 40 px label gives 40. Tops are computed the same way.
mostCurrent._labelshowpower1.setLeft((int) (mostCurrent._imagepower1.getLeft()+mostCurrent._imagepower1.getWidth()/(double)2-mostCurrent._labelshowpower1.getWidth()/(double)2));
mostCurrent._labelshowpower1.setTop((int) (mostCurrent._imagepower1.getTop()+mostCurrent._imagepower1.getHeight()/(double)2-mostCurrent._labelshowpower1.getHeight()/(double)2));
mostCurrent._labelshowpower2.setLeft((int) (mostCurrent._imagepower2.getLeft()+mostCurrent._imagepower2.getWidth()/(double)2-mostCurrent._labelshowpower2.getWidth()/(double)2));
mostCurrent._labelshowpower2.setTop((int) (mostCurrent._imagepower2.getTop()+mostCurrent._imagepower2.getHeight()/(double)2-mostCurrent._labelshowpower2.getHeight()/(double)2));
mostCurrent._labelshowtarget.setLeft((int) (mostCurrent._imagetarget.getLeft()+mostCurrent._imagetarget.getWidth()/(double)2-mostCurrent._labelshowtarget.getWidth()/(double)2));
mostCurrent._labelshowtarget.setTop((int) (mostCurrent._imagetarget.getTop()+mostCurrent._imagetarget.getHeight()/(double)2-mostCurrent._labelshowtarget.getHeight()/(double)2));
mostCurrent.thumbLabelLeft.setLeft((int) (mostCurrent._imagethumbl.getLeft()+mostCurrent._imagethumbl.getWidth()/(double)2-mostCurrent.thumbLabelLeft.getWidth()/(double)2));
mostCurrent.thumbLabelLeft.setTop((int) (mostCurrent._imagethumbl.getTop()+mostCurrent._imagethumbl.getHeight()/(double)2-mostCurrent.thumbLabelLeft.getHeight()/(double)2));
mostCurrent.thumbLabelRight.setLeft((int) (mostCurrent._imagethumbr.getLeft()+mostCurrent._imagethumbr.getWidth()/(double)2-mostCurrent.thumbLabelRight.getWidth()/(double)2));
mostCurrent.thumbLabelRight.setTop((int) (mostCurrent._imagethumbr.getTop()+mostCurrent._imagethumbr.getHeight()/(double)2-mostCurrent.thumbLabelRight.getHeight()/(double)2));
mostCurrent._labelshowpower1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelshowpower2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.thumbLabelLeft.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.thumbLabelRight.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelshowtarget.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.thumbLabelLeft.BringToFront();
mostCurrent.thumbLabelRight.BringToFront();
mostCurrent._btnheal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnheal.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnstop.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_canvtarget = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The bitmap of the canvas on targetShade supplies the samples. Its width times height sets the
// sample count, which the shrink loops in _activity_create and _cc_result keep small.
_canvtarget.Initialize((android.view.View)(mostCurrent.targetShade.getObject()));
_outarray = new double[(int) (_canvtarget.getBitmap().getWidth()*_canvtarget.getBitmap().getHeight())];
_maxval = 0;
// min starts at 1E+99 and max at 0, so max stays 0 when every product is negative.
_minval = 1E+99;
// The key value from the wish text scales every sample and is also shown in the labels during the
// loop.
_keyvalue = mostCurrent._utils.computeKeyValue(mostCurrent.activityBA,mostCurrent._main.wishText);
anywheresoftware.b4a.keywords.Common.LogImpl("53604562","before creating output array",0);
anywheresoftware.b4a.keywords.Common.LogImpl("53604564","in btn heal, trend value = "+BA.NumberToString(_keyvalue),0);
{
final int step74 = 1;
final int limit74 = (int) (_canvtarget.getBitmap().getHeight()-1);
// Rows are outer and columns inner, so sample n is y*width + x; x=3 in row 2 of a 100 px wide
// bitmap is sample 203.
for (_l2 = (int) (0) ; (step74 > 0 && _l2 <= limit74) || (step74 < 0 && _l2 >= limit74); _l2 = ((int)(0 + _l2 + step74))) {
{
final int step75 = 1;
final int limit75 = (int) (_canvtarget.getBitmap().getWidth()-1);
for (_l3 = (int) (0) ; (step75 > 0 && _l3 <= limit75) || (step75 < 0 && _l3 >= limit75); _l3 = ((int)(0 + _l3 + step75))) {
// GetPixel returns the packed ARGB colour as a signed int, so opaque colours give negative values
// before the multiplication.
_pixelvalue = (double)_canvtarget.getBitmap().GetPixel(_l3,_l2)*19*361*_keyvalue;
_outarray[(int) (_n)] = _pixelvalue;
if (_pixelvalue>_maxval) { 
_maxval = _pixelvalue;
 };
if (_pixelvalue<_minval) { 
_minval = _pixelvalue;
 };
_n = (long) (_n+1);
 }
};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("53604576","after creating output array",0);
// Equal min and max would divide by zero below. Widening the range by 1 on each side maps every
// sample to trend 50 and power 4000.
if (_minval==_maxval) { 
_maxval = _maxval+1;
_minval = _minval-1;
 };
_trendvalues = new int[(int) (_canvtarget.getBitmap().getWidth()*_canvtarget.getBitmap().getHeight())];
_powervalues = new int[(int) (_canvtarget.getBitmap().getWidth()*_canvtarget.getBitmap().getHeight())];
_circleoffsetpix = new int[(int) (_canvtarget.getBitmap().getWidth()*_canvtarget.getBitmap().getHeight())];
_pixelcount = _canvtarget.getBitmap().getWidth()*_canvtarget.getBitmap().getHeight();
_barlengths = new int[_pixelcount];
// The radius leaves 1 px inside the panel; a 102 px panel gives radius 50 centred at 51.
_circleradius = (mostCurrent._panelcircle.getWidth()-2)/(double)2;
_circlecenterx = mostCurrent._panelcircle.getWidth()/(double)2;
_circlecentery = mostCurrent._panelcircle.getHeight()/(double)2;
_graphphase = 0;
// Scale each sample to a 1..100 trend value and a 1..8000 power value
{
final int step102 = 1;
final int limit102 = (int) (_outarray.length-1);
for (_n = (long) (0) ; (step102 > 0 && _n <= limit102) || (step102 < 0 && _n >= limit102); _n = ((long)(0 + _n + step102))) {
// With min 0 and max 200, a sample of 50 gives trend 25 and power 2000. The minimum gives 0, which
// the clamps below raise to 1.
_trendvalues[(int) (_n)] = (int) (((_outarray[(int) (_n)]-_minval)/(double)(_maxval-_minval))*100);
_powervalues[(int) (_n)] = (int) (8000*((_outarray[(int) (_n)]-_minval)/(double)(_maxval-_minval)));
if (_trendvalues[(int) (_n)]<1) { 
_trendvalues[(int) (_n)] = (int) (1);
 };
if (_powervalues[(int) (_n)]<1) { 
_powervalues[(int) (_n)] = (int) (1);
 };
// Circle radius and bar length scale with trend; trend 25 gives 12 px on a radius of 50 and 40 px
// on a 160 px high bar panel.
_circleoffsetpix[(int) (_n)] = (int) (_circleradius*(_trendvalues[(int) (_n)]/(double)100));
_barlengths[(int) (_n)] = (int) (((mostCurrent._panelbarl.getHeight())*(_trendvalues[(int) (_n)]/(double)100)));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("53604628","before precalcsinewave",0);
// Must run after the trend values are final, since it builds one sine row per trend value and the
// loop indexes those rows by sample.
_precalcsinewave();
anywheresoftware.b4a.keywords.Common.LogImpl("53604631","after precalcsinewave",0);
if (mostCurrent._main.runWithAudio) { 
mostCurrent._utils.writeWavFile(mostCurrent.activityBA,_powervalues);
 };
// The exit flag is reset just before the loop starts.
_abortrequested = anywheresoftware.b4a.keywords.Common.False;
_shotactive = anywheresoftware.b4a.keywords.Common.True;
_graphmidx = (long) (mostCurrent._panelgraph.getWidth()/(double)2);
// Each bar is a quarter of the panel width, centred at 1/5, 1/2 and 4/5 of it; a 100 px panel
// gives 25 px bars at x = 20, 50 and 80.
_newbarwidth = (int) (mostCurrent._panelbarl.getWidth()/(double)4);
_baroffset1 = (int) (mostCurrent._panelbarl.getWidth()/(double)5);
_baroffset2 = (int) (mostCurrent._panelbarl.getWidth()/(double)2);
_baroffset3 = (int) (mostCurrent._panelbarl.getWidth()/(double)5*4);
_barbottom = mostCurrent._panelbarl.getHeight();
anywheresoftware.b4a.keywords.Common.LogImpl("53604662","before as canvas dec",0);
anywheresoftware.b4a.keywords.Common.LogImpl("53604664","after as canvas dec",0);
mostCurrent._labelshowtarget.setText(BA.ObjectToCharSequence(_keyvalue));
mostCurrent.thumbLabelLeft.setText(BA.ObjectToCharSequence(_keyvalue));
mostCurrent.thumbLabelRight.setText(BA.ObjectToCharSequence(_keyvalue));
// The overlay is removed only now, so it stays up through the precomputation.
mostCurrent.overlayPanel.RemoveView();
mostCurrent.overlayPanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main.runWithAudio) { 
_player.Initialize();
_player.Load(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bobdata.wav");
_player.setLooping(anywheresoftware.b4a.keywords.Common.True);
_player.SetVolume((float) (1),(float) (1));
_player.Play();
 };
_n1 = "";
_n = (long) (0);
// Loop counters pace the different parts of the animation
_l1 = (int) (0);
_l2 = (int) (0);
_l3 = (int) (0);
_l4 = (int) (0);
_powertoggle = 0;
_numberindex = 0;
_dotcount = 0;
_snakecount = 0;
_imgtoggle = anywheresoftware.b4a.keywords.Common.True;
// Each pass tests four counters. l1, l2 and l4 fire on the 31st pass and every 30th pass after; l3
// fires on the 362nd pass and every 361st after. No pass waits, so the pace depends on the device.
while (_abortrequested==anywheresoftware.b4a.keywords.Common.False) {
if (_l1==30) { 
// Alternates between showing the next power value, with n advancing and wrapping to 0, and showing
// the key value, so n advances on every second l1 firing.
if (_powertoggle==1) { 
mostCurrent._labelshowpower1.setText(BA.ObjectToCharSequence(_powervalues[(int) (_n)]));
mostCurrent._labelshowpower2.setText(BA.ObjectToCharSequence(_powervalues[(int) (_n)]));
_n = (long) (_n+1);
if (_n==_trendvalues.length) { 
_n = (long) (0);};
_powertoggle = 0;
 }else {
mostCurrent._labelshowpower1.setText(BA.ObjectToCharSequence(_keyvalue));
mostCurrent._labelshowpower2.setText(BA.ObjectToCharSequence(_keyvalue));
_powertoggle = 1;
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
// The graph, circle and first bars are indexed by _snakecount, which advances by one per l1 firing
// and wraps at the sample count.
_drawwaveform(_snakecount);
mostCurrent.circleCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent.circleCanvas.DrawCircle((float) (_circlecenterx),(float) (_circlecentery),(float) (_circleoffsetpix[(int) (_snakecount)]),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._panelcircle.Invalidate();
// The second and third bars show the samples one and two behind n, wrapping past the start. At n=0
// they use the last and second-to-last samples; at n=1 they use sample 0 and the last one.
_barl11 = (int) (_n-1);
if (_barl11<0) { 
_barl11 = (int) (_pixelcount-1);};
_barl12 = (int) (_n-2);
if (_barl12==-1) { 
_barl12 = (int) (_pixelcount-1);};
if (_barl12==-2) { 
_barl12 = (int) (_pixelcount-2);};
mostCurrent.barLeftCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Left bars grow upward from the panel bottom; the right bars below grow downward from the top
// with the same lengths.
mostCurrent.barLeftCanvas.DrawLine((float) (_baroffset1),(float) (_barbottom),(float) (_baroffset1),(float) (mostCurrent._panelbarl.getHeight()-_barlengths[(int) (_snakecount)]),anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (_newbarwidth));
mostCurrent.barLeftCanvas.DrawLine((float) (_baroffset2),(float) (_barbottom),(float) (_baroffset2),(float) (mostCurrent._panelbarl.getHeight()-_barlengths[_barl11]),anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (_newbarwidth));
mostCurrent.barLeftCanvas.DrawLine((float) (_baroffset3),(float) (_barbottom),(float) (_baroffset3),(float) (mostCurrent._panelbarl.getHeight()-_barlengths[_barl12]),anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (_newbarwidth));
mostCurrent._panelbarl.Invalidate();
mostCurrent.barRightCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent.barRightCanvas.DrawLine((float) (_baroffset1),(float) (0),(float) (_baroffset1),(float) (_barlengths[(int) (_snakecount)]),anywheresoftware.b4a.keywords.Common.Colors.Magenta,(float) (_newbarwidth));
mostCurrent.barRightCanvas.DrawLine((float) (_baroffset2),(float) (0),(float) (_baroffset2),(float) (_barlengths[_barl11]),anywheresoftware.b4a.keywords.Common.Colors.Magenta,(float) (_newbarwidth));
mostCurrent.barRightCanvas.DrawLine((float) (_baroffset3),(float) (0),(float) (_baroffset3),(float) (_barlengths[_barl12]),anywheresoftware.b4a.keywords.Common.Colors.Magenta,(float) (_newbarwidth));
mostCurrent._panelbarr.Invalidate();
_snakecount = (long) (_snakecount+1);
if (_snakecount==_trendvalues.length) { 
_snakecount = (long) (0);};
_l1 = (int) (0);
 };
if (_l2==30) { 
// The label shows a power value, gets 14 spaces appended on each of the next nine firings, and
// then shows the next value; numberindex wraps at the sample count.
if (_dotcount==0) { 
_n1 = BA.NumberToString(_powervalues[_numberindex]);
_numberindex = (int) (_numberindex+1);
_dotcount = (int) (_dotcount+1);
if (_numberindex==_trendvalues.length) { 
_numberindex = (int) (0);
 };
 }else {
_n1 = _n1+"              ";
_dotcount = (int) (_dotcount+1);
if (_dotcount==10) { 
_dotcount = (int) (0);
 };
 };
mostCurrent.numberLabel.setText(BA.ObjectToCharSequence(_n1));
_l2 = (int) (0);
 };
if (_l3==361) { 
// Every l3 firing overwrites both power labels with a fixed number until the next l1 firing
// replaces it.
mostCurrent._labelshowpower1.setText(BA.ObjectToCharSequence(83980));
mostCurrent._labelshowpower2.setText(BA.ObjectToCharSequence(83980));
anywheresoftware.b4a.keywords.Common.DoEvents();
_l3 = (int) (0);
 };
if (_l4==30) { 
// Alternate firings swap which images are parked at x=2000 and which go back to their saved left;
// the target image is shown in one phase and hidden in the other.
if (_imgtoggle==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imagetarget.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagepower1.setLeft((int) (2000));
mostCurrent._imagepower2.setLeft(_savedpower2left);
mostCurrent._imagethumbl.setLeft(_savedthumbleft);
mostCurrent._imagethumbr.setLeft((int) (2000));
_imgtoggle = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._imagetarget.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imagepower1.setLeft(_savedpower1left);
mostCurrent._imagepower2.setLeft((int) (2000));
mostCurrent._imagethumbl.setLeft((int) (2000));
mostCurrent._imagethumbr.setLeft(_savedthumbright);
_imgtoggle = anywheresoftware.b4a.keywords.Common.True;
 };
_l4 = (int) (0);
 };
_l4 = (int) (_l4+1);
_l1 = (int) (_l1+1);
_l3 = (int) (_l3+1);
_l2 = (int) (_l2+1);
// Checked at the end of each pass. The flag is cleared before the confirmation dialog, so a NO
// answer does not bring the dialog back on the next pass.
if (_stoprequested) { 
_stoprequested = anywheresoftware.b4a.keywords.Common.False;
_abortprocess();
 };
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("53604893","finished trend loop",0);
// Cleanup runs after the loop ends, whatever set the flag: vibration and audio stop, views return
// to the idle state, the keep-alive is released and the activity finishes.
_cancelvibration();
if (mostCurrent._main.runWithAudio) { 
if (_player.IsPlaying()) { 
_player.Stop();
 };
 };
mostCurrent.numberLabel.setText(BA.ObjectToCharSequence("0000000000000000000"));
mostCurrent._imagepower1.setLeft(_savedpower1left);
mostCurrent._imagepower2.setLeft(_savedpower2left);
mostCurrent._imagethumbl.setLeft(_savedthumbleft);
mostCurrent._imagethumbr.setLeft(_savedthumbright);
mostCurrent._imagepower1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagepower2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagetarget.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagethumbl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagethumbr.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelshowpower1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelshowpower2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.thumbLabelLeft.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.thumbLabelRight.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelshowtarget.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnheal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnheal.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_healrunning = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
mostCurrent._activity.Finish();
return "";
}
/**
 * Opens the content picker for images; the result arrives in _cc_result through the CC event
 * prefix.
 */
public static String  _btnloadimage_click() throws Exception{
_contentchooser.Initialize("CC");
_contentchooser.Show(processBA,"image/*","Choose image");
return "";
}
public static String  _btnmainscreen_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
}
/**
 * Only raises a flag; the loop in _btnheal_click sees it on a pass and asks for confirmation.
 */
public static String  _btnstop_click() throws Exception{
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.LogImpl("53276803","stop button clicked",0);
return "";
}
/**
 * Gets the vibrator system service through reflection and calls its cancel method, stopping
 * vibration started by _timer1_tick or _vibratepattern.
 */
public static String  _cancelvibration() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod("cancel");
return "";
}
/**
 * Handles the picked image. It copies the file to bob.jpg to read the EXIF orientation and size,
 * then fits the target view inside the box recorded on first creation while keeping the image's
 * aspect ratio. It rebuilds the shrunken shade and loads the bitmap into both views, rotated 90
 * degrees when the orientation is 6.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
int _imgheight = 0;
int _imgwidth = 0;
int _swap = 0;
double _imgratio = 0;
int _newwidth = 0;
int _newheight = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _bitmapcanv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap2 = null;
com.rootsoft.imageprocessing.RSImageProcessing _rsi = null;
String _orientation = "";
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exif = null;
anywheresoftware.b4a.keywords.Common.LogImpl("53211266","in image chooser, success val = "+BA.ObjectToString(_success),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Success: Image loaded"),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
// The copy gives ExifUtils a file in the default external directory to read.
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_filename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"bob.jpg");
_exif = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_exif.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"bob.jpg");
_orientation = _exif.getAttribute("Orientation");
anywheresoftware.b4a.keywords.Common.LogImpl("53211279","image orientation = "+_orientation,0);
_imgheight = _exif.getAttributeInt("ImageLength",5);
_imgwidth = _exif.getAttributeInt("ImageWidth",5);
anywheresoftware.b4a.keywords.Common.LogImpl("53211286","width = "+BA.NumberToString(_imgwidth)+" :height = "+BA.NumberToString(_imgheight),0);
// Orientation 6 means the image is rotated, so width and height swap
if (_orientation.equals("6")) { 
_swap = _imgheight;
_imgheight = _imgwidth;
_imgwidth = _swap;
 };
// The ratio is height/width after any swap, and it is compared with the target box's ratio.
_imgratio = _imgheight/(double)_imgwidth;
anywheresoftware.b4a.keywords.Common.LogImpl("53211297","org ratio = "+BA.NumberToString(_targetratio)+" :: img ratio = "+BA.NumberToString(_imgratio),0);
anywheresoftware.b4a.keywords.Common.LogImpl("53211298","org target left = "+BA.NumberToString(_targetleft),0);
// Portrait images fill the box height and are centred; in a 300x200 box, a 3000x4000 image becomes
// 150x200 at left + 75.
if (_imgheight>_imgwidth) { 
anywheresoftware.b4a.keywords.Common.LogImpl("53211300","height greater than width :- portrait",0);
_newheight = _targetheight;
_newwidth = (int) (_newheight/(double)_imgratio);
mostCurrent._imagetarget.setWidth(_newwidth);
mostCurrent._imagetarget.setHeight(_newheight);
mostCurrent._imagetarget.setLeft((int) (_targetleft+(_targetwidth-_newwidth)/(double)2));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("53211306","width greater than height :- landscape",0);
// Landscape images with a smaller ratio than the box fill its width and keep its left, so
// 4000x2000 in 300x200 becomes 300x150. Other landscape images fill the height and are centred, so
// 4000x3000 becomes 266x200 at left + 17.
if (_imgratio<_targetratio) { 
anywheresoftware.b4a.keywords.Common.LogImpl("53211312","in ratio < orgRatio",0);
_newwidth = _targetwidth;
_newheight = (int) (_newwidth*_imgratio);
mostCurrent._imagetarget.setLeft(_targetleft);
anywheresoftware.b4a.keywords.Common.LogImpl("53211317","target width = "+BA.NumberToString(_newwidth)+" :left = "+BA.NumberToString(mostCurrent._imagetarget.getLeft()),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("53211322","in ratio > orgRatio",0);
_newheight = _targetheight;
_newwidth = (int) (_newheight/(double)_imgratio);
mostCurrent._imagetarget.setLeft((int) (_targetleft+(_targetwidth-_newwidth)/(double)2));
 };
mostCurrent._imagetarget.setWidth(_newwidth);
mostCurrent._imagetarget.setHeight(_newheight);
 };
mostCurrent.targetShade.setWidth((int) (mostCurrent._imagetarget.getWidth()/(double)1.1));
mostCurrent.targetShade.setHeight((int) (mostCurrent._imagetarget.getHeight()/(double)1.1));
// Same area bound as in _activity_create, applied to the new target size.
while (mostCurrent.targetShade.getWidth()*mostCurrent.targetShade.getHeight()>=13000) {
mostCurrent.targetShade.setWidth((int) (mostCurrent.targetShade.getWidth()/(double)1.02));
mostCurrent.targetShade.setHeight((int) (mostCurrent.targetShade.getHeight()/(double)1.02));
 }
;
// For orientation 6, the bitmap is loaded into chosenImage with its sides swapped, read back
// through a canvas, rotated 90 degrees and given to both the target and the shade.
if (_orientation.equals("6")) { 
mostCurrent.chosenImage.setHeight(mostCurrent._imagetarget.getWidth());
mostCurrent.chosenImage.setWidth(mostCurrent._imagetarget.getHeight());
mostCurrent.chosenImage.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject()));
_bitmapcanv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bitmapcanv.Initialize((android.view.View)(mostCurrent.chosenImage.getObject()));
_rsi = new com.rootsoft.imageprocessing.RSImageProcessing();
_rsi.Initialize();
_bitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap2 = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _rsi.rotateBitmap((android.graphics.Bitmap)(_bitmapcanv.getBitmap().getObject()), (float) (90)));
mostCurrent._imagetarget.setBitmap((android.graphics.Bitmap)(_bitmap2.getObject()));
mostCurrent.targetShade.setBitmap((android.graphics.Bitmap)(_bitmap2.getObject()));
 }else {
// Otherwise, the shade takes the bitmap of a canvas bound to the target view.
mostCurrent._imagetarget.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject()));
_bitmapcanv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bitmapcanv.Initialize((android.view.View)(mostCurrent._imagetarget.getObject()));
mostCurrent.targetShade.setBitmap((android.graphics.Bitmap)(_bitmapcanv.getBitmap().getObject()));
 };
_imageloaded = anywheresoftware.b4a.keywords.Common.True;
_drawborder((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._imagetarget.getObject())),anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (2));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failure: Image not loaded"),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Draws an unfilled rectangle into the view's own canvas, inset by the stroke width on the right
 * and bottom, then invalidates the view. A 100x80 view with stroke 2 gets a rectangle from 0,0 to
 * 98,78.
 */
public static String  _drawborder(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _color,int _strokewidth) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize((android.view.View)(_v.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),(int) (_v.getWidth()-_strokewidth),(int) (_v.getHeight()-_strokewidth));
_c.DrawRect((android.graphics.Rect)(_r.getObject()),_color,anywheresoftware.b4a.keywords.Common.False,(float) (_strokewidth));
_v.Invalidate();
return "";
}
/**
 * Clears the graph and joins neighbouring points of one precomputed row with 1 dip green segments.
 * x runs only to width-2, so x+1 stays inside a row as wide as the panel, which is how
 * _precalcsinewave builds the rows.
 */
public static String  _drawtrendline(long _snakecount) throws Exception{
int _x = 0;
mostCurrent.graphCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
{
final int step489 = 1;
final int limit489 = (int) (mostCurrent._panelgraph.getWidth()-2);
for (_x = (int) (0) ; (step489 > 0 && _x <= limit489) || (step489 < 0 && _x >= limit489); _x = ((int)(0 + _x + step489))) {
mostCurrent.graphCanvas.DrawLine((float) (_x),(float) (_waverows[(int) (_snakecount)][_x]),(float) (_x+1),(float) (_waverows[(int) (_snakecount)][_x+1]),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 }
};
mostCurrent._panelgraph.Invalidate();
return "";
}
/**
 * Draws half of a precomputed row as points on each call: the left half (0..midx) on even frames
 * and the right half (midx..width-1) on odd ones. The graph is cleared when the phase is 3 on
 * entry, which first happens on the 4th call and then on every 3rd call.
 */
public static String  _drawtrendpoints(long _snakecount) throws Exception{
int _x = 0;
if (_graphphase==3) { 
mostCurrent.graphCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_graphphase = (int) (0);
 };
if (_graphframe==2) { 
_graphframe = (int) (0);
 };
// Alternate frames draw the left half and the right half of the wave
if (_graphframe==0) { 
{
final int step488 = 1;
final int limit488 = (int) (_graphmidx);
for (_x = (int) (0) ; (step488 > 0 && _x <= limit488) || (step488 < 0 && _x >= limit488); _x = ((int)(0 + _x + step488))) {
mostCurrent.graphCanvas.DrawPoint((float) (_x),(float) (_waverows[(int) (_snakecount)][_x]),anywheresoftware.b4a.keywords.Common.Colors.Green);
 }
};
 }else {
{
final int step486 = 1;
final int limit486 = (int) (mostCurrent._panelgraph.getWidth()-1);
// Both halves include column midx, so that column is drawn on every frame.
for (_x = (int) (_graphmidx) ; (step486 > 0 && _x <= limit486) || (step486 < 0 && _x >= limit486); _x = ((int)(0 + _x + step486))) {
mostCurrent.graphCanvas.DrawPoint((float) (_x),(float) (_waverows[(int) (_snakecount)][_x]),anywheresoftware.b4a.keywords.Common.Colors.Green);
 }
};
 };
_graphphase = (int) (_graphphase+1);
_graphframe = (int) (_graphframe+1);
return "";
}
/**
 * Clears the graph and draws row indx as joined segments through ABExtDrawing with linePaint,
 * which _globals sets to green with stroke 2. The static line fields keep the last segment's
 * endpoints.
 */
public static String  _drawwaveform(long _indx) throws Exception{
int _m = 0;
mostCurrent.graphCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
{
final int step480 = 1;
final int limit480 = (int) (mostCurrent._panelgraph.getWidth()-2);
for (_m = (int) (0) ; (step480 > 0 && _m <= limit480) || (step480 < 0 && _m >= limit480); _m = ((int)(0 + _m + step480))) {
_linex1 = _m;
_liney1 = _waverows[(int) (_indx)][_m];
_linex2 = _m+1;
_liney2 = _waverows[(int) (_indx)][_m+1];
mostCurrent.drawing.drawLine(mostCurrent.graphCanvas,_linex1,_liney1,_linex2,_liney2,mostCurrent.linePaint);
}
};
mostCurrent._panelgraph.Invalidate();
return "";
}
/**
 * Creates fresh wrappers for this instance's views and canvases and resets activity-level state.
 * The globals event runs this before activity_create, whose LoadLayout binds the layout's views to
 * these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._labelshowpower1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelshowpower2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.thumbLabelLeft = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.thumbLabelRight = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelshowtarget = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imagepower1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagepower2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagetarget = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.targetShade = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagethumbl = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagethumbr = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.chosenImage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.leftBack = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.rightBack = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.centerBack = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnheal = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnstop = new anywheresoftware.b4a.objects.ButtonWrapper();
_savedpower1left = 0;
_savedpower2left = 0;
_savedtargetleft = 0;
_savedthumbleft = 0;
_savedthumbright = 0;
mostCurrent.graphCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._panelgraph = new anywheresoftware.b4a.objects.PanelWrapper();
// Placeholders of 100 one-entry rows and a one-entry trend array; _btnheal_click and
// _precalcsinewave replace them.
_waverows = new int[(int) (100)][];
{
int d0 = _waverows.length;
int d1 = (int) (1);
for (int i0 = 0;i0 < d0;i0++) {
_waverows[i0] = new int[d1];
}
}
;
_trendvalues = new int[(int) (1)];
;
mostCurrent._panelcircle = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.circleCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._panelbarl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelbarr = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.barLeftCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent.barRightCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent.drawing = new com.AB.ABExtDrawing.ABExtDrawing();
mostCurrent.linePaint = new com.AB.ABExtDrawing.ABExtDrawing.ABPaint();
mostCurrent.linePaint.Initialize();
mostCurrent.linePaint.SetColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent.linePaint.SetStrokeWidth((float) (2));
_linex1 = 0f;
_liney1 = 0f;
_linex2 = 0f;
_liney2 = 0f;
_graphsamples = new float[(int) (0)];
;
_circleradius = 0;
_circlecenterx = 0;
_circlecentery = 0;
mostCurrent.numberLabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.overlayPanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Builds _waverows with one panel-wide row of y values per trend value, using y = sin(x*d)*amp +
 * midline. d is trend/100 of the base frequency, and amp is trend/100 of half the panel height
 * less 2. With a 200x100 panel and trend 50, d is about 0.298 rad per px, amp is 24 and midline is
 * 49, so y runs from 25 to 73; trend 100 spans 1 to 97.
 */
public static String  _precalcsinewave() throws Exception{
double[] _d = null;
double[] _amp = null;
double _freqaverage = 0;
double _halfheight = 0;
double _midline = 0;
int _x = 0;
int _y = 0;
_halfheight = mostCurrent._panelgraph.getHeight()/(double)2-2;
// 2π divided by the width, times 19, gives 19 full cycles across the panel at trend 100.
_freqaverage = 6.28318530717959/(double)mostCurrent._panelgraph.getWidth()*19;
_midline = 1+_halfheight;
_d = new double[(int) (_trendvalues.length)];
;
{
final int step503 = 1;
final int limit503 = (int) (_trendvalues.length-1);
for (_x = (int) (0) ; (step503 > 0 && _x <= limit503) || (step503 < 0 && _x >= limit503); _x = ((int)(0 + _x + step503))) {
_d[_x] = (_trendvalues[_x]/(double)100)*_freqaverage;
 }
};
_amp = new double[(int) (_trendvalues.length)];
;
{
final int step506 = 1;
final int limit506 = (int) (_trendvalues.length-1);
for (_x = (int) (0) ; (step506 > 0 && _x <= limit506) || (step506 < 0 && _x >= limit506); _x = ((int)(0 + _x + step506))) {
_amp[_x] = (_trendvalues[_x]/(double)100)*_halfheight;
 }
};
_waverows = new int[_trendvalues.length][];
{
int d0 = _waverows.length;
int d1 = mostCurrent._panelgraph.getWidth();
for (int i0 = 0;i0 < d0;i0++) {
_waverows[i0] = new int[d1];
}
}
;
{
final int step510 = 1;
final int limit510 = (int) (_trendvalues.length-1);
for (_y = (int) (0) ; (step510 > 0 && _y <= limit510) || (step510 < 0 && _y >= limit510); _y = ((int)(0 + _y + step510))) {
{
final int step511 = 1;
final int limit511 = (int) (mostCurrent._panelgraph.getWidth()-1);
for (_x = (int) (0) ; (step511 > 0 && _x <= limit511) || (step511 < 0 && _x >= limit511); _x = ((int)(0 + _x + step511))) {
_waverows[_y][_x] = (int) (anywheresoftware.b4a.keywords.Common.Sin(_x*_d[_y])*_amp[_y]+_midline);
 }
};
 }
};
return "";
}
/**
 * Builds the same rows as _precalcsinewave but replaces the sine with a parabola, and logs the row
 * count and panel width.
 */
public static String  _precalcsinewaveapprox() throws Exception{
double _freqaverage = 0;
double _halfheight = 0;
double _midline = 0;
double[] _d = null;
double[] _amp = null;
long _waveamount = 0;
int _x = 0;
int _y = 0;
double _p = 0;
double _approx = 0;
_halfheight = mostCurrent._panelgraph.getHeight()/(double)2-2;
_freqaverage = 6.28318531/(double)mostCurrent._panelgraph.getWidth()*19;
_midline = 1+_halfheight;
_d = new double[(int) (_trendvalues.length)];
;
{
final int step467 = 1;
final int limit467 = (int) (_trendvalues.length-1);
for (_x = (int) (0) ; (step467 > 0 && _x <= limit467) || (step467 < 0 && _x >= limit467); _x = ((int)(0 + _x + step467))) {
_d[_x] = (_trendvalues[_x]/(double)100)*_freqaverage;
 }
};
_amp = new double[(int) (_trendvalues.length)];
;
{
final int step470 = 1;
final int limit470 = (int) (_trendvalues.length-1);
for (_x = (int) (0) ; (step470 > 0 && _x <= limit470) || (step470 < 0 && _x >= limit470); _x = ((int)(0 + _x + step470))) {
_amp[_x] = (_trendvalues[_x]/(double)100)*_halfheight;
 }
};
_waveamount = _trendvalues.length;
anywheresoftware.b4a.keywords.Common.LogImpl("53473430","powerArraylenght = "+BA.NumberToString(_waveamount),0);
anywheresoftware.b4a.keywords.Common.LogImpl("53473431","PanelDrawWidth = "+BA.NumberToString(mostCurrent._panelgraph.getWidth()),0);
_waverows = new int[(int) (_waveamount)][];
{
int d0 = _waverows.length;
int d1 = mostCurrent._panelgraph.getWidth();
for (int i0 = 0;i0 < d0;i0++) {
_waverows[i0] = new int[d1];
}
}
;
{
final int step479 = 1;
final int limit479 = (int) (_trendvalues.length-1);
for (_y = (int) (0) ; (step479 > 0 && _y <= limit479) || (step479 < 0 && _y >= limit479); _y = ((int)(0 + _y + step479))) {
{
final int step480 = 1;
final int limit480 = (int) (mostCurrent._panelgraph.getWidth()-1);
for (_x = (int) (0) ; (step480 > 0 && _x <= limit480) || (step480 < 0 && _x >= limit480); _x = ((int)(0 + _x + step480))) {
// Wrap the angle into -Pi..Pi, then use a parabolic sine approximation
_p = _x*_d[_y]%6.28318531;
// The parabola is (4/π)p - (4/π²)p|p|, split by sign; at p = π/2 ≈ 1.5708 it gives 1.5708 *
// (1.27324 - 0.63662) = 1.0, matching the sine.
if (_p>3.14159265) { 
_p = _p-6.28318531;};
if (_p<0) { 
_approx = _p*(0.405284735*_p+1.27323954);
 }else {
_approx = _p*(1.27323954-0.405284735*_p);
 };
// Scaling by amp and adding the midline keeps the row inside the panel, the same way the exact
// version does.
_waverows[_y][_x] = (int) ((_approx*_amp[_y])+_midline);
 }
};
 }
};
return "";
}
/**
 * Sets the process-wide static state to its starting values and creates the chooser, timers, audio
 * streamer, vibrator, player and wake-state objects that outlive single instances.
 */
public static String  _process_globals() throws Exception{
_contentchooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_abortrequested = false;
_stoprequested = false;
_targetwidth = 0;
_targetheight = 0;
_targetratio = 0;
_targetleft = 0;
_imageloaded = false;
_healrunning = false;
_textbuffer = "";
_paused = false;
_stopped = false;
_shotactive = false;
_statustext = "";
_graphphase = 0;
_graphmidx = 0L;
_graphframe = 0;
_audiostreamer = new anywheresoftware.b4a.audio.AudioStreamer();
_tonetimer = new anywheresoftware.b4a.objects.Timer();
_vibratetimer = new anywheresoftware.b4a.objects.Timer();
_toneticks = 0;
_vibrator = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_player = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
/**
 * For a portrait bitmap only, narrows the target view to the bitmap's ratio at the view's current
 * height; a height of 200 and a 300x600 bitmap give a width of 100. Landscape bitmaps leave the
 * view unchanged.
 */
public static String  _fittargetwidth(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// Keep the aspect ratio of portrait bitmaps within the target height
if (_bmp.getHeight()>_bmp.getWidth()) { 
mostCurrent._imagetarget.setWidth((int) (mostCurrent._imagetarget.getHeight()/(double)(_bmp.getHeight()/(double)_bmp.getWidth())));
 };
return "";
}
/**
 * Fills a buffer with length ms of a full-scale 16-bit sine at the given frequency, low byte
 * first, and writes it to the audio streamer. 100 ms gives 1102 samples in 2204 bytes, and 440 Hz
 * repeats every 25.06 samples.
 */
public static String  _writesinetone(int _length,int _frequency) throws Exception{
int _numberofsamples = 0;
double _s = 0;
short _sample = 0;
byte[] _b = null;
int _n = 0;
// sample rate
_s = 11025;
_numberofsamples = (int) ((_length/(double)1000)*_s);
// 16 bit samples, two bytes each
_b = new byte[(int) (_numberofsamples*2)];
{
final int step863 = 1;
final int limit863 = (int) (_numberofsamples-1);
_n = (int) (0) ;
for (;(step863 > 0 && _n <= limit863) || (step863 < 0 && _n >= limit863) ;_n = ((int)(0 + _n + step863)) ) {
_sample = (short) (int) (anywheresoftware.b4a.keywords.Common.Sin(_n*6.283185307179586/(_s/(double)_frequency))*32767);
// Writes the low byte, then the high byte masked with 0xFF00 and shifted down, so negative samples
// keep their two's-complement bytes.
_b[(int) (2*_n)] = (byte) anywheresoftware.b4a.keywords.Common.Bit.And(255,_sample);
_b[(int) (2*_n+1)] = (byte) anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(65280,_sample),8);
 }
};
_audiostreamer.Write(_b);
return "";
}
/**
 * Like _writesinetone, but the buffer holds the tone twice in a row; a 6000 ms request gives 66150
 * samples written twice, 264600 bytes in all.
 */
public static String  _writesinetonepair(int _length,int _frequency) throws Exception{
int _n2 = 0;
int _numberofsamples = 0;
double _s = 0;
short _sample = 0;
byte[] _b = null;
int _n = 0;
// sample rate
_s = 11025;
_numberofsamples = (int) ((_length/(double)1000)*_s);
_b = new byte[(int) (_numberofsamples*4)];
// offset of the repeated copy in the second half of the buffer
_n2 = (int) (_numberofsamples*2);
{
final int step892 = 1;
final int limit892 = (int) (_numberofsamples-1);
_n = (int) (0) ;
for (;(step892 > 0 && _n <= limit892) || (step892 < 0 && _n >= limit892) ;_n = ((int)(0 + _n + step892)) ) {
_sample = (short) (int) (anywheresoftware.b4a.keywords.Common.Sin(_n*6.283185307179586/(_s/(double)_frequency))*32767);
_b[(int) (2*_n)] = (byte) anywheresoftware.b4a.keywords.Common.Bit.And(255,_sample);
_b[(int) (2*_n+1)] = (byte) anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(65280,_sample),8);
_b[(int) (_n2+2*_n)] = _b[(int) (2*_n)];
_b[(int) (_n2+2*_n+1)] = _b[(int) (2*_n+1)];
 }
};
_audiostreamer.Write(_b);
return "";
}
/**
 * Each tick writes a 6-second tone pair at 19 times the tick count, with the count capped at 19:
 * 95 Hz at tick 5 and 361 Hz from tick 19 on. Tick 23 also starts a 30000 ms vibration. Tick 26
 * stops playback, sets the abort flag, disables the timer and cancels the vibration.
 */
public static String  _timer1_tick() throws Exception{
_toneticks = (int) (_toneticks+1);
if (_toneticks==26) { 
_audiostreamer.StopPlaying();
_abortrequested = anywheresoftware.b4a.keywords.Common.True;
_tonetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cancelvibration();
 }else {
_writesinetonepair((int) (6000),(int) (((_toneticks>19) ? 19 : _toneticks)*19));
if (_toneticks==23) { 
_vibrator.Vibrate(processBA,(long) (30000));
 };
 };
return "";
}
/**
 * One-shot: the timer disables itself before starting the session, so it does not tick again while
 * _btnheal_click is looping.
 */
public static String  _timer2_tick() throws Exception{
_vibratetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_btnheal_click();
return "";
}
/**
 * Calls the vibrator service's vibrate(long[], int) through reflection with the pattern
 * {vibrateon, vibrateoff} and repeat index 0, so the pattern repeats until it is cancelled, for
 * example by _cancelvibration.
 */
public static String  _vibratepattern(long _vibrateon,long _vibrateoff) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod4("vibrate",new Object[]{(Object)(new long[]{_vibrateon,_vibrateoff}),(Object)(0)},new String[]{"[J","java.lang.int"});
return "";
}
}
