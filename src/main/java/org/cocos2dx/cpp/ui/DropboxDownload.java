/*
 * Browses one Dropbox account and downloads single files. onCreate builds the client and lists the
 * root. listFolder and onItemClick each show a non-cancelable progress dialog and start an
 * AsyncTask that calls Dropbox off the main thread. That task's onPostExecute dismisses the dialog
 * and then either fills the list with a new EntryAdapter or reports in a toast. A failure comes
 * back as a null result.
 */
package org.cocos2dx.cpp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.jalvoria.vs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.cocos2dx.cpp.constant.ServiceConstants;

/**
 * Lists a Dropbox folder, starting at its root. Tapping a folder lists that folder; tapping a file
 * downloads it into the MNDVCTR folder of the external storage.
 */
public class DropboxDownload extends Activity implements AdapterView.OnItemClickListener {

	// Dropbox's OAuth sign-in is not part of the app: it uses this app token.
	private static final String ACCESS_TOKEN = "MNDVCTR_DROPBOX_ACCESS_TOKEN";

	private DbxClientV2 client;
	private TextView header;
	private ListView filesList;
	/**
	 * Holds the dialog of the one running task; the dialog is modal and cannot be cancelled, so no
	 * second task starts before onPostExecute dismisses it.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dropboxdownload);
		header = findViewById(R.id.header);
		filesList = findViewById(R.id.lvDropboxDownloadFilesList);
		filesList.setOnItemClickListener(this);
		// ServiceConstants.TAG is sent to Dropbox as the client identifier.
		client = new DbxClientV2(DbxRequestConfig.newBuilder(ServiceConstants.TAG).build(), ACCESS_TOKEN);
		// Dropbox names the root folder by the empty path, which the header shows as "/".
		listFolder("");
	}

	private void listFolder(String path) {
		header.setText(path.length() > 0 ? path : "/");
		pd = ProgressDialog.show(this, null, "Listing Dropbox folder, please wait..", true, false);
		new ListFolderTask().execute(path);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Metadata entry = (Metadata) parent.getItemAtPosition(position);
		if (entry instanceof FolderMetadata) {
			// The header then shows the lower-case path, such as "/minutes".
			listFolder(entry.getPathLower());
		} else {
			pd = ProgressDialog.show(this, null, "Downloading " + entry.getName() + ", please wait..", true, false);
			new DownloadTask().execute((FileMetadata) entry);
		}
	}

	private class ListFolderTask extends AsyncTask<String, Void, List<Metadata>> {

		@Override
		protected List<Metadata> doInBackground(String... path) {
			try {
				return client.files().listFolder(path[0]).getEntries();
			} catch (Exception e) {
				e.printStackTrace();
				// Null tells onPostExecute that listing failed; the error itself reaches only the
				// log.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Metadata> entries) {
			// The dialog is dismissed first, so it also closes on failure, and on failure the list
			// keeps its previous rows.
			pd.dismiss();
			if (entries == null) {
				Toast.makeText(DropboxDownload.this, "Could not list the Dropbox folder", Toast.LENGTH_LONG).show();
			} else {
				filesList.setAdapter(new EntryAdapter(entries));
			}
		}
	}

	private class DownloadTask extends AsyncTask<FileMetadata, Void, File> {

		@Override
		protected File doInBackground(FileMetadata... file) {
			// The file is saved under the external storage root in DIR_BASE_APPLICATION (MNDVCTR
			// in the tests) with the entry's own name, replacing any file of that name.
			File dir = new File(Environment.getExternalStorageDirectory(), ServiceConstants.DIR_BASE_APPLICATION);
			// The result is ignored; if the folder cannot be made, opening the stream fails inside
			// the try and the task reports failure.
			dir.mkdirs();
			File target = new File(dir, file[0].getName());
			// The stream is closed before the catch block runs, so the delete below can remove the
			// partial file.
			try (OutputStream out = new FileOutputStream(target)) {
				client.files().download(file[0].getPathLower()).download(out);
				return target;
			} catch (Exception e) {
				e.printStackTrace();
				// A failed download leaves no partial file behind.
				target.delete();
				return null;
			}
		}

		@Override
		protected void onPostExecute(File target) {
			pd.dismiss();
			Toast.makeText(DropboxDownload.this, target == null ? "Download failed" : "Downloaded to " + target.getPath(),
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * One row an entry: a folder can be browsed, a file downloaded.
	 */
	private class EntryAdapter extends ArrayAdapter<Metadata> {

		EntryAdapter(List<Metadata> entries) {
			super(DropboxDownload.this, R.layout.downloadfileinflater, entries);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is refilled wholly, since all three views are set below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.downloadfileinflater, parent, false);
			}
			Metadata entry = getItem(position);
			// Folders get the folder and browse icons and all other entries the file and download
			// icons, matching what onItemClick does with a tap.
			boolean folder = entry instanceof FolderMetadata;
			((ImageView) convertView.findViewById(R.id.ivImageFolderOrFile))
					.setImageResource(folder ? R.drawable.dropboxdiricon : R.drawable.fileicon);
			((TextView) convertView.findViewById(R.id.tvDownloadFileFileName)).setText(entry.getName());
			((ImageView) convertView.findViewById(R.id.ivImageDownloadOrBrowableDir))
					.setImageResource(folder ? R.drawable.browsedirectoryicon : R.drawable.downloadicon);
			return convertView;
		}
	}
}
