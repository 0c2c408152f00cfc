/*
 * Runs the main screen of an Android app on the B4A runtime, forwarding Android lifecycle, key,
 * menu and permission callbacks to B4A event subs through processBA and activityBA. onCreate waits
 * for the first layout pass, then initializeProcessGlobals, _globals and activity_create run in
 * that order; activity_create is a resumable sub that, on first start, restores purchases and
 * fetches network time before it loads the layout and builds the remaining controls in code. The
 * image chooser results resize and center the target and two symbol images, and wishes are saved
 * to and restored from zip archives in a my_wishes folder. Static fields hold view geometry, file
 * locations and request flags: the click subs set a flag before starting another activity, and
 * Activity_Resume acts on it when control returns here. Purchases pass through purchaseItem,
 * billing_PurchasesUpdated and HandlePurchase, which write encrypted license files to internal
 * storage.
 */
package zalretra.LawOfAttractionEngine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.rootsoft.imageprocessing.RSImageProcessing;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front; onPause clears it unless dontPause is set, and onResume
	 * sets it again. Every static sub below reaches views through it, so they assume an instance
	 * exists when they run.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width; it stops further polling and lets
	 * afterFirstLayout run only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process; it becomes the
	 * FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so that a later onCreate can
     * finish it and keep one main instance alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
public static Phone.ContentChooser imageChooser;
public static Phone.ContentChooser symbol1Chooser;
public static Phone.ContentChooser symbol2Chooser;
public static boolean pending4;
public static boolean pending5;
/**
 * Geometry of the target and thumbnail image views as laid out by the designer layout, measured
 * once on the first create and used as the box that every loaded image is fitted and centered
 * into.
 */
public static int targetWidth;
public static int targetHeight;
/**
 * Height divided by width of the target box; a 600x400 box gives 0.667, and _cc_result compares
 * each image's own ratio with it to choose width-fit or height-fit.
 */
public static double orgRatio;
public static int targetLeft;
public static int thumbLHeight;
public static boolean targetLoaded;
public static int targetTop;
/**
 * Size and position of the target view after the last image was fitted; these change on each load
 * while the targetWidth group keeps the original box.
 */
public static int targetImgWidth;
public static int targetImgHeight;
public static int targetImgLeft;
public static int targetImgTop;
/**
 * Bitmap last shown in the target view, captured after fitting and rotation.
 */
public static CanvasWrapper.BitmapWrapper targetBitmap;
public static int thumbLWidth;
public static CanvasWrapper.BitmapWrapper thumbLBitmap;
public static double thumbLRatio;
public static int thumbLLeft;
public static int thumbLTop;
/**
 * Snapshot of the left thumbnail's bitmap geometry taken in _runtrend_click just before the run
 * activity starts.
 */
public static int sugarThumbLWidth;
public static int sugarThumbLHeight;
public static int sugarThumbLLeft;
public static int sugarThumbLTop;
public static int sugarThumbRLeft;
public static int thumbRWidth;
public static int thumbRHeight;
public static double thumbRRatio;
public static int thumbRLeft;
public static int thumbRTop;
public static int sugarThumbRWidth;
public static int sugarThumbRHeight;
public static int sugarThumbRTop;
public static CanvasWrapper.BitmapWrapper thumbRBitmap;
/**
 * Folder and file name of the image copy used when saving a wish; empty until a target image has
 * been loaded.
 */
public static String targetDir = "";
public static String targetFileName = "";
public static String symbol1Dir = "";
public static String symbol1FileName = "";
public static String symbol2Dir = "";
public static String symbol2FileName = "";
/**
 * Folder that holds the my_wishes directory; starts as external Download and falls back to
 * internal storage when that cannot be created or written.
 */
public static String baseDir = "";
/**
 * Set only while _extractwishfile replays an archive, so the result subs skip their "Image loaded"
 * message box.
 */
public static boolean targetFromWish;
public static boolean symbol1FromWish;
public static boolean symbol2FromWish;
/**
 * Request flags set by the click subs before another activity is started;
 * ResumableSub_Activity_Resume reads them and clears all four at its end.
 */
public static boolean shotStarted;
public static boolean buyStarted;
public static boolean loadWishRequested;
public static boolean deleteWishRequested;
public static String wishText = "";
public static String publicKey = "";
	/**
	 * Cache of the four XOR key arrays for _decodetext; the first three come from package data and
	 * are built once, the fourth is rebuilt from each call's seed.
	 */
	private static byte[][] bb;
	public static String _test_1 = "";
public static byte[] keyBytes;
public static BillingClientWrapper billingClient;
public static sntp ntpClient;
public static String lifetimeSku = "";
public static String tenDaySku = "";
public static String healBuyItem = "";
public static Phone.PhoneWakeState wakeState;
public static boolean runWithAudio;
public static String selectedWish = "";
public static String chosenWishFile = "";
/**
 * Network time read through ntpClient; set to -1 before each query and left there if the query
 * fails.
 */
public static long serverTicks;
public static RuntimePermissions permissions;
		public Common __c = null;
public ImageViewWrapper _imagetarget = null;
public ImageViewWrapper _imagethumbl = null;
public ImageViewWrapper _imagethumbr = null;
/**
 * Black image views placed under the target and thumbnail boxes so the full box area stays black
 * when a fitted image is smaller than its box.
 */
public ImageViewWrapper overlayTarget = null;
public ImageViewWrapper overlayThumbL = null;
public ImageViewWrapper overlayThumbR = null;
public ButtonWrapper _btnloadimage = null;
public ButtonWrapper _btninstructions = null;
public ButtonWrapper btnRun = null;
public ButtonWrapper btnHidden = null;
public LabelWrapper lblMore = null;
public ButtonWrapper btnLoadSymbol1 = null;
public ButtonWrapper btnLoadSymbol2 = null;
public ButtonWrapper btnBuyLicense = null;
public ButtonWrapper btnLoadWish = null;
public ButtonWrapper btnSaveWish = null;
public ButtonWrapper btnDeleteWish = null;
public LabelWrapper lblPrompt = null;
public EditTextWrapper wishBox = null;
public CompoundButtonWrapper.CheckBoxWrapper _cb_audio = null;
public editbox._cinputbox inputBox = null;
public trendhelp _trendhelp = null;
public utils _utils = null;
public sugarshot _sugarshot = null;
public editbox _editbox = null;
public filechooser _filechooser = null;
public scale _scale = null;
public buyhealing _buyhealing = null;
public deletewish _deletewish = null;

/**
 * True when any of the five activity classes named here has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (sugarshot.mostCurrent != null);
vis = vis | (filechooser.mostCurrent != null);
vis = vis | (buyhealing.mostCurrent != null);
vis = vis | (deletewish.mostCurrent != null);
return vis;}
public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached answers to whether activity_keypress and activity_keyup subs exist, looked up on the
	 * first key event and reused afterwards.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process-wide BA is created only for the first instance in the process; later
        // instances reuse it, and the display density is registered once for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "zalretra.LawOfAttractionEngine", "zalretra.LawOfAttractionEngine.main");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A former instance that was paused but not finished is finished here, so only the new
			// one receives events.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has built activityBA and raised create
        // and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
       			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the old activity BA reference until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here 5 ms later only when the starter helper returns true;
        // otherwise the helper is handed wl to run.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
        
	}
	/**
	 * Polls every 5 ms until the root layout has a real width, then freezes its size and runs
	 * afterFirstLayout, because views cannot be sized from a layout of width 0.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout pass has not happened yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size so later AddView calls with pixel
			// positions match the screen.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process globals and instance globals, then raises
	 * activity_create and activity_resume; a newer instance becoming mostCurrent meanwhile makes
	 * it return early.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalretra.LawOfAttractionEngine", "zalretra.LawOfAttractionEngine.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each newly built activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalretra.LawOfAttractionEngine.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create, which read the choosers,
        // billing client and permissions they create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or been replaced, so resume is raised
		// only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the menu is rebuilt from menuItems
        // after create has added them.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Menu items added during create are kept here and turned into real menu entries in
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection errors are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true takes over menu creation and the stored items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar
				        // appear in the action bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // The click event name is lowercased to match the lowercased sub names that raiseEvent
            // looks up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled here; other items use the listeners attached in
        // onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
        
	}
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Raises <eventName>_click with the item title as sender when a menu item is tapped.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    
    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A hook returning true consumes the key before any B4A sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is answered true at once and the keypress sub runs
			// on a later handler turn.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the sub inline, and its result decides whether the key is
				// consumed.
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
		 * A null or true result from activity_keypress consumes the key; a false result on back
		 * finishes this activity, and on any other key falls back to default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same caching and consume rule as onKeyDown, for the keyup sub.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent lets later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run, so there is nothing to pause yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, activity_pause is raised but the instance stays current and events
        // are not held.
        if (!dontPause) { 
            processBA.setActivityPaused(true);
		    mostCurrent = null;
        }

		// Kept so the next onCreate can finish this instance if it was paused without finishing.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline so it runs after the system's onResume
        	// has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs the posted resume only if the instance it was created for is still mostCurrent, so a
     * replaced instance gets no activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Passes results on to processBA, which hands chooser results such as image picks to the
		// matching B4A event sub.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission; a grant code of 0 is
        // PackageManager.PERMISSION_GRANTED, passed on as true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
    // The flag makes this run once per process, even when several instances are created.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            // main's process globals run first, then each other module's in a fixed order; any
            // exception is rethrown unchecked.
            _process_globals();
            trendhelp._process_globals();
            utils._process_globals();
            sugarshot._process_globals();
            editbox._process_globals();
            filechooser._process_globals();
            scale._process_globals();
            buyhealing._process_globals();
            deletewish._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/**
 * Starts the create sequence as a resumable sub, so it can suspend on Wait For and continue when
 * the awaited event arrives.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each resumable sub is a state machine: resume loops on state, and a Wait For or Sleep stores the
 * state to continue from and returns; the event later calls resume again with its values in
 * result, landing in the state that reads them.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
Object _result = null;
PackageManagerWrapper _pm = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// Only the first create in the process asks for storage permissions, sets up billing and restores
// purchases before the layout is loaded.
if (_firsttime) {
this.state = 3;
}
break;

case 3:
this.state = 4;
permissions.CheckAndRequest(main.processBA, RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
permissions.CheckAndRequest(main.processBA, RuntimePermissions.PERMISSION_READ_EXTERNAL_STORAGE);
billingClient.Initialize(main.processBA,"billing");
Common.LogImpl("","before restore purchases",0);
// Suspends until _restorepurchases completes; execution then continues in state 47, which fetches
// network time and returns to state 4.
Common.WaitFor("complete", main.processBA, this, main._restorepurchases());
this.state = 47;
return;

case 4:
this.state = 5;
// Loads the designer layout and scales the background image to the activity size, then titles the
// screen with the installed version name.
mostCurrent._activity.LoadLayout("wishone",mostCurrent.activityBA);
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmapSample(File.getDirAssets(),"backspace4.jpg",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight()).getObject());
_pm = new PackageManagerWrapper();
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Law Of Attraction Engine V"+_pm.GetVersionName("zalretra.LawOfAttractionEngine")));
break;

case 5:
this.state = 8;
if (_firsttime) {
this.state = 7;
}
break;

case 7:
this.state = 8;
Phone.PhoneWakeState.KeepAlive(main.processBA,true);
// Reads the designer positions and sizes once, before any image changes them; later image loads
// fit into these boxes.
targetWidth = mostCurrent._imagetarget.getWidth();
targetHeight = mostCurrent._imagetarget.getHeight();
// Height over width of the target box; 400 high by 600 wide gives 0.667.
orgRatio = targetHeight/(double)targetWidth;
targetLeft = mostCurrent._imagetarget.getLeft();
targetTop = mostCurrent._imagetarget.getTop();
thumbLWidth = mostCurrent._imagethumbl.getWidth();
thumbLHeight = mostCurrent._imagethumbl.getHeight();
thumbLRatio = thumbLHeight/(double)thumbLWidth;
thumbLLeft = mostCurrent._imagethumbl.getLeft();
thumbLTop = mostCurrent._imagethumbl.getTop();
thumbRWidth = mostCurrent._imagethumbr.getWidth();
thumbRHeight = mostCurrent._imagethumbr.getHeight();
thumbRRatio = thumbRHeight/(double)thumbRWidth;
thumbRLeft = mostCurrent._imagethumbr.getLeft();
thumbRTop = mostCurrent._imagethumbr.getTop();
// Each black overlay is added at its image view's original rectangle, and the image view is then
// brought in front of it.
mostCurrent.overlayTarget.Initialize(mostCurrent.activityBA,"");
mostCurrent.overlayTarget.setEnabled(true);
mostCurrent.overlayTarget.setVisible(true);
mostCurrent.overlayTarget.setColor(Colors.Black);
mostCurrent._activity.AddView((View)(mostCurrent.overlayTarget.getObject()),targetLeft,targetTop,targetWidth,targetHeight);
mostCurrent._imagetarget.BringToFront();
mostCurrent.overlayThumbL.Initialize(mostCurrent.activityBA,"");
mostCurrent.overlayThumbL.setEnabled(true);
mostCurrent.overlayThumbL.setVisible(true);
mostCurrent.overlayThumbL.setColor(Colors.Black);
mostCurrent._activity.AddView((View)(mostCurrent.overlayThumbL.getObject()),thumbLLeft,thumbLTop,thumbLWidth,thumbLHeight);
mostCurrent._imagethumbl.BringToFront();
mostCurrent.overlayThumbR.Initialize(mostCurrent.activityBA,"");
mostCurrent.overlayThumbR.setEnabled(true);
mostCurrent.overlayThumbR.setVisible(true);
mostCurrent.overlayThumbR.setColor(Colors.Black);
mostCurrent._activity.AddView((View)(mostCurrent.overlayThumbR.getObject()),thumbRLeft,thumbRTop,thumbRWidth,thumbRHeight);
mostCurrent._imagethumbr.BringToFront();
break;

case 8:
this.state = 9;
// Every create shows the default sun and moon images in the two thumbnails, scaled to the measured
// thumbnail sizes.
mostCurrent._imagethumbl.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),"sun.jpg",thumbLWidth,thumbLHeight).getObject());
mostCurrent._imagethumbr.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),"moon.jpg",thumbRWidth,thumbRHeight).getObject());
break;

case 9:
this.state = 12;
if (_firsttime) {
this.state = 11;
}
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
Common.LogImpl("","PhoneModel="+Phone.getModel(),0);
// The blank top-left button gets no event name, so taps on it raise no click sub.
mostCurrent.btnHidden.Initialize(mostCurrent.activityBA,"");
mostCurrent.btnHidden.setText(BA.ObjectToCharSequence(""));
mostCurrent.btnHidden.setTextColor(Colors.Magenta);
mostCurrent.btnHidden.setTextSize((float) (9));
mostCurrent._activity.AddView((View)(mostCurrent.btnHidden.getObject()),Common.PerXToCurrent((float) (10),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (10),mostCurrent.activityBA),Common.DipToCurrent(28));
// The second Initialize argument is the event prefix, so a tap raises gotoweb_click; the buttons
// below route to loadwish_click, savewish_click and so on in the same way.
mostCurrent.lblMore.Initialize(mostCurrent.activityBA,"GoToWeb");
mostCurrent.lblMore.setGravity(Gravity.CENTER);
mostCurrent.lblMore.setTextSize((float) (15));
mostCurrent.lblMore.setTextColor(Colors.LightGray);
mostCurrent.lblMore.setText(BA.ObjectToCharSequence("Click for More Manifestation tools"));
mostCurrent._activity.AddView((View)(mostCurrent.lblMore.getObject()),Common.PerXToCurrent((float) (17),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (80),mostCurrent.activityBA),Common.DipToCurrent(25));
mostCurrent.btnLoadWish.Initialize(mostCurrent.activityBA,"LoadWish");
mostCurrent.btnLoadWish.setText(BA.ObjectToCharSequence("Load Wish"));
mostCurrent.btnLoadWish.setTextColor(Colors.Blue);
mostCurrent.btnLoadWish.setTextSize((float) (15));
// Placed 1 dip below the label; the save and delete buttons follow to the right with a gap of 4%
// of the width, each 30% wide.
mostCurrent._activity.AddView((View)(mostCurrent.btnLoadWish.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),(int) (mostCurrent.lblMore.getTop()+mostCurrent.lblMore.getHeight()+Common.DipToCurrent(1)),Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.DipToCurrent(40));
mostCurrent.btnSaveWish.Initialize(mostCurrent.activityBA,"SaveWish");
mostCurrent.btnSaveWish.setText(BA.ObjectToCharSequence("Save Wish"));
mostCurrent.btnSaveWish.setTextColor(Colors.Blue);
mostCurrent.btnSaveWish.setTextSize((float) (15));
mostCurrent._activity.AddView((View)(mostCurrent.btnSaveWish.getObject()),(int) (mostCurrent.btnLoadWish.getLeft()+mostCurrent.btnLoadWish.getWidth()+Common.PerXToCurrent((float) (4),mostCurrent.activityBA)),mostCurrent.btnLoadWish.getTop(),Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.DipToCurrent(40));
mostCurrent.btnDeleteWish.Initialize(mostCurrent.activityBA,"DeleteWish");
mostCurrent.btnDeleteWish.setText(BA.ObjectToCharSequence("Del Wish"));
mostCurrent.btnDeleteWish.setTextColor(Colors.Blue);
mostCurrent.btnDeleteWish.setTextSize((float) (15));
mostCurrent._activity.AddView((View)(mostCurrent.btnDeleteWish.getObject()),(int) (mostCurrent.btnSaveWish.getLeft()+mostCurrent.btnSaveWish.getWidth()+Common.PerXToCurrent((float) (4),mostCurrent.activityBA)),mostCurrent.btnSaveWish.getTop(),Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.DipToCurrent(40));
mostCurrent._btninstructions.Initialize(mostCurrent.activityBA,"Instructions");
mostCurrent._btninstructions.setText(BA.ObjectToCharSequence("Help"));
mostCurrent._btninstructions.setTextColor(Colors.Blue);
mostCurrent._btninstructions.setTextSize((float) (14));
// Help sits directly under the delete button at the same left edge.
mostCurrent._activity.AddView((View)(mostCurrent._btninstructions.getObject()),mostCurrent.btnDeleteWish.getLeft(),(int) (mostCurrent.btnDeleteWish.getTop()+mostCurrent.btnDeleteWish.getHeight()),Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.DipToCurrent(38));
mostCurrent.lblPrompt.Initialize(mostCurrent.activityBA,"");
mostCurrent.lblPrompt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
mostCurrent.lblPrompt.setTextSize((float) (14));
mostCurrent.lblPrompt.setTextColor(Colors.Cyan);
mostCurrent.lblPrompt.setText(BA.ObjectToCharSequence("Enter your Wish text below"));
// The prompt label sits 11 dip below the wish buttons and spans the full width.
mostCurrent._activity.AddView((View)(mostCurrent.lblPrompt.getObject()),Common.PerXToCurrent((float) (2),mostCurrent.activityBA),(int) (mostCurrent.btnLoadWish.getTop()+mostCurrent.btnLoadWish.getHeight()+Common.DipToCurrent(11)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent(25));
mostCurrent.wishBox.Initialize(mostCurrent.activityBA,"textBox");
mostCurrent.wishBox.setTextSize((float) (16));
mostCurrent.wishBox.setColor(Colors.Black);
mostCurrent.wishBox.setSingleLine(false);
mostCurrent.wishBox.setWrap(true);
mostCurrent.wishBox.setTextColor(Colors.White);
mostCurrent.wishBox.setText(BA.ObjectToCharSequence(""));
// The wish box fills from the prompt's bottom edge to 10 dip above the target image, with its
// right edge 5 dip short of the right thumbnail's right edge.
mostCurrent._activity.AddView((View)(mostCurrent.wishBox.getObject()),Common.DipToCurrent(5),(int) (mostCurrent.lblPrompt.getTop()+mostCurrent.lblPrompt.getHeight()),(int) (mostCurrent._imagethumbr.getWidth()+mostCurrent._imagethumbr.getLeft()-Common.DipToCurrent(5)),(int) (mostCurrent._imagetarget.getTop()-mostCurrent.lblPrompt.getTop()-mostCurrent.lblPrompt.getHeight()-Common.DipToCurrent(10)));
// Draws a 4-pixel light gray frame on the wish box.
_drawborder((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent.wishBox.getObject()))),Colors.LightGray,4);
mostCurrent.btnRun.Initialize(mostCurrent.activityBA,"RunTrend");
mostCurrent.btnRun.setText(BA.ObjectToCharSequence("Run"));
mostCurrent.btnRun.setTextColor(Colors.Green);
mostCurrent.btnRun.setTextSize((float) (20));
// Run fills the gap between the thumbnails with 3 px on each side; thumbnails at left 0 and 400,
// each 200 wide, give left 203 and width 194.
mostCurrent._activity.AddView((View)(mostCurrent.btnRun.getObject()),(int) (mostCurrent._imagethumbl.getLeft()+mostCurrent._imagethumbl.getWidth()+3),(int) (mostCurrent._imagethumbl.getTop()+Common.DipToCurrent(30)),(int) (mostCurrent._imagethumbr.getLeft()-mostCurrent._imagethumbl.getWidth()-mostCurrent._imagethumbl.getLeft()-6),Common.DipToCurrent(60));
mostCurrent.btnLoadSymbol1.Initialize(mostCurrent.activityBA,"LoadSym1");
mostCurrent.btnLoadSymbol1.setText(BA.ObjectToCharSequence("Load Symbol"));
mostCurrent.btnLoadSymbol1.setTextColor(Colors.Magenta);
mostCurrent.btnLoadSymbol1.setTextSize((float) (11));
// Symbol buttons are 60% of the thumbnail width and sit 2 dip above it; a 200-pixel thumbnail
// gives a 120-pixel button.
mostCurrent._activity.AddView((View)(mostCurrent.btnLoadSymbol1.getObject()),Common.DipToCurrent(0),(int) (mostCurrent._imagethumbl.getTop()-Common.DipToCurrent(2)-Common.DipToCurrent(50)),(int) ((mostCurrent._imagethumbl.getWidth()*6)/(double)10),Common.DipToCurrent(50));
mostCurrent.btnLoadSymbol2.Initialize(mostCurrent.activityBA,"LoadSym2");
mostCurrent.btnLoadSymbol2.setText(BA.ObjectToCharSequence("Load Symbol"));
mostCurrent.btnLoadSymbol2.setTextColor(Colors.Magenta);
mostCurrent.btnLoadSymbol2.setTextSize((float) (11));
// The right symbol button is right-aligned to the right thumbnail: its left is the thumbnail's
// right edge minus the button width plus 1 dip.
mostCurrent._activity.AddView((View)(mostCurrent.btnLoadSymbol2.getObject()),(int) ((mostCurrent._imagethumbr.getLeft()+mostCurrent._imagethumbr.getWidth())-((mostCurrent._imagethumbr.getWidth()*6)/(double)10)+Common.DipToCurrent(1)),(int) (mostCurrent._imagethumbr.getTop()-Common.DipToCurrent(2)-Common.DipToCurrent(50)),(int) ((mostCurrent._imagethumbr.getWidth()*6)/(double)10),Common.DipToCurrent(50));
mostCurrent._btnloadimage.Initialize(mostCurrent.activityBA,"LoadImage");
mostCurrent._btnloadimage.setText(BA.ObjectToCharSequence("Load Target"));
mostCurrent._btnloadimage.setTextColor(Colors.Magenta);
mostCurrent._btnloadimage.setTextSize((float) (11));
// The Load Target button fills the space left of the target image, 5 px below its top.
mostCurrent._activity.AddView((View)(mostCurrent._btnloadimage.getObject()),Common.DipToCurrent(0),(int) (mostCurrent._imagetarget.getTop()+5),(int) (mostCurrent._imagetarget.getLeft()-3),Common.DipToCurrent(50));
mostCurrent._cb_audio.Initialize(mostCurrent.activityBA,"");
mostCurrent._cb_audio.setText(BA.ObjectToCharSequence("Enable Audio"));
mostCurrent._cb_audio.setTextColor(Colors.Magenta);
mostCurrent._cb_audio.setTextSize((float) (11));
// Audio starts enabled; _runtrend_click copies this check state into runWithAudio.
mostCurrent._cb_audio.setChecked(true);
mostCurrent._activity.AddView((View)(mostCurrent._cb_audio.getObject()),(int) (mostCurrent._imagetarget.getLeft()+mostCurrent._imagetarget.getWidth()+Common.DipToCurrent(1)),mostCurrent._imagetarget.getTop(),Common.PerXToCurrent((float) (22),mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent.btnBuyLicense.Initialize(mostCurrent.activityBA,"btnBuyHealing");
mostCurrent.btnBuyLicense.setText(BA.ObjectToCharSequence("Buy License"));
mostCurrent.btnBuyLicense.setTextColor(Colors.Magenta);
mostCurrent.btnBuyLicense.setTextSize((float) (10));
mostCurrent._activity.AddView((View)(mostCurrent.btnBuyLicense.getObject()),mostCurrent._cb_audio.getLeft(),(int) (mostCurrent._cb_audio.getTop()+mostCurrent._cb_audio.getHeight()+1),Common.PerXToCurrent((float) (20),mostCurrent.activityBA),Common.DipToCurrent(50));
break;

case 13:
this.state = 46;
if (_firsttime) {
this.state = 15;
}
break;

case 15:
this.state = 16;
// On first start the symbols default to the asset images, so a wish can be saved without loading
// any symbol.
symbol1Dir = File.getDirAssets();
symbol1FileName = "sun.jpg";
symbol2Dir = File.getDirAssets();
symbol2FileName = "moon.jpg";
targetDir = "";
targetFileName = "";
// Wishes are first placed under the external Download folder.
baseDir = File.Combine(File.getDirRootExternal(),"Download");
break;

case 16:
this.state = 45;
// A missing my_wishes folder is created; an existing one is probed for write access.
if (!File.IsDirectory(baseDir,"my_wishes")) {
this.state = 18;
break;
}
this.state = 32;
break;

case 18:
this.state = 19;
Common.LogImpl("","my_wishes dir does not exist, make it",0);
break;

case 19:
this.state = 30;
// Sets catchState so an exception in MakeDir lands in state 23, which switches to internal
// storage.
this.catchState = 23;
this.state = 21;
break;

case 21:
this.state = 30;
this.catchState = 23;
File.MakeDir(baseDir,"my_wishes");
break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.LogImpl("","my-wishes dir could not be made in external, trying internal",0);
// External creation failed, so internal storage becomes the wish root and my_wishes is made there
// if needed.
baseDir = File.getDirInternal();
break;

case 24:
this.state = 29;
if (!File.IsDirectory(baseDir,"my_wishes")) {
this.state = 26;
break;
}
this.state = 28;
break;

case 26:
this.state = 29;
Common.LogImpl("","my_wishes dir does not exist, make it in Internal",0);
File.MakeDir(baseDir,"my_wishes");
break;

case 28:
this.state = 29;
Common.LogImpl("","my_wishes dir exists in Internal",0);
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 45;
this.catchState = 0;
break;

case 32:
this.state = 33;
Common.LogImpl("","my_wishes dir exists, check to see if stil have access",0);
break;

case 33:
this.state = 44;
this.catchState = 37;
this.state = 35;
break;

case 35:
this.state = 44;
this.catchState = 37;
// Creating and deleting a my_test folder checks that the existing external folder is still
// writable; a failure in either step jumps to state 37.
File.MakeDir(baseDir,"my_test");
// Waits 300 ms and continues in state 48, which deletes the probe folder while catchState is still
// 37.
Common.Sleep(mostCurrent.activityBA,this,300);
this.state = 48;
return;

case 37:
this.state = 38;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.LogImpl("","could not access already created my_wishes dir in external, need to switch to internal",0);
// The existing external folder cannot be written, so internal storage is used from here on.
baseDir = File.getDirInternal();
break;

case 38:
this.state = 43;
if (!File.IsDirectory(baseDir,"my_wishes")) {
this.state = 40;
break;
}
this.state = 42;
break;

case 40:
this.state = 43;
Common.LogImpl("","my_wishes dir does not exist, make it in Internal",0);
File.MakeDir(baseDir,"my_wishes");
break;

case 42:
this.state = 43;
Common.LogImpl("","my_wishes dir exists in Internal",0);
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 45;
this.catchState = 0;
break;

case 45:
this.state = 46;
break;

case 46:
this.state = -1;
break;

case 47:
this.state = 4;
// Result of _restorepurchases, which returns only null; network time is then started and create
// resumes at layout loading.
_result = result[0];
Common.LogImpl("","after restore purchases",0);
Common.LogImpl("","before get server time",0);
ntpClient._initialize(main.processBA);
_getservertime();
Common.LogImpl("","after get server time",0);
break;

case 48:
this.state = 44;
File.Delete(baseDir,"my_test");
break;

default:
break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
public static boolean _activity_keypress(int _keycode) throws Exception{
// Back first closes an open input box instead of leaving the screen.
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent.inputBox.Visible) {
editbox._hideinputbox(mostCurrent.activityBA,mostCurrent.inputBox);
return true;
}
if (_keycode==KeyCodes.KEYCODE_BACK) {
// Confirmation dialog; any answer other than Yes consumes back and keeps the screen.
int answer = Common.Msgbox2(BA.ObjectToCharSequence("Really want to quit?"),BA.ObjectToCharSequence("Law of Attraction Engine"),"Yes","","Cancel",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (answer != DialogResponse.POSITIVE) {
return true;
}
// On Yes the activity finishes and false is returned, so the key handler's back rule also finishes
// it.
mostCurrent._activity.Finish();
}
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Releases the keep-alive lock taken on first create, so the screen can turn off while paused.
Phone.PhoneWakeState.ReleaseKeepAlive();
Common.LogImpl("","in activity pause",0);
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Results are only logged; denial does not stop the app.
if (_permission.equals(RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE)) { 
if (_result) { 
Common.LogImpl("","External storage write permission granted",0);
 }else {
Common.LogImpl("","External storage write permission NOT granted, exit the program",0);
 };
 };
if (_permission.equals(RuntimePermissions.PERMISSION_READ_EXTERNAL_STORAGE)) { 
if (_result) { 
Common.LogImpl("","External storage read permission granted",0);
 }else {
Common.LogImpl("","External storage read permission NOT granted, exit the program",0);
 };
 };
return "";
}
public static void _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;
Object _result = null;
String _healbuy = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            // This state machine has no try block, so any exception propagates to the caller of
            // resume.
            switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The keep-alive lock is released on every resume.
Phone.PhoneWakeState.ReleaseKeepAlive();
Common.LogImpl("","in activity resume",0);
break;

case 1:
this.state = 4;
// The shot flag leads to no action here; it is only cleared in state 23.
if (shotStarted) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 11;
if (buyStarted) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// The buy flag is cleared before the purchase starts, so a second resume does not start it again.
buyStarted = false;
_healbuy = healBuyItem;
break;

case 7:
this.state = 10;
// An empty healBuyItem means nothing was chosen to buy, and the purchase step is skipped.
if (!_healbuy.equals("")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Waits for _purchaseitem to finish before the load and delete checks run; it continues in state
// 24.
Common.WaitFor("complete", main.processBA, this, main._purchaseitem(_healbuy));
this.state = 24;
return;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
if (loadWishRequested) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
// A load request restores the archive named by selectedWish.
_extractwishfile();
break;

case 14:
this.state = 23;
if (deleteWishRequested) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 22;
// With deleteWishRequested set, an empty chosenWishFile produces a message; a non-empty one does
// nothing further here.
if (chosenWishFile.equals("")) { 
this.state = 19;
}
break;

case 19:
this.state = 22;
Common.Msgbox(BA.ObjectToCharSequence("No Wish File was selected."),BA.ObjectToCharSequence("Wish File Delete"),mostCurrent.activityBA);
break;

case 22:
this.state = 23;
break;

case 23:
this.state = -1;
// All four request flags are cleared together at the end, whichever branch ran.
shotStarted = false;
buyStarted = false;
loadWishRequested = false;
deleteWishRequested = false;
break;

case 24:
this.state = 10;
_result = result[0];
break;

default:
break;
            }
    }
}
}
/**
 * These subs do nothing themselves; the resumable subs below receive these events through Wait
 * For.
 */
public static void _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result2) throws Exception{
}
public static void _billing_connected(BillingClientWrapper.BillingResultWrapper _result2) throws Exception{
}
public static void _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result2) throws Exception{
}
public static void _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result2,List _purchases3) throws Exception{
}
public static void _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result2,List _skudetails) throws Exception{
}
public static void _complete(Object _result) throws Exception{
}
/**
 * Purchase results from a launched billing flow arrive here and are handed to HandlePurchase one
 * at a time.
 */
public static void _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
ResumableSub_billing_PurchasesUpdated rsub = new ResumableSub_billing_PurchasesUpdated(null,_result,_purchases);
rsub.resume(processBA, null);
}
public static class ResumableSub_billing_PurchasesUpdated extends BA.ResumableSub {
public ResumableSub_billing_PurchasesUpdated(main parent,BillingClientWrapper.BillingResultWrapper _result,List _purchases) {
this.parent = parent;
this._result = _result;
this._purchases = _purchases;
}
main parent;
BillingClientWrapper.BillingResultWrapper _result;
List _purchases;
BillingClientWrapper.PurchaseWrapper _p = null;
Object _result2 = null;
BA.IterableList purchaseGroup;
int purchaseCount;
int purchaseIndex;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("","in purchaseupdate event",0);
Common.LogImpl("","purchases = "+BA.ObjectToString(_purchases),0);
break;

case 1:
this.state = 8;
// A failed result skips the whole list.
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
_p = new BillingClientWrapper.PurchaseWrapper();
purchaseGroup = _purchases;
purchaseIndex = 0;
// The purchase count is read once, so the loop covers the list as it was when the event arrived.
purchaseCount = purchaseGroup.getSize();
this.state = 9;
break;

case 6:
this.state = 10;
// Waits for each HandlePurchase to finish before taking the next purchase, so license files are
// written one at a time.
Common.WaitFor("complete", main.processBA, this, main._handlepurchase(_p));
this.state = 11;
return;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;

case 9:
this.state = 7;
if (purchaseIndex < purchaseCount) {
this.state = 6;
// Wraps the raw Purchase at the current index before state 6 hands it on.
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) purchaseGroup.Get(purchaseIndex));
}
break;

case 10:
this.state = 9;
purchaseIndex++;
break;

case 11:
this.state = 10;
_result2 = result[0];
break;

default:
break;
            }
    }
}
}
public static String  _btnbuyhealing_click() throws Exception{
// Setting buyStarted makes the next Activity_Resume purchase whatever healBuyItem holds when
// control returns.
buyStarted = true;
Common.StartActivity(processBA,buyhealing.getObject());
return "";
}
/**
 * Handles the target image chooser; a successful pick is fitted into the original target box,
 * centered, framed, and recorded as the image to save with a wish.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
Common.LogImpl("","in image chooser, success val = "+BA.ObjectToString(_success),0);
if (_success) { 
// Copies the chosen file to internal target.jpg so its EXIF tags can be read from a plain file,
// and so the saved target stays when _extractwishfile later deletes its temporary files.
File.Copy(_dir,_filename,File.getDirInternal(),"target.jpg");
ExifUtils _exif1 = new ExifUtils();
_exif1.Initialize(File.getDirInternal(),"target.jpg");
String _orientation = _exif1.getAttribute("Orientation");
Common.LogImpl("","image orientation = "+_orientation,0);
// Missing tags return the fallback 5, so only a tag reading 0 triggers the format failure below.
int _height = _exif1.getAttributeInt("ImageLength",5);
int _width = _exif1.getAttributeInt("ImageWidth",5);
Common.LogImpl("","width = "+BA.NumberToString(_width)+" :height = "+BA.NumberToString(_height),0);
if (_width==0 || _height==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Fail: Image must be 'jpeg' format."),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
return "";
 };
// Replays from a saved wish skip the success message.
if (!targetFromWish) { 
Common.Msgbox(BA.ObjectToCharSequence("Success: Image loaded"),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
 };
// EXIF orientation 6 means the stored image must be turned 90 degrees clockwise, so width and
// height are swapped to match what is shown; 4000x3000 stored becomes 3000 wide by 4000 high.
if (_orientation.equals("6")) { 
int _temp = _height;
_height = _width;
_width = _temp;
 };
// Height over width of the image as shown; 3000 wide by 4000 high gives 1.333.
double _ratio = _height/(double)_width;
Common.LogImpl("","org ratio = "+BA.NumberToString(orgRatio)+" :: img ratio = "+BA.NumberToString(_ratio),0);
Common.LogImpl("","org target left = "+BA.NumberToString(targetLeft),0);
// Portrait images take the full box height; a square image goes to the landscape branch.
if (_height>_width) { 
Common.LogImpl("","height greater than width :- portrait",0);
// Fits to the box height: a 400-pixel-high box and ratio 1.333 give width (int)(400/1.333) = 300.
int _newwidth = (int) (targetHeight/_ratio);
mostCurrent._imagetarget.setWidth(_newwidth);
mostCurrent._imagetarget.setHeight(targetHeight);
mostCurrent._imagetarget.setLeft((int) (targetLeft+(targetWidth-_newwidth)/2.0));
 }else {
Common.LogImpl("","width greater than height :- landscape",0);
int _newwidth;
int _newheight;
if (_ratio<orgRatio) { 
Common.LogImpl("","in ratio < orgRatio",0);
_newwidth = targetWidth;
_newheight = (int) (_newwidth*_ratio);
mostCurrent._imagetarget.setLeft(targetLeft);
Common.LogImpl("","target width = "+BA.NumberToString(_newwidth)+" :left = "+BA.NumberToString(mostCurrent._imagetarget.getLeft()),0);
 }else {
Common.LogImpl("","in ratio > orgRatio",0);
_newheight = targetHeight;
// Otherwise the box height decides: a 600x400 box and ratio 0.75 give height 400 and width
// (int)(400/0.75) = 533.
_newwidth = (int) (_newheight/_ratio);
mostCurrent._imagetarget.setLeft((int) (targetLeft+(targetWidth-_newwidth)/2.0));
 };
mostCurrent._imagetarget.setWidth(_newwidth);
mostCurrent._imagetarget.setHeight(_newheight);
 };
Common.LogImpl("","new width = "+BA.NumberToString(mostCurrent._imagetarget.getWidth())+" :new height = "+BA.NumberToString(mostCurrent._imagetarget.getHeight()),0);
Common.LogImpl("","before orient 6 check",0);
if (_orientation.equals("6")) { 
// Draw into a hidden, swapped-size view and rotate the result by 90 degrees
ImageViewWrapper _iv = new ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
_iv.setEnabled(true);
_iv.setGravity(Gravity.FILL);
_iv.setVisible(false);
mostCurrent._activity.AddView((View)(_iv.getObject()),0,0,Common.DipToCurrent(20),Common.DipToCurrent(20));
// The helper view gets the target size with sides swapped, so the 90 degree rotation yields a
// bitmap of the target view's shape.
_iv.setHeight(mostCurrent._imagetarget.getWidth());
_iv.setWidth(mostCurrent._imagetarget.getHeight());
_iv.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
CanvasWrapper _cv = new CanvasWrapper();
_cv.Initialize((View)(_iv.getObject()));
RSImageProcessing _rot1 = new RSImageProcessing();
_rot1.Initialize();
// The helper view's drawn bitmap is rotated by 90 degrees and shown in the target view.
CanvasWrapper.BitmapWrapper _bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rot1.rotateBitmap(_cv.getBitmap().getObject(),90.0F));
mostCurrent._imagetarget.setBitmap(_bm.getObject());
// The helper view is removed once its rotated bitmap has been taken.
_iv.RemoveView();
 }else {
mostCurrent._imagetarget.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
 };
// Centers the fitted view in the original box, overriding the left set above: box left 20, width
// 600 and view width 300 give left 170; box top 100, height 400 and view height 300 give top 150.
mostCurrent._imagetarget.setLeft((int) (targetWidth/2.0+targetLeft-mostCurrent._imagetarget.getWidth()/2.0));
mostCurrent._imagetarget.setTop((int) (targetHeight/2.0+targetTop-mostCurrent._imagetarget.getHeight()/2.0));
// Marks a target as present, which run and save require.
targetLoaded = true;
_drawborder((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._imagetarget.getObject()))),Colors.LightGray,2);
// Records the target bitmap and its final geometry after fitting and centering.
targetBitmap = (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), mostCurrent._imagetarget.getBitmap()));
targetImgWidth = mostCurrent._imagetarget.getWidth();
targetImgHeight = mostCurrent._imagetarget.getHeight();
targetImgLeft = mostCurrent._imagetarget.getLeft();
targetImgTop = mostCurrent._imagetarget.getTop();
// Points later saves at the internal copy rather than the picked file.
targetDir = File.getDirInternal();
targetFileName = "target.jpg";
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failure: Image not loaded"),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
 };
return "";
}
public static String  _cinputboxbtn_click() throws Exception{
// The input box button that was tapped carries its role in its tag, which editbox uses to decide
// the input box result.
ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA)));
editbox._button_click(mostCurrent.activityBA,BA.ObjectToString(_b.getTag()),mostCurrent.inputBox,mostCurrent._activity);
return "";
}
public static String  _deletewish_click() throws Exception{
// Clears the last choice, so Activity_Resume sees only what is picked after this tap.
selectedWish = "";
deleteWishRequested = true;
Common.StartActivity(processBA,deletewish.getObject());
return "";
}
/**
 * Draws an unfilled rectangle of stroke width _size onto the view's background; a 200x100 view
 * with size 4 gets the rectangle (0,0)-(196,96), so the stroke stays inside the view on the right
 * and bottom.
 */
public static String  _drawborder(ConcreteViewWrapper _theview,int _color,int _size) throws Exception{
CanvasWrapper _borderframe = new CanvasWrapper();
_borderframe.Initialize((View)(_theview.getObject()));
CanvasWrapper.RectWrapper _rect1 = new CanvasWrapper.RectWrapper();
_rect1.Initialize(0,0,_theview.getWidth()-_size,_theview.getHeight()-_size);
_borderframe.DrawRect(_rect1.getObject(),_color,false,_size);
// Invalidate makes the view repaint with the new frame.
_theview.Invalidate();
return "";
}
/**
 * Starts the network time query as a resumable sub; callers do not wait for it.
 */
public static void _getservertime() throws Exception{
ResumableSub_GetServerTime rsub = new ResumableSub_GetServerTime(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_GetServerTime extends BA.ResumableSub {
public ResumableSub_GetServerTime(main parent) {
this.parent = parent;
}
main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// -1 marks the time as unknown until the query succeeds.
serverTicks = -1L;
Common.WaitFor("complete", main.processBA, this, ntpClient._updateoffsets());
this.state = 5;
return;

case 1:
this.state = 4;
// Only a successful query replaces -1 with the network time.
if (_result) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("","Time updated successfully.",0);
Common.LogImpl("",""+Common.SmartStringFormatter("time",ntpClient._getnetworktime()),0);
serverTicks = ntpClient._getnetworktime();
break;

case 4:
this.state = -1;
Common.LogImpl("","ticks = "+BA.NumberToString(serverTicks),0);
Common.LogImpl("",""+Common.SmartStringFormatter("date",serverTicks),0);
break;

case 5:
this.state = 1;
// The boolean the update returned: true means the offsets were refreshed.
_result = (Boolean) result[0];
break;

default:
break;
            }
    }
}
}
// XOR-decodes the given bytes in place with keys derived from the package info and the given seed
public static String  _decodetext(byte[] _b,int _i) throws Exception{
// The decoding runs in the initializer block of an anonymous Runnable, so it happens when the
// object is built; run is empty and is not called.
new Runnable() {
    {
        // The seed depends only on the second argument, so the same argument always gives the same
        // fourth key.
        int seed = _i / 2 + 649776;
        // The package name, version name and version code keys are built on the first call and
        // kept in bb for later calls.
        if (main.bb == null) {
            main.bb = new byte[4][];
            main.bb[0] = BA.packageName.getBytes("UTF8");
            main.bb[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
            if (main.bb[1].length == 0) {
                main.bb[1] = "".getBytes("UTF8");
            }
            // Only the low 8 bits of the version code are kept as a one-byte key.
            main.bb[2] = new byte[]{(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
        }
        // The seed is split into four bytes, most significant first.
        main.bb[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
        for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
            try {
                for (int index = 0; index < _b.length; index++) {
                    // Each of the four keys is cycled over the data in turn: with a 3-byte key,
                    // byte 5 is XORed with key byte 5 % 3 = 2; XORing again with the same keys
                    // restores the input.
                    _b[index] ^= main.bb[keyIndex][index % main.bb[keyIndex].length];
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void run() {
    }
};
// The array is changed in place and its XORed bytes are read as UTF-8.
return new String(_b, "UTF8");
}
public static String  _globals() throws Exception{
// Creates fresh view wrappers for each new instance; create later initializes them or binds them
// from the layout.
mostCurrent._imagetarget = new ImageViewWrapper();
mostCurrent._imagethumbl = new ImageViewWrapper();
mostCurrent._imagethumbr = new ImageViewWrapper();
mostCurrent.overlayTarget = new ImageViewWrapper();
mostCurrent.overlayThumbL = new ImageViewWrapper();
mostCurrent.overlayThumbR = new ImageViewWrapper();
mostCurrent._btnloadimage = new ButtonWrapper();
mostCurrent._btninstructions = new ButtonWrapper();
mostCurrent.btnRun = new ButtonWrapper();
mostCurrent.btnHidden = new ButtonWrapper();
mostCurrent.lblMore = new LabelWrapper();
mostCurrent.btnLoadSymbol1 = new ButtonWrapper();
mostCurrent.btnLoadSymbol2 = new ButtonWrapper();
mostCurrent.btnBuyLicense = new ButtonWrapper();
mostCurrent.btnLoadWish = new ButtonWrapper();
mostCurrent.btnSaveWish = new ButtonWrapper();
mostCurrent.btnDeleteWish = new ButtonWrapper();
mostCurrent.lblPrompt = new LabelWrapper();
mostCurrent.wishBox = new EditTextWrapper();
mostCurrent._cb_audio = new CompoundButtonWrapper.CheckBoxWrapper();
// The input box used by save and closed by the back key.
mostCurrent.inputBox = new editbox._cinputbox();
return "";
}
public static String  _gotoweb_click() throws Exception{
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("http://www.app-vendor.example/products.html"));
return "";
}
/**
 * Processes one purchase and returns a wrapper the caller can Wait For; completion is signalled
 * when the sub reaches a return.
 */
public static Common.ResumableSubWrapper  _handlepurchase(BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandlePurchase rsub = new ResumableSub_HandlePurchase(null,_p);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_HandlePurchase extends BA.ResumableSub {
public ResumableSub_HandlePurchase(main parent,BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
main parent;
BillingClientWrapper.PurchaseWrapper _p;
String _bob = "";
BillingClientWrapper.BillingResultWrapper _result = null;
RandomAccessFile _raf = null;
String _tempstring = "";
String _tempdate = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("","in handle purchase start",0);
break;

case 1:
this.state = 4;
// Only purchases whose state is 1 (purchased) continue; any other state returns at once.
if (_p.getPurchaseState() != 1) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("","already a purchased item, exit handle purchase",0);
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 4:
this.state = 9;
// The purchase signature is checked against publicKey; a failed check stops here.
if (!billingClient.VerifyPurchase(_p,publicKey)) { 
this.state = 6;
break;
}
this.state = 8;
break;

case 6:
this.state = 9;
Common.LogImpl("","Invalid purchase",0);
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 8:
this.state = 9;
Common.LogImpl("","valid purchase, continue..",0);
break;

case 9:
this.state = 10;
permissions.CheckAndRequest(main.processBA,RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
// The encryption password for the license files is keyBytes as UTF-8 followed by this device's id,
// so a file written here opens only with the same password.
_bob = Common.BytesToString(keyBytes,0,keyBytes.length,"UTF8")+utils.getDeviceId(mostCurrent.activityBA);
Common.LogImpl("",_p.getSku()+": purchased state = "+BA.NumberToString(_p.getPurchaseState()),0);
break;

case 10:
this.state = 23;
// The lifetime SKU writes an encrypted tag to bob.dat; other SKUs go on to the ten-day check.
if (lifetimeSku.equals(_p.getSku())) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
// A lifetime purchase is acknowledged only once; the file is written after the acknowledgement
// whatever its result.
if (!_p.getIsAcknowledged()) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
Common.WaitFor("billing_acknowledgecompleted", main.processBA, this, billingClient.AcknowledgePurchase(main.processBA,_p.getPurchaseToken(),""));
this.state = 48;
return;

case 16:
this.state = 17;
_raf = new RandomAccessFile();
_tempstring = utils.getExpectedLicenseTag(mostCurrent.activityBA);
break;

case 17:
this.state = 22;
if (File.Exists(File.getDirInternal(),"bob.dat")) { 
this.state = 19;
}
break;

case 19:
this.state = 22;
File.Delete(File.getDirInternal(),"bob.dat");
break;

case 22:
this.state = 23;
// Any older bob.dat was deleted above, so the encrypted license tag is written into an empty file.
_raf.Initialize(File.getDirInternal(),"bob.dat",false);
_raf.WriteEncryptedObject(_tempstring,_bob,_raf.CurrentPosition);
_raf.Close();
Common.Msgbox(BA.ObjectToCharSequence("Thank you for purchasing the LifeTime License"),BA.ObjectToCharSequence("License Purchase"),mostCurrent.activityBA);
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 23:
this.state = 47;
// A SKU matching neither identifier ends the sub without writing any file.
if (tenDaySku.equals(_p.getSku())) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
// A ten-day purchase is consumed so it can be bought again; the date file is written only when
// consumption succeeds.
Common.WaitFor("billing_consumecompleted", main.processBA, this, billingClient.Consume(main.processBA,_p.getPurchaseToken(),""));
this.state = 49;
return;

case 26:
this.state = 46;
if (_result.getIsSuccess()) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
Common.LogImpl("","consumed ok..",0);
_raf = new RandomAccessFile();
// The current date is the value stored, encrypted, in bob2.dat.
_tempdate = DateTime.Date(DateTime.getNow());
break;

case 29:
this.state = 34;
if (File.Exists(File.getDirInternal(),"bob2.dat")) { 
this.state = 31;
}
break;

case 31:
this.state = 34;
File.Delete(File.getDirInternal(),"bob2.dat");
break;

case 34:
this.state = 35;
_raf.Initialize(File.getDirInternal(),"bob2.dat",false);
_raf.WriteEncryptedObject(_tempdate,_bob,_raf.CurrentPosition);
_raf.Close();
break;

case 35:
this.state = 45;
// If bob2.dat still does not exist the write is repeated, up to two more times, before an error
// message is shown.
if (!File.Exists(File.getDirInternal(),"bob2.dat")) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
_raf.Initialize(File.getDirInternal(),"bob2.dat",false);
_raf.WriteEncryptedObject(_tempdate,_bob,_raf.CurrentPosition);
_raf.Close();
break;

case 38:
this.state = 41;
if (!File.Exists(File.getDirInternal(),"bob2.dat")) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
_raf.Initialize(File.getDirInternal(),"bob2.dat",false);
_raf.WriteEncryptedObject(_tempdate,_bob,_raf.CurrentPosition);
_raf.Close();
break;

case 41:
this.state = 44;
if (!File.Exists(File.getDirInternal(),"bob2.dat")) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
Common.Msgbox(BA.ObjectToCharSequence("Error Creating License File. App may not have write permissions. Please enable and retry."),BA.ObjectToCharSequence("License Purchase"),mostCurrent.activityBA);
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 44:
this.state = 45;
break;

case 45:
this.state = 46;
Common.Msgbox(BA.ObjectToCharSequence("Thank you for purchasing the 10 Day License"),BA.ObjectToCharSequence("License Purchase"),mostCurrent.activityBA);
break;

case 46:
this.state = 47;
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 47:
this.state = -1;
break;

case 48:
this.state = 16;
// The acknowledgement result is only logged; state 16 writes the file next.
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;

case 49:
this.state = 26;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

default:
break;
            }
    }
}
}
public static String  _instructions_click() throws Exception{
Common.Msgbox(BA.ObjectToCharSequence("Load an image of the target for who the wish is for.\n"+"Enter the Wish text in the Wish Box (Phrase it in a way that it has already happened or is happening right now). End the wish by expressing Gratitude.\n"+"Optionally load two power boost symbols/sigils/images. These can be related to the Wish or general energy/healing images.\n\n"+"Click RUN\n"+"Hold the phone with both hands with both left and right thumbs over the boost images at the bottom.\n"+"Now close your eyes and Visualize as vividly as possible the successful outcome of the Wish and emote the feelings/emotions you would have if it transpired.\n"+"Only Focus on the final outcome and not how it came to pass (Let the Universe determine how to make it happen).\n"+"Hold the phone and stare at the screen for several minutes. You can now lay the phone aside or put it in your pocket.\n\n"+"Let the Wish run for as long as your intuition tells you to. 30 minutes can be enough. You can also run the Wish in short bursts several times a day.\n\n"+"If you have a Radionics Machine or Chi Generator with an Audio input then you can connect the phone audio out to the box to drive it with Radionic tones. You can also play the tones on the phone loud speaker or an external speaker to enhance the Software's power, but they are not pleasant to listen to.\n\n"+"Wishing you Success in attaining what you desire."),BA.ObjectToCharSequence("App Usage Instructions"),mostCurrent.activityBA);
return "";
}
public static String  _loadimage_click() throws Exception{
// The event prefix CC routes the chooser result to _cc_result.
imageChooser.Initialize("CC");
imageChooser.Show(processBA,"image/*","Choose image");
return "";
}
// Opens and closes the existing license file
public static String  _checklicensefile() throws Exception{
if (File.Exists(File.getDirInternal(),"")) { 
Common.BytesToString(keyBytes,0,keyBytes.length,"UTF8");
utils.getDeviceId(mostCurrent.activityBA);
RandomAccessFile _raf = new RandomAccessFile();
_raf.Initialize(File.getDirInternal(),"",false);
_raf.Close();
 };
return "";
}
public static String  _loadsym1_click() throws Exception{
// Symbol1 and Symbol2 route chooser results to _symbol1_result and _symbol2_result.
symbol1Chooser.Initialize("Symbol1");
symbol1Chooser.Show(processBA,"image/*","Choose image");
return "";
}
public static String  _loadsym2_click() throws Exception{
symbol2Chooser.Initialize("Symbol2");
symbol2Chooser.Show(processBA,"image/*","Choose image");
return "";
}
public static String  _loadwish_click() throws Exception{
// Clears the last selection and sets the flag so the next Activity_Resume extracts whatever
// selectedWish then holds.
selectedWish = "";
loadWishRequested = true;
Common.StartActivity(processBA,filechooser.getObject());
return "";
}
public static String  _extractwishfile() throws Exception{
// An empty selectedWish means nothing was picked; nothing is extracted.
if (selectedWish.equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("No File was selected"),BA.ObjectToCharSequence("Wish File Select"),mostCurrent.activityBA);
return "";
 };
Common.Msgbox(BA.ObjectToCharSequence("Wish File selected = "+selectedWish),BA.ObjectToCharSequence("Wish File Select"),mostCurrent.activityBA);
// The archive is opened as a file name inside the my_wishes folder under baseDir.
String _tempdir = baseDir+"/my_wishes/";
// Leftover files from an earlier save or extract are removed first, so only files from this
// archive are checked below.
if (File.Exists(_tempdir,"trend.txt")) { 
File.Delete(_tempdir,"trend.txt");
 };
if (File.Exists(_tempdir,"target.jpg")) { 
File.Delete(_tempdir,"target.jpg");
 };
if (File.Exists(_tempdir,"power.jpg")) { 
File.Delete(_tempdir,"power.jpg");
 };
if (File.Exists(_tempdir,"powerboost1.jpg")) { 
File.Delete(_tempdir,"powerboost1.jpg");
 };
if (File.Exists(_tempdir,"powerboost2.jpg")) { 
File.Delete(_tempdir,"powerboost2.jpg");
 };
if (File.Exists(_tempdir,"target.txt")) { 
File.Delete(_tempdir,"target.txt");
 };
ArchiverForB4A _unzip = new ArchiverForB4A();
boolean _listed;
try {
// Listing the entries first checks that the file is a readable zip; a failure shows an error and
// stops.
_unzip.ListZipEntries(processBA,_tempdir,selectedWish);
_listed = true;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_listed = false;
 };
if (!_listed) {
Common.Msgbox(BA.ObjectToCharSequence("Failed to extract files from saved wish file."),BA.ObjectToCharSequence("Wish Extraction Error"),mostCurrent.activityBA);
return "";
}
// Extracts into the same my_wishes folder and returns the number of entries extracted.
int _unzippedcount = _unzip.UnZip(processBA,_tempdir,selectedWish,_tempdir,"Updatez");
// Archives with 4 to 6 entries are accepted; each missing expected file gets its own error
// message.
if (_unzippedcount>=4 && _unzippedcount<=6) { 
if (File.Exists(_tempdir,"trend.txt")) { 
File.TextReaderWrapper _t = new File.TextReaderWrapper();
_t.Initialize(File.OpenInput(_tempdir,"trend.txt").getObject());
wishText = _t.ReadAll();
_t.Close();
// Puts the saved wish text back into the wish box.
mostCurrent.wishBox.setText(BA.ObjectToCharSequence(wishText));
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failed to extract files from saved wish file."),BA.ObjectToCharSequence("Wish Extraction Error"),mostCurrent.activityBA);
 };
if (File.Exists(_tempdir,"target.jpg")) { 
// The target is loaded through the normal chooser result with the FromWish flag set so its success
// message is skipped.
targetFromWish = true;
_cc_result(true,_tempdir,"target.jpg");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failed to extract files from saved wish file."),BA.ObjectToCharSequence("Wish Extraction Error"),mostCurrent.activityBA);
 };
if (File.Exists(_tempdir,"power.jpg")) { 
// power.jpg fills the left symbol and powerboost1.jpg the right one, matching the names used by
// _savewish_click.
symbol1FromWish = true;
_symbol1_result(true,_tempdir,"power.jpg");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failed to extract files from saved wish file."),BA.ObjectToCharSequence("Wish Extraction Error"),mostCurrent.activityBA);
 };
if (File.Exists(_tempdir,"powerboost1.jpg")) { 
symbol2FromWish = true;
_symbol2_result(true,_tempdir,"powerboost1.jpg");
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failed to extract files from saved wish file."),BA.ObjectToCharSequence("Wish Extraction Error"),mostCurrent.activityBA);
 };
// Flags are reset after all three images are loaded, so later chooser picks show their messages
// again.
targetFromWish = false;
symbol1FromWish = false;
symbol2FromWish = false;
// The extracted files are deleted; the result subs have already copied each image into internal
// storage.
if (File.Exists(_tempdir,"trend.txt")) { 
File.Delete(_tempdir,"trend.txt");
 };
if (File.Exists(_tempdir,"target.jpg")) { 
File.Delete(_tempdir,"target.jpg");
 };
if (File.Exists(_tempdir,"power.jpg")) { 
File.Delete(_tempdir,"power.jpg");
 };
if (File.Exists(_tempdir,"powerboost1.jpg")) { 
File.Delete(_tempdir,"powerboost1.jpg");
 };
if (File.Exists(_tempdir,"powerboost2.jpg")) { 
File.Delete(_tempdir,"powerboost2.jpg");
 };
if (File.Exists(_tempdir,"target.txt")) { 
File.Delete(_tempdir,"target.txt");
 };
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failed to extract files from saved wish file."),BA.ObjectToCharSequence("Wish Extraction Error"),mostCurrent.activityBA);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process from initializeProcessGlobals, resetting all shared state before any
// create.
imageChooser = new Phone.ContentChooser();
symbol1Chooser = new Phone.ContentChooser();
symbol2Chooser = new Phone.ContentChooser();
pending4 = false;
pending5 = false;
targetWidth = 0;
targetHeight = 0;
orgRatio = 0.0;
targetLeft = 0;
targetTop = 0;
targetLoaded = false;
targetImgWidth = 0;
targetImgHeight = 0;
targetImgLeft = 0;
targetImgTop = 0;
targetBitmap = new CanvasWrapper.BitmapWrapper();
thumbLWidth = 0;
thumbLHeight = 0;
thumbLRatio = 0.0;
thumbLLeft = 0;
thumbLTop = 0;
sugarThumbLWidth = 0;
sugarThumbLHeight = 0;
sugarThumbLLeft = 0;
sugarThumbLTop = 0;
thumbLBitmap = new CanvasWrapper.BitmapWrapper();
thumbRWidth = 0;
thumbRHeight = 0;
thumbRRatio = 0.0;
thumbRLeft = 0;
thumbRTop = 0;
sugarThumbRWidth = 0;
sugarThumbRHeight = 0;
sugarThumbRLeft = 0;
sugarThumbRTop = 0;
thumbRBitmap = new CanvasWrapper.BitmapWrapper();
targetDir = "";
targetFileName = "";
symbol1Dir = "";
symbol1FileName = "";
symbol2Dir = "";
symbol2FileName = "";
baseDir = "";
targetFromWish = false;
symbol1FromWish = false;
symbol2FromWish = false;
shotStarted = false;
buyStarted = false;
loadWishRequested = false;
deleteWishRequested = false;
publicKey = "";
// The billing key, key bytes and SKU identifiers are decoded here at process start, so every later
// purchase check reads these statics.
publicKey = _decodetext(new byte[]{}, 147107);
_test_1 = "";
keyBytes = _decodetext(new byte[]{}, 694340).getBytes();
billingClient = new BillingClientWrapper();
ntpClient = new sntp();
lifetimeSku = _decodetext(new byte[]{}, 901713);
tenDaySku = _decodetext(new byte[]{}, 778529);
healBuyItem = "";
wakeState = new Phone.PhoneWakeState();
runWithAudio = false;
wishText = "";
selectedWish = "";
chosenWishFile = "";
serverTicks = 0L;
permissions = new RuntimePermissions();
return "";
}
/**
 * Starts a purchase and returns a wrapper the caller can Wait For; the purchase itself arrives
 * later through billing_PurchasesUpdated.
 */
public static Common.ResumableSubWrapper  _purchaseitem(String _item) throws Exception{
ResumableSub_purchaseItem rsub = new ResumableSub_purchaseItem(null,_item);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_purchaseItem extends BA.ResumableSub {
public ResumableSub_purchaseItem(main parent,String _item) {
this.parent = parent;
this._item = _item;
}
main parent;
String _item;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _sf = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("","going to purchase item :> "+_item,0);
// Waits for the billing connection; continues in state 17 with the connection result.
Common.WaitFor("billing_connected", main.processBA, this, billingClient.ConnectIfNeeded(main.processBA));
this.state = 17;
return;

case 1:
this.state = 16;
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("","billing client connection good",0);
// Queries the details of just this one in-app item.
_sf = billingClient.QuerySkuDetails(main.processBA,"inapp",Common.ArrayToList(new Object[]{_item}));
Common.WaitFor("billing_skuquerycompleted", main.processBA, this, _sf);
this.state = 18;
return;

case 4:
this.state = 15;
// The flow is launched only when the query succeeded and returned exactly one product.
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
break;
}
this.state = 14;
break;

case 6:
this.state = 7;
Common.LogImpl("","launching billing flow",0);
// Launching the flow only opens the purchase dialog; its success means the dialog started.
_result = billingClient.LaunchBillingFlow(main.processBA,(BillingClientWrapper.SkuDetailsWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (ProductDetails)(_skudetails.Get(0)))));
break;

case 7:
this.state = 12;
if (_result.getIsSuccess()) { 
this.state = 9;
break;
}
this.state = 11;
break;

case 9:
this.state = 12;
Common.LogImpl("","item purchase:> "+_item+"",0);
// A launched flow returns here without the error toast.
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 11:
this.state = 12;
Common.LogImpl("","failed to purchase item, bill result = "+BA.ObjectToString(_result),0);
break;

case 12:
this.state = 15;
break;

case 14:
this.state = 15;
Common.LogImpl("","failed to query SKU = "+BA.ObjectToString(_result),0);
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
// Every failure path ends here with a toast, then returns null.
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),true);
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 17:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 18:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
break;

default:
break;
            }
    }
}
}
/**
 * Checks the store's purchases for this user and rewrites bob.dat for a verified lifetime
 * purchase; the wrapper lets create Wait For it.
 */
public static Common.ResumableSubWrapper  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(main parent) {
this.parent = parent;
}
main parent;
String _bob = "";
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
RandomAccessFile _raf = null;
String _tempstring = "";
BA.IterableList purchaseGroup;
int purchaseCount;
int purchaseIndex;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("","in restore purcahses",0);
// Write permission is requested, but the sub goes on without waiting for the answer.
permissions.CheckAndRequest(main.processBA,RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
// Same password as in HandlePurchase, so the rewritten bob.dat matches one written at purchase
// time.
_bob = Common.BytesToString(keyBytes,0,keyBytes.length,"UTF8")+utils.getDeviceId(mostCurrent.activityBA);
Common.LogImpl("","before wait for billing connection",0);
Common.WaitFor("billing_connected", main.processBA, this, billingClient.ConnectIfNeeded(main.processBA));
this.state = 31;
return;

case 1:
this.state = 30;
if (_result.getIsSuccess()) { 
this.state = 3;
break;
}
this.state = 29;
break;

case 3:
this.state = 4;
// Queries in-app purchases; continues in state 32 with the result and the purchase list.
Common.WaitFor("billing_purchasesquerycompleted", main.processBA, this, billingClient.QueryPurchases(main.processBA,"inapp"));
this.state = 32;
return;

case 4:
this.state = 27;
if (_result.getIsSuccess()) { 
this.state = 6;
break;
}
this.state = 26;
break;

case 6:
this.state = 7;
Common.LogImpl("",BA.ObjectToString(_purchases),0);
break;

case 7:
this.state = 24;
_p = new BillingClientWrapper.PurchaseWrapper();
purchaseGroup = _purchases;
purchaseIndex = 0;
purchaseCount = purchaseGroup.getSize();
this.state = 33;
break;

case 9:
this.state = 10;
Common.LogImpl("",_p.getSku()+", Purchased? "+BA.ObjectToString(_p.getPurchaseState()==1),0);
Common.LogImpl("",_p.getSku()+", Purchased? = "+BA.NumberToString(_p.getPurchaseState()),0);
break;

case 10:
this.state = 23;
// Only purchased items with a valid signature are considered.
if (_p.getPurchaseState()==1 && billingClient.VerifyPurchase(_p,publicKey)) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 22;
// Only the lifetime SKU is restored; ten-day purchases are skipped here.
if (lifetimeSku.equals(_p.getSku())) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_raf = new RandomAccessFile();
_tempstring = utils.getExpectedLicenseTag(mostCurrent.activityBA);
break;

case 16:
this.state = 21;
if (File.Exists(File.getDirInternal(),"bob.dat")) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
File.Delete(File.getDirInternal(),"bob.dat");
break;

case 21:
this.state = 22;
_raf.Initialize(File.getDirInternal(),"bob.dat",false);
_raf.WriteEncryptedObject(_tempstring,_bob,_raf.CurrentPosition);
_raf.Close();
// Returns on the first lifetime match, so later purchases in the list are not examined.
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 22:
this.state = 23;
break;

case 23:
// Moves to the next purchase through state 34.
this.state = 34;
break;

case 24:
this.state = 27;
break;

case 26:
this.state = 27;
// Connection or query failures are logged and the sub returns without touching any file.
Common.LogImpl("","cant access google servers, local files will be checked.",0);
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
Common.LogImpl("","cant access google servers, local files will be checked.",0);
break;

case 30:
this.state = -1;
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 31:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("","after wait for billing connection",0);
break;

case 32:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
// result holds the billing result first and the purchase list second.
Common.LogImpl("","Query completed: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;

case 33:
this.state = 24;
if (purchaseIndex < purchaseCount) {
this.state = 9;
_p = (BillingClientWrapper.PurchaseWrapper) (AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(purchaseGroup.Get(purchaseIndex))));
}
break;

case 34:
this.state = 33;
purchaseIndex++;
break;

default:
break;
            }
    }
}
}
public static String  _resetlicensefile() throws Exception{
Common.BytesToString(keyBytes,0,keyBytes.length,"UTF8");
utils.getDeviceId(mostCurrent.activityBA);
RandomAccessFile _raf = new RandomAccessFile();
if (File.Exists(File.getDirInternal(),"")) { 
File.Delete(File.getDirInternal(),"");
 };
_raf.Initialize(File.getDirInternal(),"",false);
_raf.Close();
return "";
}
public static String  _runtrend_click() throws Exception{
Common.LogImpl("","in run trend ticks = "+BA.NumberToString(serverTicks),0);
// Run requires a loaded target image and at least 3 characters of wish text.
if (!targetLoaded) { 
Common.Msgbox(BA.ObjectToCharSequence("Please load an image of the Person/Target you are running the Wish for before clicking RUN"),BA.ObjectToCharSequence("Run Error"),mostCurrent.activityBA);
return "";
 };
wishText = mostCurrent.wishBox.getText();
if ((wishText).equals("") == false && wishText.length()>=3) { 
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Please enter your whish text in the text box before clicking RUN"),BA.ObjectToCharSequence("Run Error"),mostCurrent.activityBA);
return "";
 };
// Run stops silently when the two utils license results are equal.
if (utils.denyAccess(mostCurrent.activityBA)==utils.checkLicense(mostCurrent.activityBA)) { 
return "";
 };
runWithAudio = false;
if (mostCurrent._cb_audio.getChecked()) { 
runWithAudio = true;
 };
shotStarted = true;
// Snapshots both thumbnail bitmaps and their current geometry into static fields before the run
// activity starts.
thumbLBitmap = (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), mostCurrent._imagethumbl.getBitmap()));
sugarThumbLWidth = mostCurrent._imagethumbl.getWidth();
sugarThumbLHeight = mostCurrent._imagethumbl.getHeight();
sugarThumbLLeft = mostCurrent._imagethumbl.getLeft();
sugarThumbLTop = mostCurrent._imagethumbl.getTop();
thumbRBitmap = (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), mostCurrent._imagethumbr.getBitmap()));
sugarThumbRWidth = mostCurrent._imagethumbr.getWidth();
sugarThumbRHeight = mostCurrent._imagethumbr.getHeight();
sugarThumbRLeft = mostCurrent._imagethumbr.getLeft();
sugarThumbRTop = mostCurrent._imagethumbr.getTop();
// shotStarted, set above, is cleared by the next Activity_Resume.
Common.StartActivity(processBA,sugarshot.getObject());
return "";
}
public static String  _savewish_click() throws Exception{
if (!targetLoaded) { 
Common.Msgbox(BA.ObjectToCharSequence("Please load an image of the Person/Target you are running the Wish for before clicking SAVE"),BA.ObjectToCharSequence("Save Error"),mostCurrent.activityBA);
return "";
 };
wishText = mostCurrent.wishBox.getText();
if ((wishText).equals("") == false && wishText.length()>=3) { 
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Please enter your whish text in the text box before clicking SAVE"),BA.ObjectToCharSequence("Save Error"),mostCurrent.activityBA);
return "";
 };
selectedWish = "";
// Four buttons are hidden while the input box is shown and shown again after it closes.
mostCurrent._btnloadimage.setVisible(false);
mostCurrent.btnLoadSymbol1.setVisible(false);
mostCurrent.btnLoadSymbol2.setVisible(false);
mostCurrent.btnBuyLicense.setVisible(false);
// Waits for the user's answer; only OK takes the entered name.
int _answer = editbox._showinputbox(mostCurrent.activityBA,mostCurrent.inputBox,mostCurrent._activity,"Enter file name you whish to save under","Enter text here","OK","Cancel",1);
if (_answer == DialogResponse.POSITIVE) { 
selectedWish = mostCurrent.inputBox.Result;
 };
mostCurrent._btnloadimage.setVisible(true);
mostCurrent.btnLoadSymbol1.setVisible(true);
mostCurrent.btnLoadSymbol2.setVisible(true);
mostCurrent.btnBuyLicense.setVisible(true);
if (selectedWish.length()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("No file name entered"),BA.ObjectToCharSequence("File Name Error"),mostCurrent.activityBA);
return "";
 };
// Saved wishes go in the my_wishes folder under baseDir, chosen during the first create.
String _dir = baseDir+"/my_wishes/";
if (File.Exists(_dir,selectedWish)) { 
// Only a CANCEL response aborts; any other answer deletes and overwrites the existing archive.
if (Common.Msgbox2(BA.ObjectToCharSequence("File '"+selectedWish+"' Already Exists. Overwrite it??"),BA.ObjectToCharSequence("Wish Save"),"YES","","",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.CANCEL) { 
return "";
 };
 };
if (File.Exists(_dir,selectedWish)) { 
File.Delete(_dir,selectedWish);
 };
if (File.Exists(_dir,"trend.txt")) { 
File.Delete(_dir,"trend.txt");
 };
File.TextWriterWrapper _t = new File.TextWriterWrapper();
// The wish text goes to trend.txt, the name _extractwishfile reads back.
_t.Initialize(File.OpenOutput(_dir,"trend.txt",false).getObject());
_t.WriteLine(wishText);
_t.Close();
// The target and both symbols are copied under fixed names so every archive has the same layout;
// default symbols come from the assets folder.
File.Copy(targetDir,targetFileName,_dir,"target.jpg");
File.Copy(symbol1Dir,symbol1FileName,_dir,"power.jpg");
File.Copy(symbol2Dir,symbol2FileName,_dir,"powerboost1.jpg");
String[] _filestozip = new String[4];
Arrays.fill(_filestozip,"");
_filestozip[0] = "target.jpg";
_filestozip[1] = "power.jpg";
_filestozip[2] = "powerboost1.jpg";
_filestozip[3] = "trend.txt";
// The zip must report exactly 4 files, otherwise the save is reported as failed.
if (new ArchiverForB4A().ZipFiles(processBA,_dir,_filestozip,_dir,selectedWish,"zippy") != 4) { 
Common.Msgbox(BA.ObjectToCharSequence("Failed to to save Wish"),BA.ObjectToCharSequence("Archiving Error"),mostCurrent.activityBA);
return "";
 };
// The temporary copies are removed once the archive is written.
if (File.Exists(_dir,"trend.txt")) { 
File.Delete(_dir,"trend.txt");
 };
if (File.Exists(_dir,"target.jpg")) { 
File.Delete(_dir,"target.jpg");
 };
if (File.Exists(_dir,"power.jpg")) { 
File.Delete(_dir,"power.jpg");
 };
if (File.Exists(_dir,"powerboost1.jpg")) { 
File.Delete(_dir,"powerboost1.jpg");
 };
Common.Msgbox(BA.ObjectToCharSequence("Wish File '"+selectedWish+"' has been saved."),BA.ObjectToCharSequence("Wish Archiver"),mostCurrent.activityBA);
return "";
}
/**
 * Handles the left symbol pick the same way _cc_result handles the target, but fits into the left
 * thumbnail box using thumbLRatio and copies to internal power1.jpg.
 */
public static String  _symbol1_result(boolean _success,String _dir,String _filename) throws Exception{
Common.LogImpl("","in symbol1 chooser, success val = "+BA.ObjectToString(_success),0);
if (_success) { 
File.Copy(_dir,_filename,File.getDirInternal(),"power1.jpg");
ExifUtils _exif1 = new ExifUtils();
_exif1.Initialize(File.getDirInternal(),"power1.jpg");
String _orientation = _exif1.getAttribute("Orientation");
Common.LogImpl("","image orientation = "+_orientation,0);
int _height = _exif1.getAttributeInt("ImageLength",5);
int _width = _exif1.getAttributeInt("ImageWidth",5);
Common.LogImpl("","width = "+BA.NumberToString(_width)+" :height = "+BA.NumberToString(_height),0);
if (_width==0 || _height==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Fail: Image must be 'jpeg' format."),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
return "";
 };
if (!symbol1FromWish) { 
Common.Msgbox(BA.ObjectToCharSequence("Success: Image loaded"),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
 };
if (_orientation.equals("6")) { 
int _temp = _height;
_height = _width;
_width = _temp;
 };
double _ratio = _height/(double)_width;
Common.LogImpl("","org ratio = "+BA.NumberToString(orgRatio)+" :: img ratio = "+BA.NumberToString(_ratio),0);
Common.LogImpl("","org power1 left = "+BA.NumberToString(thumbLLeft),0);
if (_height>_width) { 
Common.LogImpl("","height greater than width :- portrait",0);
// A 200-pixel-high box and ratio 1.333 give width (int)(200/1.333) = 150.
int _newwidth = (int) (thumbLHeight/_ratio);
mostCurrent._imagethumbl.setWidth(_newwidth);
mostCurrent._imagethumbl.setHeight(thumbLHeight);
mostCurrent._imagethumbl.setLeft((int) (thumbLLeft+(thumbLWidth-_newwidth)/2.0));
 }else {
Common.LogImpl("","width greater than height :- landscape",0);
int _newwidth;
int _newheight;
// The left thumbnail box's own ratio, not the target's, decides between width-fit and height-fit.
if (_ratio<thumbLRatio) { 
Common.LogImpl("","in ratio < orgRatio",0);
_newwidth = thumbLWidth;
_newheight = (int) (_newwidth*_ratio);
mostCurrent._imagethumbl.setLeft(thumbLLeft);
Common.LogImpl("","power1 width = "+BA.NumberToString(_newwidth)+" :left = "+BA.NumberToString(mostCurrent._imagethumbl.getLeft()),0);
 }else {
Common.LogImpl("","in ratio > orgRatio",0);
_newheight = thumbLHeight;
_newwidth = (int) (_newheight/_ratio);
mostCurrent._imagethumbl.setLeft((int) (thumbLLeft+(thumbLWidth-_newwidth)/2.0));
 };
mostCurrent._imagethumbl.setWidth(_newwidth);
mostCurrent._imagethumbl.setHeight(_newheight);
 };
Common.LogImpl("","before orient 6 check",0);
if (_orientation.equals("6")) { 
ImageViewWrapper _iv = new ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
_iv.setEnabled(true);
_iv.setGravity(Gravity.FILL);
_iv.setVisible(false);
mostCurrent._activity.AddView((View)(_iv.getObject()),0,0,Common.DipToCurrent(20),Common.DipToCurrent(20));
_iv.setHeight(mostCurrent._imagethumbl.getWidth());
_iv.setWidth(mostCurrent._imagethumbl.getHeight());
_iv.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
CanvasWrapper _cv = new CanvasWrapper();
_cv.Initialize((View)(_iv.getObject()));
RSImageProcessing _rot1 = new RSImageProcessing();
_rot1.Initialize();
CanvasWrapper.BitmapWrapper _bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rot1.rotateBitmap(_cv.getBitmap().getObject(),90.0F));
mostCurrent._imagethumbl.setBitmap(_bm.getObject());
_iv.RemoveView();
 }else {
mostCurrent._imagethumbl.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
 };
// Centers in the original left box: width 200 at left 0 and image width 150 give left 25.
mostCurrent._imagethumbl.setLeft((int) (thumbLWidth/2.0+thumbLLeft-mostCurrent._imagethumbl.getWidth()/2.0));
mostCurrent._imagethumbl.setTop((int) (thumbLHeight/2.0+thumbLTop-mostCurrent._imagethumbl.getHeight()/2.0));
ConcreteViewWrapper _vw1 = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._imagethumbl.getObject())));
_drawborder(_vw1,Colors.LightGray,2);
// Later saves copy the symbol from the internal power1.jpg.
symbol1Dir = File.getDirInternal();
symbol1FileName = "power1.jpg";
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failure: Image not loaded"),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Same flow for the right symbol, fitted into the right thumbnail box using thumbRRatio and copied
 * to internal power2.jpg.
 */
public static String  _symbol2_result(boolean _success,String _dir,String _filename) throws Exception{
Common.LogImpl("","in symbol1 chooser, success val = "+BA.ObjectToString(_success),0);
if (_success) { 
// The internal copy power2.jpg keeps the right symbol separate from the left one in power1.jpg.
File.Copy(_dir,_filename,File.getDirInternal(),"power2.jpg");
ExifUtils _exif1 = new ExifUtils();
_exif1.Initialize(File.getDirInternal(),"power2.jpg");
String _orientation = _exif1.getAttribute("Orientation");
Common.LogImpl("","image orientation = "+_orientation,0);
int _height = _exif1.getAttributeInt("ImageLength",5);
int _width = _exif1.getAttributeInt("ImageWidth",5);
Common.LogImpl("","width = "+BA.NumberToString(_width)+" :height = "+BA.NumberToString(_height),0);
if (_width==0 || _height==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Fail: Image must be 'jpeg' format."),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
return "";
 };
if (!symbol2FromWish) { 
Common.Msgbox(BA.ObjectToCharSequence("Success: Image loaded"),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
 };
if (_orientation.equals("6")) { 
int _temp = _height;
_height = _width;
_width = _temp;
 };
double _ratio = _height/(double)_width;
Common.LogImpl("","org power2 ratio = "+BA.NumberToString(thumbRRatio)+" :: img ratio = "+BA.NumberToString(_ratio),0);
Common.LogImpl("","org power2 left = "+BA.NumberToString(thumbRLeft),0);
if (_height>_width) { 
Common.LogImpl("","height greater than width :- portrait",0);
int _newwidth = (int) (thumbRHeight/_ratio);
mostCurrent._imagethumbr.setWidth(_newwidth);
mostCurrent._imagethumbr.setHeight(thumbRHeight);
mostCurrent._imagethumbr.setLeft((int) (thumbRLeft+(thumbRWidth-_newwidth)/2.0));
 }else {
Common.LogImpl("","width greater than height :- landscape",0);
int _newwidth;
int _newheight;
// The right thumbnail box's ratio decides between width-fit and height-fit.
if (_ratio<thumbRRatio) { 
Common.LogImpl("","in ratio < orgRatio",0);
_newwidth = thumbRWidth;
_newheight = (int) (_newwidth*_ratio);
mostCurrent._imagethumbr.setLeft(thumbRLeft);
Common.LogImpl("","power2 width = "+BA.NumberToString(_newwidth)+" :left = "+BA.NumberToString(mostCurrent._imagethumbr.getLeft()),0);
 }else {
Common.LogImpl("","in ratio > orgRatio",0);
_newheight = thumbRHeight;
_newwidth = (int) (_newheight/_ratio);
mostCurrent._imagethumbr.setLeft((int) (thumbRLeft+(thumbRWidth-_newwidth)/2.0));
 };
mostCurrent._imagethumbr.setWidth(_newwidth);
mostCurrent._imagethumbr.setHeight(_newheight);
 };
Common.LogImpl("","before orient 6 check",0);
if (_orientation.equals("6")) { 
ImageViewWrapper _iv = new ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
_iv.setEnabled(true);
_iv.setGravity(Gravity.FILL);
_iv.setVisible(false);
mostCurrent._activity.AddView((View)(_iv.getObject()),0,0,Common.DipToCurrent(20),Common.DipToCurrent(20));
_iv.setHeight(mostCurrent._imagethumbr.getWidth());
_iv.setWidth(mostCurrent._imagethumbr.getHeight());
_iv.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
CanvasWrapper _cv = new CanvasWrapper();
_cv.Initialize((View)(_iv.getObject()));
RSImageProcessing _rot1 = new RSImageProcessing();
_rot1.Initialize();
CanvasWrapper.BitmapWrapper _bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rot1.rotateBitmap(_cv.getBitmap().getObject(),90.0F));
mostCurrent._imagethumbr.setBitmap(_bm.getObject());
_iv.RemoveView();
 }else {
mostCurrent._imagethumbr.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
 };
mostCurrent._imagethumbr.setLeft((int) (thumbRWidth/2.0+thumbRLeft-mostCurrent._imagethumbr.getWidth()/2.0));
mostCurrent._imagethumbr.setTop((int) (thumbRHeight/2.0+thumbRTop-mostCurrent._imagethumbr.getHeight()/2.0));
ConcreteViewWrapper _vw1 = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._imagethumbr.getObject())));
_drawborder(_vw1,Colors.LightGray,2);
// Later saves copy the right symbol from the internal power2.jpg.
symbol2Dir = File.getDirInternal();
symbol2FileName = "power2.jpg";
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failure: Image not loaded"),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
 };
return "";
}
}
