/*
 * Tests how WorkflowConverter turns a path into a Workflow. A folder is used as it is, with its
 * parent as mountpoint and nothing to delete. A .knwf file, or a file with no extension, is
 * unpacked beside itself into a folder named after it, which is then marked for deletion. A .knar
 * path followed by "!name" selects one workflow inside the archive's top folder. A file that
 * contains no workflow directory is rejected.
 */
package com.bratavan.batch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bratavan.batch.converter.WorkflowConverter.Workflow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkflowConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Entries are written with no content; only the folder layout inside the archive matters to
	 * these tests.
	 */
	private File zip(String name, String... entries) throws IOException {
		File archive = new File(tmp.getRoot(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
			}
		}
		return archive;
	}

	@Test
	public void folderIsUsedAsItIs() throws Exception {
		File folder = tmp.newFolder("wf");
		Workflow workflow = new WorkflowConverter().convert(folder.getPath());
		assertEquals(folder, workflow.file);
		assertEquals(tmp.getRoot(), workflow.mountpoint);
		assertNull(workflow.zipFolder);
		assertFalse(workflow.deleteFile);
	}

	@Test
	public void knwfIsUnpackedBesideItself() throws Exception {
		File archive = zip("flow.knwf", "flow/workflow.knime");
		// Converting twice checks that unpacking succeeds when the folder from the first run
		// already exists.
		new WorkflowConverter().convert(archive.getPath());
		Workflow workflow = new WorkflowConverter().convert(archive.getPath());
		File flow = new File(tmp.getRoot(), "flow");
		assertEquals(flow, workflow.file);
		assertEquals(flow, workflow.zipFolder);
		assertTrue(workflow.deleteFile);
		assertTrue(new File(flow, "workflow.knime").isFile());

		// "plain" has no extension, yet it is still unpacked, into a folder also named "plain".
		workflow = new WorkflowConverter().convert(zip("plain", "plain/workflow.knime").getPath());
		assertTrue(new File(workflow.file, "workflow.knime").isFile());
	}

	@Test
	public void innerPathPointsIntoKnar() throws Exception {
		String archive = zip("x.knar", "group/a/workflow.knime", "group/b/workflow.knime").getPath();
		// "!b" picks group/b. The mountpoint is the unpacked folder x, not the inner "group"
		// folder.
		Workflow workflow = new WorkflowConverter().convert(archive + "!b");
		File x = new File(tmp.getRoot(), "x");
		assertEquals(new File(x, "b"), workflow.file);
		assertEquals(x, workflow.mountpoint);

		// An inner name that matches no workflow folder gives FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> new WorkflowConverter().convert(archive + "!missing"));
	}

	@Test
	public void emptyArchiveHasNoWorkflow() throws Exception {
		// A zero-byte file yields no zip entries, so no workflow folder can be found.
		File archive = tmp.newFile("empty.knwf");
		Exception e = assertThrows(IOException.class, () -> new WorkflowConverter().convert(archive.getPath()));
		assertTrue(e.getMessage().startsWith("No workflow directory"));
	}

}
