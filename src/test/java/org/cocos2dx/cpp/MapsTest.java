/*
 * Covers the map list, choosing a map and the plan flow through Device lines against the local
 * maps service. It also checks that the parsers reject bad and empty JSON.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.dao.ApplicationDao;
import org.cocos2dx.cpp.exception.DataNotFoundException;
import org.cocos2dx.cpp.parser.LoginParser;
import org.cocos2dx.cpp.parser.MapListParser;
import org.cocos2dx.cpp.stubs.ShadowEngine;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MapsTest extends AppTest {

	@Test
	public void mapListShowsTheUsersMapsInOrder() throws Exception {
		login("ada@example.com", "ada-pass");
		run("maps");
		String screen = device.screen();
		// Rows must come in the service's order, each showing the owner's two name parts joined by
		// a space.
		assertTrue(screen, screen.contains("row 1: mapTuittle \"Thesis outline\" mapOwner \"Ada Lovelace\"\n"
				+ "  row 2: mapTuittle \"Holiday plan\" mapOwner \"Ada Lovelace\"\n"
				+ "  row 3: mapTuittle \"Compiler notes\" mapOwner \"Grace Hopper\"\n"));
	}

	@Test
	public void userWithoutMapsIsTold() throws Exception {
		// alan has no maps, so the list answer is an empty array.
		login("alan@example.com", "alan-pass");
		run("maps");
		assertEquals("No maps found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedMapBecomesCurrentAndItsDetailsArrive() throws Exception {
		login("ada@example.com", "ada-pass");
		run("maps", "row 2");
		// Row 2 is the map with id 102.
		assertEquals("102", ApplicationDao.getInstance().getCurrentMapId());
		assertEquals("Clicked", ShadowToast.getTextOfLatestToast());
		run("row 1");
		// Choosing another map moves 102 into the previous map id.
		assertEquals("102", ApplicationDao.getInstance().getPreviousMapId());
	}

	@Test
	public void planIsSentOnceAfterAppActivityResumes() throws Exception {
		run("plan 11");
		// Plan 3 of user 11 must reach the engine exactly once.
		assertEquals(Arrays.asList("getPlanDetails(3)"), ShadowEngine.received);
		run("web http://example.org", "tap closeWeblink");
		// Resuming AppActivity after the web link closes must not send the plan again.
		assertEquals(1, ShadowEngine.received.size());
	}

	@Test
	public void unknownUserGetsNoPlan() throws Exception {
		run("plan 99");
		// The service does not know user 99, so no engine call follows.
		assertEquals(Collections.emptyList(), ShadowEngine.received);
	}

	@Test
	public void parsersRejectBadJsonAndEmptyAnswers() {
		// "<html>" is not JSON and "[]" is an empty array; the truncated object below fails before
		// any bean is made.
		assertThrows(JSONException.class, () -> new MapListParser("<html>").ParseJSON());
		assertThrows(DataNotFoundException.class, () -> new MapListParser("[]").ParseJSON());
		assertThrows(JSONException.class, () -> new LoginParser("{\"user_id\":").ParseJSON());
		assertThrows(DataNotFoundException.class, () -> new LoginParser("[]").ParseJSON());
	}
}
