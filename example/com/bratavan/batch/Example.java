/*
 * A picocli command whose three options are each parsed by one of the project's converters, so
 * running it shows what each converter produced from a given argument. main hands the arguments to
 * picocli, which runs the converters and fills the fields, and then calls run, which prints each
 * value that was set.
 */
package com.bratavan.batch;

import com.bratavan.batch.converter.CredentialConverter;
import com.bratavan.batch.converter.FileConverter;
import com.bratavan.batch.converter.WorkflowConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.knime.core.node.workflow.Credentials;

import picocli.CommandLine;
import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

/**
 * Example command with one option for each converter; prints what picocli made of them.
 */
@Command(name = "example")
public class Example implements Runnable {

	@Option(names = "-workflow", converter = WorkflowConverter.class)
	WorkflowConverter.Workflow workflow;

	@Option(names = "-file", converter = FileConverter.class)
	File file;

	/**
	 * Each occurrence of "-credential" is converted on its own and added here. The list stays
	 * empty when the option is absent, so run then prints no credentials.
	 */
	@Option(names = "-credential", converter = CredentialConverter.class)
	List<Credentials> credentials = new ArrayList<>();

	public static void main(String[] args) {
		// execute returns picocli's exit code. When a converter throws, picocli reports the error
		// and does not call run.
		System.exit(new CommandLine(new Example()).execute(args));
	}

	@Override
	public void run() {
		if (workflow != null) {
			System.out.println("workflow file: " + workflow.file);
			System.out.println("workflow mountpoint: " + workflow.mountpoint);
			System.out.println("workflow inputFile: " + workflow.inputFile);
			System.out.println("workflow zipFolder: " + workflow.zipFolder);
		}
		if (file != null) {
			// The size is read from disk at print time, so a downloaded file shows the bytes
			// actually fetched.
			System.out.println("file: " + file.getPath() + " (" + file.length() + " bytes)");
		}
		for (Credentials credential : credentials) {
			System.out.println("credential: " + credential.getName() + " login " + credential.getLogin()
					+ " password " + credential.getPassword());
		}
	}

}
