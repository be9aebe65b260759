/*
 * Turns a picocli option value such as "db; alice ;pw" into Credentials, trimming each part and
 * passing null for any part that is blank or absent.
 */
package com.bratavan.batch.converter;

import org.knime.core.node.workflow.Credentials;

import picocli.CommandLine;

public class CredentialConverter implements CommandLine.ITypeConverter<Credentials> {

	private static final String SPLIT_CHARACTER = ";";

	@Override
	public Credentials convert(String value) throws Exception {
		// The limit of 3 keeps later semicolons inside the password, so "a;b;c;d" gives the
		// password "c;d".
		String[] parts = value.split(SPLIT_CHARACTER, 3);

		String name = getOrNull(parts, 0);
		String login = getOrNull(parts, 1);
		String password = getOrNull(parts, 2);

		return new Credentials(name, login, password);
	}

	private static final String getOrNull(String[] array, int index) {
		try {
			String value = array[index].trim();
			return value.length() == 0 ? null : value;
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

}
