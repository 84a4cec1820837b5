// Stand-in for the maker's server, under http://localhost:18080/maker/ (not the real thing):
//   resource/<product>/notice.txt            general notice, no patch
//   resource/<product>/<version>/notice.txt  notice for that version, naming the patch made for it
//   patch/<product>-<version>.zip            the patch a notice named (a small zip made in memory)
//   time                                     the current time in milliseconds, plain text
//   qq.gif                                   the contact image (a blank image made at start)
//   bind                                     registration (POST serial, user, platform): always
//                                            refuses, as this stand-in issues no serials
// A notice is UTF-8 properties: text=<notice text>, patch=<patch address> (versioned only).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

final class Maker {
	static final String NOTICE = "notice.txt";

	/** Patches made so far, by file name. */
	private static final Map<String, byte[]> patches = new ConcurrentHashMap<String, byte[]>();

	private static byte[] image;

	private Maker() {
	}

	static void register(HttpServer server) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "gif", out);
		image = out.toByteArray();
		server.createContext("/maker/", Maker::serve);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/maker/".length());
		String[] parts = path.split("/");
		if (path.equals("time")) {
			StandIn.send(ex, "text/plain", String.valueOf(System.currentTimeMillis()));
		} else if (path.equals("qq.gif")) {
			StandIn.send(ex, 200, "image/gif", image);
		} else if (path.equals("bind")) {
			StandIn.send(ex, "text/plain", refuse(StandIn.params(ex)));
		} else if (parts[0].equals("patch") && parts.length == 2 && patches.containsKey(parts[1])) {
			StandIn.send(ex, 200, "application/zip", patches.get(parts[1]));
		} else if (parts[0].equals("resource") && (parts.length == 3 || parts.length == 4)
				&& parts[parts.length - 1].equals(NOTICE)) {
			String host = ex.getRequestHeaders().getFirst("Host");
			StandIn.send(ex, "text/plain", notice(host, parts[1], parts.length == 4 ? parts[2] : null));
		} else {
			StandIn.send(ex, 404, "text/plain", "not found: " + path, StandardCharsets.UTF_8);
		}
	}

	/** The notice; for a version it makes that version's patch and names its address. */
	private static String notice(String host, String product, String version) {
		if (version == null)
			return "text=" + product + " 公告：各版本的更新包请见该版本的公告\n";
		String name = product + "-" + version + ".zip";
		patches.computeIfAbsent(name, n -> zip(product, version));
		return "text=" + product + " v" + version + " 的更新包已发布，点击下载\n"
				+ "patch=http://" + host + "/maker/patch/" + name + "\n";
	}

	private static byte[] zip(String product, String version) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("readme.txt"));
				zip.write((product + " v" + version + " 的更新包（stand-in）\n").getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Checks the request's fields; a complete one is refused as no serial was ever issued here. */
	private static String refuse(Map<String, String> p) {
		String serial = p.getOrDefault("serial", "").trim();
		String user = p.getOrDefault("user", "").trim();
		if (serial.isEmpty())
			return "串号不能为空，绑定失败！";
		if (user.isEmpty())
			return "绑定用户不能为空，绑定失败！";
		return "串号[" + serial + "]不存在，无法绑定到" + p.getOrDefault("platform", "") + "用户[" + user + "]！";
	}
}
