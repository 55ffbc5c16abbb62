/*
 * Runs CommandExecutor with actions registered by name. One test checks that interceptors nest in
 * list order and are filtered per command by includes and excludes. The other checks that
 * ReturnResponseAnywayInterceptor turns a thrown exception or a null response into a system-error
 * response that still carries the request's serial number.
 */
package org.quademex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quademex.command.example.GreetAction;
import org.quademex.command.example.GreetRequest;
import org.quademex.command.example.GreetResponse;
import org.quademex.command.interceptor.ReturnResponseAnywayInterceptor;

class CommandExecutorTest {

	/**
	 * Records its entry before invoke() and its exit after it, so the trace shows how the chain
	 * nests.
	 */
	static class Recorder extends CommandFilterInterceptor {
		final String name;
		final List<String> trace;

		Recorder(String name, List<String> trace) {
			this.name = name;
			this.trace = trace;
		}

		@Override
		public void intercept(ActionInvocation invocation) throws Throwable {
			trace.add(name + ">");
			invocation.invoke();
			trace.add("<" + name);
		}
	}

	/**
	 * Returns no response, the second failure case that the return-anyway test covers.
	 */
	static class NullAction implements Action<GreetRequest, GreetResponse> {
		@Override
		public GreetResponse execute(GreetRequest request) {
			return null;
		}
	}

	static GreetRequest request(String name, String serialNo) {
		GreetRequest request = new GreetRequest();
		request.setName(name);
		request.setSerialNo(serialNo);
		return request;
	}

	@Test
	void registeredActionsRunThroughTheirFilteredInterceptorsInOrder() {
		List<String> trace = new ArrayList<String>();
		Recorder all = new Recorder("all", trace);
		Recorder notGreet = new Recorder("notGreet", trace);
		// Skips greet and applies to every other command.
		notGreet.setExcludes(Arrays.asList("greet"));
		Recorder onlyHello = new Recorder("onlyHello", trace);
		// Non-empty includes, so this one applies to hello only.
		onlyHello.setIncludes(Arrays.asList("hello"));
		CommandExecutor executor = new CommandExecutor();
		executor.setInterceptors(Arrays.<Interceptor>asList(all, notGreet, onlyHello));
		executor.setActions(Map.<String, Action>of("greet", new GreetAction(), "hello", new GreetAction()));

		GreetResponse response = executor.process("greet", request("Ann", null));
		assertEquals("Hello, Ann!", response.getGreeting());
		// For greet, notGreet is excluded and greet is not among onlyHello's includes, so only all
		// runs around the action.
		assertEquals(Arrays.asList("all>", "<all"), trace);

		trace.clear();
		executor.process("hello", request("Bob", null));
		// hello passes both filters, so all three run, each nested inside the one before it.
		assertEquals(Arrays.asList("all>", "notGreet>", "onlyHello>", "<onlyHello", "<notGreet", "<all"), trace);
	}

	@Test
	void returnResponseAnywayTurnsFailuresIntoSystemErrorsWithTheSerialNumber() {
		CommandExecutor executor = new CommandExecutor();
		executor.addInterceptors(new ReturnResponseAnywayInterceptor());
		executor.setActions(Map.<String, Action>of("greet", new GreetAction(), "none", new NullAction()));

		GreetResponse ok = executor.process("greet", request("Ann", "1"));
		// GreetAction never sets a serial number, so the expected one comes from the request by
		// way of the executor or its interceptor.
		assertEquals("1", ok.getSerialNo());
		assertEquals(0, ok.getCode());

		for (String command : Arrays.asList("greet", "none")) {
			// The empty name makes GreetAction throw, and NullAction returns null; both must yield
			// a fresh system-error response with the serial number and no greeting.
			GreetResponse error = executor.process(command, request("", "2"));
			assertEquals(MessageUtils.SYSTEM_ERROR, error.getCode());
			assertEquals("2", error.getSerialNo());
			assertNull(error.getGreeting());
		}
	}
}
