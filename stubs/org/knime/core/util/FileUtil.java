// Stand-in for KNIME's FileUtil (KNIME is the host program and on no registry): the temp folder,
// unzip and copy calls that WorkflowConverter makes, done with java.util.zip and java.nio.file.
package org.knime.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	public static File createTempDir(String prefix) throws IOException {
		return Files.createTempDirectory(prefix).toFile();
	}

	public static void unzip(File zipFile, File dir) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				Path target = new File(dir, entry.getName()).toPath();
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	public static void copyDir(File sourceDir, File targetDir) throws IOException {
		Path source = sourceDir.toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = targetDir.toPath().resolve(source.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

}
