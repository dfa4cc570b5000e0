/*
 * Drives DropboxDownload against the local Dropbox service that Device starts: the root listing,
 * opening a folder, a file download and a failed listing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DropboxDownloadTest extends AppTest {

	/**
	 * One file row as Device.screen prints it, with %s standing for the file name.
	 */
	private static final String FILE = " ivImageFolderOrFile [fileicon] tvDownloadFileFileName \"%s\" ivImageDownloadOrBrowableDir [downloadicon]\n";

	@Test
	public void rootIsListedAndAFolderOpens() throws Exception {
		run("dropbox");
		String screen = device.screen();
		assertTrue(screen, screen.contains("header \"/\"\n  row 1:" + String.format(FILE, "maps.csv")
				+ "  row 2: ivImageFolderOrFile [dropboxdiricon] tvDownloadFileFileName \"minutes\" ivImageDownloadOrBrowableDir [browsedirectoryicon]\n"
				+ "  row 3:" + String.format(FILE, "readme.txt")));
		// Row 2 is the folder minutes, so the header becomes its lower-case path.
		run("row 2");
		screen = device.screen();
		assertTrue(screen, screen.contains("header \"/minutes\"\n  row 1:" + String.format(FILE, "december.txt")));
	}

	@Test
	public void tappedFileIsDownloaded() throws Exception {
		run("dropbox", "row 3");
		File file = new File(Environment.getExternalStorageDirectory(), "MNDVCTR/readme.txt");
		// The saved file must match the served one byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/dropbox/readme.txt").toPath()), Files.readAllBytes(file.toPath()));
		assertEquals("Downloaded to " + file.getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedListingIsTold() throws Exception {
		String port = System.getProperty("dropbox.stub.port");
		// A port of 1 makes the listing fail. The finally block restores the old value, because
		// Device starts the services only once per JVM and later tests need the right port.
		System.setProperty("dropbox.stub.port", "1");
		try {
			run("dropbox");
		} finally {
			System.setProperty("dropbox.stub.port", port);
		}
		assertEquals("Could not list the Dropbox folder", ShadowToast.getTextOfLatestToast());
	}
}
