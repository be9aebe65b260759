/*
 * Checks that CredentialConverter splits a "name;login;password" value into a Credentials object.
 */
package com.bratavan.batch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.knime.core.node.workflow.Credentials;

public class CredentialConverterTest {

	@Test
	public void splitsNameLoginAndPassword() throws Exception {
		Credentials credentials = new CredentialConverter().convert("db;me;a;b");
		assertEquals("db", credentials.getName());
		assertEquals("me", credentials.getLogin());
		// Only the first two semicolons split, so "a;b" stays the whole password.
		assertEquals("a;b", credentials.getPassword());

		credentials = new CredentialConverter().convert("db;;");
		// Empty fields come back as null, not "".
		assertNull(credentials.getLogin());
		assertNull(credentials.getPassword());
	}

}
