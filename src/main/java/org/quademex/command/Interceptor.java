package org.quademex.command;

/**
 * Runs around an action. Call invocation.invoke() to go on to the next interceptor or the action.
 */
public interface Interceptor {

	void intercept(ActionInvocation invocation) throws Throwable;

}
