/*
 * Test action that greets the request's name. A null or empty name throws
 * IllegalArgumentException, which the tests use to cause a failure. The response it returns has no
 * serial number and code 0.
 */
package org.quademex.command.example;

import org.quademex.command.Action;
import org.quademex.core.util.StringUtils;

public class GreetAction implements Action<GreetRequest, GreetResponse> {

	@Override
	public GreetResponse execute(GreetRequest request) {
		if (StringUtils.isEmpty(request.getName()))
			throw new IllegalArgumentException("name required!");
		GreetResponse response = new GreetResponse();
		response.setGreeting("Hello, " + request.getName() + "!");
		return response;
	}
}
