/*
 * Shows a list of maps in a dialog-style activity. It requests all maps on creation behind a
 * blocking progress dialog, then fills the list from the map list the shared ApplicationDao holds
 * rather than from the response object. Tapping a row records the previous and current map ids in
 * the DAO and requests that map's details. The close button and the error path leave or keep the
 * screen without touching task status.
 */
package org.cocos2dx.cpp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvoria.vs.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.adapter.MapListAdapter;
import org.cocos2dx.cpp.beans.MapListBean;
import org.cocos2dx.cpp.dao.ApplicationDao;
import org.cocos2dx.cpp.network.ServiceDelegate;
import org.cocos2dx.cpp.response.ResponseEntity;

public class ListAllMapsActivityDialog extends Activity implements ResponseEntity.ResponseHook,
		AdapterView.OnItemClickListener {

	private MapListAdapter adapter;
	private ListView mapList;
	private List<MapListBean> mapListDetails;
	private ImageView close;
	private ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before init, which looks up the list and close views.
		setContentView(R.layout.listt_all_map);
		init();
		// Keeps a tap outside the dialog from dismissing it while a request is running.
		setFinishOnTouchOutside(false);
		showProgress("Fetching map details, please wait..");
		ServiceDelegate.getInstance().getAllMaps(this, "getAllMaps", "getAllMaps");

	}

	/*
	 * Initialize initial objects and adaptors
	 */

	private void init() {
		// Starts empty so the field is never null; the list has no adapter until the maps arrive,
		// so no row can be tapped before then.
		mapListDetails = new ArrayList<MapListBean>();
		mapList = findViewById(R.id.mapList);
		mapList.setOnItemClickListener(this);
		close = findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/*
	 * Retrieve WS call response. Based on which corresponding actions will be
	 * performed
	 */

	@Override
	public void onSuccessResponse(ResponseEntity responseEntity) {
		dismissProgress();
		if (responseEntity.getRequestType() == ResponseEntity.REQUEST_GET_ALL_MAPS) {
			// Replaces the empty list with the DAO's list, which the service layer is expected to
			// have filled before calling back.
			mapListDetails = ApplicationDao.getInstance().getMapListDetails();
			adapter = new MapListAdapter(this, mapListDetails);
			mapList.setAdapter(adapter);
		} else if (responseEntity.getRequestType() == ResponseEntity.REQUEST_GET_MAP_DETAILS) {

		}

	}

	@Override
	public void onErrorResponse(ResponseEntity responseEntity) {
		dismissProgress();
		// Shown for any failure, including network errors, and the screen stays open.
		Toast.makeText(this, "No maps found", Toast.LENGTH_LONG).show();

	}

	/*
	 * On user tap on a map
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Clicked", Toast.LENGTH_LONG).show();
		// Order matters: the old current id must be saved as previous before being overwritten.
		// For example, with current map 5, tapping map 8 gives previous 5, current 8.
		ApplicationDao.getInstance().setPreviousMapId(ApplicationDao.getInstance().getCurrentMapId());
		ApplicationDao.getInstance().setCurrentMapId(mapListDetails.get(position).map_id);
		// No progress dialog is shown for this request, so the row stays tappable while it runs.
		ServiceDelegate.getInstance().getMapDetails(this, mapListDetails.get(position).map_id, "getMapData",
				"getMapData");
	}

	/**
	 * Method to Show ProgressDialog
	 */
	public void showProgress(String msg) {
		pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage(msg);
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		pd.show();
	}

	/**
	 * Method to Dismiss ProgressDialog
	 */
	public void dismissProgress() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

}
