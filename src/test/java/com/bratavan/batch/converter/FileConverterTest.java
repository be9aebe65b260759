/*
 * Tests FileConverter on its two kinds of input. A local path comes back as the same File only if
 * it exists. An http URL is fetched from a throwaway local HttpServer into a file named after the
 * URL's last path segment. A URL that cannot be fetched fails with picocli's
 * TypeConversionException.
 */
package com.bratavan.batch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import picocli.CommandLine;

public class FileConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void localFileMustExist() throws Exception {
		File file = tmp.newFile("data.csv");
		assertEquals(file, new FileConverter().convert(file.getPath()));

		String missing = new File(tmp.getRoot(), "missing.csv").getPath();
		Exception e = assertThrows(FileNotFoundException.class, () -> new FileConverter().convert(missing));
		// The error names the missing path, so the user sees which argument failed.
		assertTrue(e.getMessage().contains(missing));
	}

	@Test
	public void urlIsDownloaded() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "served".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			File file = new FileConverter().convert(base + "/files/flow.knwf");
			assertEquals("flow.knwf", file.getName());
			assertEquals("served", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

			// A URL ending in '/' has an empty last segment, so the download is named "workflow"
			// instead.
			assertEquals("workflow", new FileConverter().convert(base + "/files/").getName());
		} finally {
			server.stop(0);
		}

		// The server is stopped by now, so the same URL fails to download.
		Exception e = assertThrows(CommandLine.TypeConversionException.class,
				() -> new FileConverter().convert(base + "/files/flow.knwf"));
		assertTrue(e.getMessage().contains("Could not retrieve URL"));
	}

}
