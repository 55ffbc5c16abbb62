/*
 * Attaches a Logback in-memory appender to the "audit" logger and points LoggerInterceptor at that
 * logger. It then runs greet and checks the two lines logged before and after the action. One test
 * binds an address and expects its city in the log. The other binds none and expects the command
 * to run and log anyway.
 */
package org.quademex.command.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quademex.command.Action;
import org.quademex.command.CommandContext;
import org.quademex.command.CommandExecutor;
import org.quademex.command.example.GreetAction;
import org.quademex.command.example.GreetRequest;
import org.quademex.command.example.GreetResponse;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

class LoggerInterceptorTest {
	/**
	 * Keeps logged events in memory so the test can read their formatted text.
	 */
	private final ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();

	String[] processLogged(String remoteAddress) {
		((Logger) LoggerFactory.getLogger("audit")).addAppender(appender);
		// A Logback appender drops events until it is started.
		appender.start();
		LoggerInterceptor interceptor = new LoggerInterceptor();
		// Must match the logger the appender is attached to, or the appender receives nothing.
		interceptor.setLoggerCatalog("audit");
		CommandExecutor executor = new CommandExecutor();
		executor.addInterceptors(interceptor);
		executor.setActions(Map.<String, Action>of("greet", new GreetAction()));
		// The thread-local binding is made on the test thread, which also runs process, and the
		// logged address comes from it.
		CommandContext.setRemoteAddress(remoteAddress);
		GreetRequest request = new GreetRequest();
		request.setName("Ann");
		request.setSessionId("s1");
		GreetResponse response = executor.process("greet", request);
		assertEquals("Hello, Ann!", response.getGreeting());
		// Exactly one line before the action and one after it.
		assertEquals(2, appender.list.size());
		return new String[] { appender.list.get(0).getFormattedMessage(), appender.list.get(1).getFormattedMessage() };
	}

	@AfterEach
	void unbind() {
		// Clears the thread-local and removes this test's appender from the shared logger, so
		// nothing carries over to the next test on the thread.
		CommandContext.setRemoteAddress(null);
		((Logger) LoggerFactory.getLogger("audit")).detachAppender(appender);
	}

	@Test
	void logsCommandSessionAddressWithCityRequestAndResponse() {
		// The first line must hold the command, session id, address with its city in parentheses
		// and the request's properties; the second holds the address and the response's
		// properties.
		String[] lines = processLogged("81.2.69.142");
		assertTrue(lines[0].startsWith("command executing...") && lines[0].contains("command = greet")
				&& lines[0].contains("id = s1") && lines[0].contains("remote ip = 81.2.69.142 (Bracknell)")
				&& lines[0].contains("name=Ann"), lines[0]);
		assertTrue(lines[1].startsWith("command executed") && lines[1].contains("81.2.69.142 (Bracknell)")
				&& lines[1].contains("greeting=Hello, Ann!"), lines[1]);
	}

	@Test
	void logsAndRunsWithNoAddressBound() {
		String[] lines = processLogged(null);
		// With no address bound, the address is logged as null and processLogged still sees the
		// greeting and both lines.
		assertTrue(lines[0].contains("remote ip = null"), lines[0]);
	}
}
