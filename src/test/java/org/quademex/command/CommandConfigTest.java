/*
 * Checks that CommandConfig.initialize finds the request and response classes from Action's type
 * arguments, whether the action declares them itself or receives them through a generic base
 * class, and that a lambda leaves both classes null.
 */
package org.quademex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.quademex.command.example.GreetAction;
import org.quademex.command.example.GreetRequest;
import org.quademex.command.example.GreetResponse;

class CommandConfigTest {

	/**
	 * Passes its own type variables on to Action, so the concrete types appear only where
	 * SubAction extends it; this is the indirect case the loop checks.
	 */
	static abstract class BaseAction<Q extends Request, P extends Response> implements Action<Q, P> {
	}

	static class SubAction extends BaseAction<GreetRequest, GreetResponse> {
		@Override
		public GreetResponse execute(GreetRequest request) {
			return new GreetResponse();
		}
	}

	static CommandConfig initialized(Action action) {
		CommandConfig config = new CommandConfig("greet", action);
		config.initialize();
		return config;
	}

	@Test
	void detectsMessageTypesFromTheActionOrItsGenericBase() {
		for (Action action : new Action[] { new GreetAction(), new SubAction() }) {
			CommandConfig config = initialized(action);
			assertEquals(GreetRequest.class, config.getRequestClass());
			assertEquals(GreetResponse.class, config.getResponseClass());
		}
		// A lambda's class records no type arguments for Action, so nothing can be read and both
		// classes are expected to be null.
		Action<GreetRequest, GreetResponse> lambda = request -> new GreetResponse();
		CommandConfig config = initialized(lambda);
		assertNull(config.getRequestClass());
		assertNull(config.getResponseClass());
	}
}
