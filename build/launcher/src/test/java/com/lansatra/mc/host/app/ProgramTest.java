/* Starts the real program twice (needs a display: xvfb-run -a mvn verify): the example editor, opened
 * at start and closed with the workbench (mc.exitAfter), saves its user settings, which the next start
 * reads back; the enabledesignview command opens the Design view each time, and nothing throws; an
 * unreadable settings file fails the editor's start, and nothing throws when it is disposed. */
package com.lansatra.mc.host.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramTest {
	@TempDir
	Path m_data;

	@Test
	void savesUserSettingsAndReadsThemBack() throws Exception {
		// The editor's settings folder under the -data directory, named after the editor id.
		Path dir = m_data.resolve("user/lansatra-mc/settings/com.lansatra.mc.host.example.editor");
		Path xml = dir.resolve("userSettings.xml");
		run();
		String saved = Files.readString(xml);
		assertTrue(saved.contains(">example.tab.sash<") && saved.contains(">Folders<"), saved);
		// Change a saved value so the second start shows it read the file back instead of writing
		// defaults again.
		Files.writeString(xml, saved.replace(">Folders<", ">Renamed<"));
		run();
		// After the second start a userSettings.bak copy exists next to the settings file.
		assertTrue(Files.exists(dir.resolve("userSettings.bak")));
		saved = Files.readString(xml);
		assertTrue(saved.contains(">Renamed<") && !saved.contains(">Folders<"), saved);

		// A settings file that can't be read: the editor fails to open, and its disposal throws nothing.
		Files.writeString(xml, "<broken");
		String output = start();
		// The load error itself is expected in the log, so only a NullPointerException fails here.
		// start still requires exit code 0.
		assertTrue(output.contains("Error loading settings file") && !output.contains("NullPointerException"), output);
	}

	private void run() throws Exception {
		String output = start();
		// Any "Exception" in the output fails the run, even one that was only logged.
		assertTrue(output.contains("Command enabledesignview: done") && !output.contains("Exception"), output);
	}

	private String start() throws Exception {
		// Relative to the working directory, so the test must run from the module folder whose
		// target/bundles holds the jars.
		String bundles = new File("target/bundles").getAbsolutePath() + File.separator;
		Path log = m_data.resolve("log.txt");
		// Runs the program with the same JVM as the test.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dmc.exitAfter=3", "-cp", bundles + "org.eclipse.osgi.jar" + File.pathSeparator + bundles
						+ "com.lansatra.mc.host.jar", "com.lansatra.mc.host.app.Launcher", "-data", m_data.toString(),
				"--cmd", "enabledesignview")
				.redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// A start that hangs is killed after 60 seconds. A killed process does not exit with 0, so
		// the assertion below fails and shows the log.
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
		// Read before asserting the exit value so a failure message carries the program's output.
		String output = readLog(log);
		assertEquals(0, process.exitValue(), output);
		return output;
	}

	/**
	 * Returns the exception text instead of throwing, so a missing log still gives a readable
	 * assertion message.
	 */
	private static String readLog(Path log) {
		try {
			return Files.readString(log);
		} catch (Exception e) {
			return e.toString();
		}
	}
}
