package cn.valrivel.kf;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;

import standin.StandIn;

/**
 * Test set-up shared by all tests of one run: a copy of the shipped conf/ in a temporary folder,
 * named by the system property kf.home (AppUtils.getAppDir), and the stand-in program of stubs/
 * on localhost.
 */
public final class TestEnv {
	private static File home;

	private TestEnv() {
	}

	/** Copies conf/ once and starts the stand-in once; returns the folder that holds conf/. */
	public static synchronized File setUp() {
		if (home == null) {
			try {
				home = Files.createTempDirectory("kf-home").toFile();
				FileUtils.copyDirectory(new File("conf"), new File(home, "conf"));
				System.setProperty("kf.home", home.getAbsolutePath() + File.separator);
				try {
					StandIn.start(StandIn.DEFAULT_PORT);
				} catch (BindException alreadyRunning) {
					// a stand-in started by hand already answers on the port
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return home;
	}
}
