/*
 * Adapts a list of MapListBean to a ListView: getView fills one row layout per map, showing the
 * title and the owner's two name fields joined by a space.
 */
package org.cocos2dx.cpp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvoria.vs.R;

import java.util.List;

import org.cocos2dx.cpp.beans.MapListBean;

/**
 * One row a map: its title and its owner's name.
 */
public class MapListAdapter extends ArrayAdapter<MapListBean> {

	public MapListAdapter(Context context, List<MapListBean> mapListDetails) {
		// The resource given here is the same row layout that getView inflates itself.
		super(context, R.layout.search_list_adapter, mapListDetails);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, since both of its text views are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_list_adapter, parent, false);
		}
		MapListBean map = getItem(position);
		((TextView) convertView.findViewById(R.id.mapTuittle)).setText(map.map_title);
		((TextView) convertView.findViewById(R.id.mapOwner)).setText(map.mapOwnerName1 + " " + map.mapOwnerName2);
		return convertView;
	}
}
