/*
 * Request for the greet command: adds a name to the inherited session id and serial number,
 * settable by property name "name".
 */
package org.quademex.command.example;

import org.quademex.command.Request;

public class GreetRequest extends Request {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
