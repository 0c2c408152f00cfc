// Stand-in for the B4A List (anywheresoftware.b4a.objects.collections.List), written from this app's calls.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public int getSize() {
		return getObject().size();
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	/** Sorts the items by their natural order. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void Sort(boolean ascending) {
		Comparator<Object> natural = new Comparator<Object>() {
			public int compare(Object a, Object b) {
				return ((Comparable) a).compareTo(b);
			}
		};
		Collections.sort(getObject(), ascending ? natural : Collections.reverseOrder(natural));
	}
}
