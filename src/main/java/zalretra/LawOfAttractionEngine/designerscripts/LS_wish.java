/*
 * Scales every view in _guivars at rate 0.3, then aligns the bottoms of two thumbnail images 4
 * scaled units above the bottom of the _height-tall layout. Each lookup lowercases its key, and an
 * absent key returns null, so the call on it throws. On screens larger than 6.4, both steps run
 * again.
 */
package zalretra.LawOfAttractionEngine.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_wish
{
	public static void LS_general(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, final Map _vaf,
			Map<String, LayoutBuilder.ViewWrapperAndAnchor> _guivars, int _width, int _height, float _scale) throws Exception
	{
		 LayoutBuilder.setScaleRate(0.3);
       double height = _height;
       
       LayoutBuilder.scaleAll(_guivars);
		                             // E.g. height 1000, _scale 1.5 and image height 120 give a
		                             // top of 1000-6-120=874.
		                             _guivars.get("imagethumbl".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbl".toLowerCase()).vw.getHeight()));
		                         
		                     
		                             _guivars.get("imagethumbr".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbr".toLowerCase()).vw.getHeight()));
		                             if (LayoutBuilder.getScreenSize()>6.4) {
		                          // The second scaling pass resizes the images, so their tops are
		                          // recomputed from the new heights.
		                          LayoutBuilder.scaleAll(_guivars);
		                             _guivars.get("imagethumbl".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbl".toLowerCase()).vw.getHeight()));
		                                     
		                             _guivars.get("imagethumbr".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbr".toLowerCase()).vw.getHeight()));
		                             }
      
	}
}
