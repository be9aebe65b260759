// Stand-in for KNIME's Credentials (KNIME is the host program and on no registry): holds a
// name, login and password.
package org.knime.core.node.workflow;

public class Credentials {

	private final String name;
	private final String login;
	private final String password;

	public Credentials(String name, String login, String password) {
		this.name = name;
		this.login = login;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

}
