package org.quademex.command;

/**
 * One command's work. CommandConfig reads the request and response classes from the two type
 * arguments.
 */
public interface Action<Q extends Request, P extends Response> {

	P execute(Q request) throws Exception;

}
