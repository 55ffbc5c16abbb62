/*
 * Wires a command executor to Spring only through the convention locator, then runs a
 * read-parse-process loop. Each input line becomes a GreetRequest whose properties are set by
 * name. The line is processed as the command in its first word, and either the response or the
 * error message is printed.
 */
package org.quademex.command.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.quademex.command.CommandContext;
import org.quademex.command.CommandExecutor;
import org.quademex.command.interceptor.LoggerInterceptor;
import org.quademex.command.interceptor.ReturnResponseAnywayInterceptor;
import org.quademex.command.spring.SpringConventionBeanLocator;
import org.quademex.core.util.StringUtils;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The caller's part: a Spring context with the locator and the demo.greetAction bean, and an
 * executor for namespace "demo". Reads lines "command name=value ..." from standard input and
 * prints each response. The first argument is the remote address.
 */
public class GreetExample {

	public static CommandExecutor createExecutor() {
		GenericApplicationContext context = new GenericApplicationContext();
		// Spring calls setApplicationContext on this bean, and the locator keeps the context
		// statically, so the executor's own locator instance can also find beans.
		context.registerBean(SpringConventionBeanLocator.class);
		// GreetExampleTest shows command greet reaching this bean under namespace demo.
		context.registerBean("demo.greetAction", GreetAction.class);
		// Creates the beans and hands the context to the locator; until this point the locator
		// finds nothing.
		context.refresh();
		CommandExecutor executor = new CommandExecutor();
		executor.setNamespace("demo");
		executor.setInterceptors(Arrays.asList(new LoggerInterceptor(), new ReturnResponseAnywayInterceptor()));
		return executor;
	}

	public static void main(String[] args) throws IOException {
		CommandExecutor executor = createExecutor();
		// The address is bound to the main thread, which also runs every command below; with no
		// argument it stays null.
		CommandContext.setRemoteAddress(args.length > 0 ? args[0] : null);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// A blank line splits to a single empty word, which the next check skips.
			String[] words = line.trim().split("\\s+");
			if (StringUtils.isEmpty(words[0]))
				continue;
			try {
				GreetRequest request = new GreetRequest();
				for (int i = 1; i < words.length; i++) {
					// A limit of 2 keeps later '=' signs in the value, so name=a=b sets name to
					// a=b; a word with no '=' sets an empty value.
					String[] pair = words[i].split("=", 2);
					request.writeProperty(pair[0], pair.length > 1 ? pair[1] : "");
				}
				System.out.println(executor.process(words[0], request));
			} catch (RuntimeException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
