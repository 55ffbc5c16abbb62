/*
 * Carries one command call's state through its interceptors and then the action. Every step pulls
 * from the same iterator, so each interceptor runs at most once and in list order, and the action
 * runs once the iterator is spent or null. An interceptor that does not call invoke() ends the
 * chain and leaves the response as it is. After invoke() returns, outer interceptors can read or
 * replace the response here.
 */
package org.quademex.command;

import java.util.Iterator;

/**
 * One call of a command: each invoke() runs the next interceptor, and the action when none is left.
 */
public class ActionInvocation {
	private CommandConfig config;
	private Action action;
	private String command;
	private Request request;
	private Response response;
	private Iterator<Interceptor> interceptors;

	/**
	 * The action is held as a raw type, so the execute call on the request is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public void invoke() throws Throwable {
		if (interceptors != null && interceptors.hasNext())
			interceptors.next().intercept(this);
		else
			response = action.execute(request);
	}

	public CommandConfig getConfig() {
		return config;
	}

	public void setConfig(CommandConfig config) {
		this.config = config;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public void setInterceptors(Iterator<Interceptor> interceptors) {
		this.interceptors = interceptors;
	}
}
