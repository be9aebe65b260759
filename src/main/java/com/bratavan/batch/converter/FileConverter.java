/*
 * Converts a picocli argument into a File. An http or https URL is downloaded into a new temporary
 * directory, and that file is marked for deletion at JVM exit. Any other value is treated as a
 * local path that must already exist.
 */
package com.bratavan.batch.converter;

import com.bratavan.batch.FilenameUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import picocli.CommandLine;

public class FileConverter implements CommandLine.ITypeConverter<File> {

	@Override
	public File convert(String value) throws Exception {

		// check for URL
		if (value.startsWith("http://") || value.startsWith("https://")) {
			try {
				final URL url = new URL(value);
				final Path dir = Files.createTempDirectory("nodepitbatch");
				String fileName = FilenameUtils.getName(url.getPath());
				if (fileName == null || fileName.length() < 1) {
					fileName = "workflow";
				}
				final File file = new File(dir.toFile(), fileName);

				final URLConnection urlConnection = url.openConnection();

				try (InputStream inputStream = urlConnection.getInputStream()) {
					// copy the downloaded content into the temp file
					Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				file.deleteOnExit();

				return file;
			} catch (IOException e) {
				// Wrapping I/O failures in TypeConversionException makes picocli report them as a
				// bad option value.
				throw new CommandLine.TypeConversionException("Could not retrieve URL: " + e.toString());
			}

		} else {
			// is a plain file path
			File file = new File(value);
			// Only existence is checked, so a directory path is accepted as well as a regular
			// file.
			if (!file.exists()) {
				throw new FileNotFoundException("File '" + file.getAbsolutePath() + "' does not exist");
			}
			return file;
		}
	}

}
