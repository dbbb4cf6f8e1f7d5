/*
 * Runs WebServiceTask against a local HTTP server that returns a fixed week of forecast days, then
 * checks what the task stores and which screen it opens. The server answers every request to
 * /previsions with the same JSON object: seven dates as keys, each mapped to the day template read
 * from day.json. The task's background work runs on the calling thread and its result step runs
 * when the main looper is idled, so each download has finished by the time download returns. A
 * port with no server behind it exercises the failure path.
 */
package com.zalvenex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalvenex.db.DatabaseManager;
import com.zalvenex.db.MeteoDAOImpl;
import com.zalvenex.db.MeteoDB;
import com.zalvenex.db.PrevisionJourDAOImpl;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.fishnpeche.ForecastActivity;
import com.zalvenex.fishnpeche.Localite;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTaskTest {

	private HttpServer server;
	private String adresse;
	private Activity home;

	/**
	 * Serves a week of the stand-in's day template from 5 May 2030: day 125, whose float date
	 * 16.125 is exact, so that addToDB's lookup by date finds that day again.
	 */
	@Before
	public void serveTheWeek() throws Exception {
		String day = new String(Files.readAllBytes(Paths.get("stubs/forecast/day.json")), StandardCharsets.UTF_8);
		StringBuilder week = new StringBuilder("{");
		for (int i = 0; i < 7; i++) {
			week.append(i > 0 ? ",\"" : "\"").append(LocalDate.of(2030, 5, 5).plusDays(i)).append("\":").append(day);
		}
		byte[] answer = week.append("}").toString().getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system choose a free port, and the chosen one is read back to build the
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/previsions", exchange -> {
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		adresse = "http://127.0.0.1:" + server.getAddress().getPort() + "/previsions";
		home = Robolectric.buildActivity(Activity.class).setup().get();
		DatabaseManager.init(home);
		// AsyncTask background work runs at once on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Localite place(String name) {
		Localite localite = new Localite(name, -1, 47.2, -1.55, 10);
		localite.addToDB();
		return localite;
	}

	private void download(Localite localite, String adresse) {
		WebServiceTask task = new WebServiceTask(home, localite);
		// The address is replaced with the local server's before execute.
		task.adresse = adresse;
		task.execute();
		// Runs the task's result step, which waits on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<PrevisionJourDB> week(Localite localite) throws Exception {
		// Days are looked up by the localite_id column, so each place's week is counted
		// separately.
		return PrevisionJourDB.getDAO().queryForEq("localite_id", localite.getID());
	}

	@Test
	public void downloadStoresTheWeekAndOpensItsForecast() throws Exception {
		Localite port = place("Port");
		download(port, adresse);
		assertEquals(7, week(port).size());
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ForecastActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Port", opened.getStringExtra("localiteName"));
		assertEquals(port.getID(), opened.getIntExtra("localiteID", 0));
	}

	@Test
	public void twoPlacesDownloadedOneAfterTheOtherKeepTheirOwnWeek() throws Exception {
		Localite port = place("Port"), plage = place("Plage");
		download(port, adresse);
		download(plage, adresse);
		for (Localite localite : new Localite[] {port, plage}) {
			List<PrevisionJourDB> days = week(localite);
			assertEquals(7, days.size());
			for (PrevisionJourDB day : days) {
				// Every day from day.json has three weather hours and four tides, so a week holds
				// 21 hours.
				assertEquals(3, day.getMeteos().size());
				assertEquals(4, day.getMarees().size());
			}
		}
		// Days and hours are found by place and by date range: the week lies between 16 and 17.
		PrevisionJourDAOImpl days = (PrevisionJourDAOImpl) PrevisionJourDB.getDAO();
		MeteoDAOImpl hours = (MeteoDAOImpl) MeteoDB.getDAO();
		assertEquals(7, days.findByLocaliteIdAndDate(port.getID(), 16, 17).size());
		assertEquals(0, days.findByLocaliteIdAndDate(port.getID(), 17, 18).size());
		assertEquals(21, hours.findByLocaliteIdAndDate(port.getID(), 16, 17).size());
		assertEquals(0, hours.findByLocaliteIdAndDate(port.getID(), 17, 18).size());
	}

	@Test
	public void aStoredDayLoadedAgainSavesUnderItsId() throws Exception {
		Localite port = place("Port");
		download(port, adresse);
		PrevisionJourDB day = new PrevisionJourDB();
		// A stored day reloaded by id and saved again must return that same id.
		day.createFromDB(week(port).get(0).getID());
		assertEquals(day.getID(), day.addToDB());
	}

	@Test
	public void serviceDownShowsToastAndStoresNothing() throws Exception {
		// Opens and then closes a socket to get a port where nothing listens, so the connection is
		// refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		download(place("Port"), "http://127.0.0.1:" + closedPort + "/previsions");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Prévisions indisponibles"));
		// On failure nothing is stored and no forecast screen opens.
		assertEquals(0, PrevisionJourDB.countOf());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
