/*
 * Scales every view in _guivars at rate 0.3, then moves two thumbnail images to the bottom of the
 * _height-tall layout and sets a label just above each one. Each label is placed from its
 * thumbnail's new top, so each image must be positioned before its label. On screens larger than
 * 6.4, the scaling and all four placements run a second time.
 */
package zalretra.LawOfAttractionEngine.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_sugarshot
{
	public static void LS_general(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, final Map _vaf,
			Map<String, LayoutBuilder.ViewWrapperAndAnchor> _guivars, int _width, int _height, float _scale) throws Exception
	{
		 LayoutBuilder.setScaleRate(0.3);
       double height = _height;
       
       LayoutBuilder.scaleAll(_guivars);
		                             // The image's bottom edge sits 4 scaled units above the
		                             // layout bottom; e.g. height 800, _scale 2 and image height
		                             // 100 give a top of 800-8-100=692.
		                             _guivars.get("imagethumbl".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbl".toLowerCase()).vw.getHeight()));
		                             // The label's bottom ends one scaled unit below the image
		                             // top; with top 692, _scale 2 and label height 40, the label
		                             // top is 654.
		                             _guivars.get("llblleft".toLowerCase()).vw.setTop((int)((_guivars.get("imagethumbl".toLowerCase()).vw.getTop())+_scale*1.0-_guivars.get("llblleft".toLowerCase()).vw.getHeight()));
		                     
		                             _guivars.get("imagethumbr".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbr".toLowerCase()).vw.getHeight()));
		                             _guivars.get("llblright".toLowerCase()).vw.setTop((int)((_guivars.get("imagethumbr".toLowerCase()).vw.getTop())+_scale*1.0-_guivars.get("llblright".toLowerCase()).vw.getHeight()));
		                             if (LayoutBuilder.getScreenSize()>6.4) {
		                          // A second scaling pass changes the view heights, so every top
		                          // is recomputed from the new heights.
		                          LayoutBuilder.scaleAll(_guivars);
		                             _guivars.get("imagethumbl".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbl".toLowerCase()).vw.getHeight()));
		                             _guivars.get("llblleft".toLowerCase()).vw.setTop((int)((_guivars.get("imagethumbl".toLowerCase()).vw.getTop())+_scale*1.0-_guivars.get("llblleft".toLowerCase()).vw.getHeight()));
		                     
		                             _guivars.get("imagethumbr".toLowerCase()).vw.setTop((int)(height-_scale*4-_guivars.get("imagethumbr".toLowerCase()).vw.getHeight()));
		                             _guivars.get("llblright".toLowerCase()).vw.setTop((int)((_guivars.get("imagethumbr".toLowerCase()).vw.getTop())+_scale*1.0-_guivars.get("llblright".toLowerCase()).vw.getHeight()));
		                             }
      
	}
}
