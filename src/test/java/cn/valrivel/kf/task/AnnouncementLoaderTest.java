package cn.valrivel.kf.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.support.WebClient;

public class AnnouncementLoaderTest {

	@Test
	public void noticeOfThisVersionLinksItsPatch() throws Exception {
		TestEnv.setUp();
		// Constructing an AnnouncementLoader does the load; the results are read back through its
		// static getters.
		new AnnouncementLoader();
		String text = AnnouncementLoader.getText();
		assertTrue(text, text.startsWith("<a>") && text.contains("更新包"));
		assertNotNull(AnnouncementLoader.getLink());

		// what the top link's SavePatchListener does with the address
		File file = File.createTempFile("patch", ".zip");
		WebClient.downloadFile(AnnouncementLoader.getLink(), file);
		try (ZipFile zip = new ZipFile(file)) {
			assertTrue(zip.size() > 0);
		}
		// The file is deleted only after the try block has closed the zip.
		file.delete();
	}
}
