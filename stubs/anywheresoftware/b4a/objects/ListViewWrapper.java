// Stand-in for the B4A runtime's ListView, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private ArrayAdapter<CharSequence> adapter;

	/** Rows are simple_list_item_1. A click on a row raises eventName_itemclick (position, value) when the module has the sub. */
	public void Initialize(final BA ba, String eventName) {
		ListView listView = new ListView(ba.context);
		adapter = new ArrayAdapter<CharSequence>(ba.context, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		setObject(listView);
		innerInitialize(ba, eventName);
		final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
		if (eventName.length() > 0 && ba.subExists(event)) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEventFromUI(getObject(), event, position, adapter.getItem(position));
				}
			});
		}
	}

	public void AddSingleLine(CharSequence text) {
		adapter.add(text);
	}

	public int getSize() {
		return adapter.getCount();
	}
}
