/*
 * The start (README): the app under Robolectric, driven by the lines typed on standard input
 * (see Device), printing the screen in front after each line. End of input quits.
 */
package org.cocos2dx.cpp.stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceConsole {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(DeviceConsole.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device device = new Device();
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				System.out.println("> " + line);
				try {
					device.run(line);
				} catch (Exception e) {
					System.out.println("error: " + e);
				}
				System.out.print(device.screen());
			}
		}
	}
}
