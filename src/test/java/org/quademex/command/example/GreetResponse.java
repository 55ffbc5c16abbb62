/*
 * Response for greet: GreetAction fills in the greeting, and the system-error responses in the
 * tests leave it null.
 */
package org.quademex.command.example;

import org.quademex.command.Response;

public class GreetResponse extends Response {
	private static final long serialVersionUID = 1L;
	private String greeting;

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
}
