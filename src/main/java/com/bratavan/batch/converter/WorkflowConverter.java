package com.bratavan.batch.converter;

import com.bratavan.batch.FilenameUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.knime.core.util.FileUtil;

import picocli.CommandLine;

public class WorkflowConverter implements CommandLine.ITypeConverter<WorkflowConverter.Workflow> {

	public static class Workflow {
		/**
		 * Root workflow file or directory
		 */
		public File file;
		/**
		 * Mountpoint - for sub-node files
		 */
		public File mountpoint;
		/**
		 * Input workflow - original input file or URL downloaded
		 */
		public File inputFile;
		/**
		 * Only set if we expanded a *.knwf or *.knar file
		 */
		public File zipFolder;
		/**
		 * Only set if we expanded a *.knwf or *.knar file
		 */
		public boolean deleteFile;
	}

	private FileConverter fileConverter = new FileConverter();

	@Override
	public Workflow convert(String value) throws Exception {

		String filePath = value;
		String archivePath = "";

		// Group 1 is the path up to the first ".knar" or ".knwf", or the whole string; group 3 is
		// whatever follows an optional "!". So "a.knar!wf/x" gives "a.knar" and "wf/x".
		final Pattern pattern = Pattern.compile("^(.*?(\\.knar|\\.knwf|$))!?(.*)");
		final Matcher m = pattern.matcher(value);
		if (m.find()) {
			filePath = m.group(1);
			archivePath = m.group(3);
		}

		File inputFile = fileConverter.convert(filePath);
		File zipFolder = null;
		boolean deleteFile = false;

		File file = inputFile.getAbsoluteFile();
		File mountpoint = file.getParentFile();

		// Any regular file is treated as a zip archive; a directory is used as the workflow as it
		// is.
		if (file.isFile()) {
			// assume knar or knwf

			File tmpDir = FileUtil.createTempDir("BrataVanBatchExecutorInput");
			FileUtil.unzip(file, tmpDir);

			// If no workflow.knime is at the top level, the archive is expected to hold the
			// workflow in its first listed entry.
			if (!new File(tmpDir, "workflow.knime").exists()) {
				// there is a sub-dir
				File[] children = tmpDir.listFiles();
				if (children.length == 0) {
					throw new IOException("No workflow directory at " + tmpDir);
				}
				tmpDir = children[0];
			}

			// The unpacked copy sits next to the archive, named without its extension, so
			// "flow.knwf" becomes "flow"; a name with no extension gets "_" added instead.
			file = new File(file.getParentFile(), FilenameUtils.removeExtension(file.getName()) + (file.getName().contains(".") ? "" : "_"));
			FileUtil.copyDir(tmpDir, file);
			zipFolder = file.getAbsoluteFile();
			deleteFile = true;
		}


		// An inner path makes the unpacked or given root the mountpoint and points the file at the
		// entry inside it.
		if (archivePath != null && !archivePath.isEmpty()) {
			mountpoint = file;
			file = new File(file.getAbsolutePath(), archivePath);
			if (!file.exists()) {
				throw new FileNotFoundException("File '" + file.getAbsolutePath() + "' does not exist");
			}
		}

		Workflow workflow = new Workflow();
		workflow.file = file;
		workflow.mountpoint = mountpoint;
		workflow.inputFile = inputFile;
		workflow.zipFolder = zipFolder;
		workflow.deleteFile = deleteFile;

		return workflow;

	}

}
