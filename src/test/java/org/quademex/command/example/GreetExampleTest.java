/*
 * Checks that the executor from GreetExample finds the greet action through the Spring locator and
 * namespace. The command's config is built on the first call and reused afterward. An interceptor
 * that excludes greet is left out of the config's list, and an unknown command raises an error.
 */
package org.quademex.command.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.quademex.command.ActionInvocation;
import org.quademex.command.CommandConfig;
import org.quademex.command.CommandExecutor;
import org.quademex.command.CommandFilterInterceptor;

class GreetExampleTest {

	@Test
	void findsTheActionBeanByConventionOnce() {
		CommandExecutor executor = GreetExample.createExecutor();
		// Fails the test if it ever runs, so processing greet must skip it.
		CommandFilterInterceptor notGreet = new CommandFilterInterceptor() {
			@Override
			public void intercept(ActionInvocation invocation) throws Throwable {
				throw new AssertionError("excluded");
			}
		};
		notGreet.setExcludes(Arrays.asList("greet"));
		executor.addInterceptors(notGreet);
		GreetRequest request = new GreetRequest();
		request.setName("Ann");

		GreetResponse response = executor.process("greet", request);
		assertEquals("Hello, Ann!", response.getGreeting());
		CommandConfig config = executor.getCommands().get("greet");
		assertEquals("demo", config.getNamespace());
		// The two are the logger and return-anyway interceptors set by createExecutor; notGreet
		// was filtered out when the config was built.
		assertEquals(2, config.getInterceptors().size());
		assertFalse(config.getInterceptors().contains(notGreet));
		executor.process("greet", request);
		// The second call must reuse the config made by the first, not build a new one.
		assertSame(config, executor.getCommands().get("greet"));

		// No bean exists for x, so processing throws a RuntimeException with this message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> executor.process("x", request));
		assertEquals("command [x] is not found!", e.getMessage());
	}
}
