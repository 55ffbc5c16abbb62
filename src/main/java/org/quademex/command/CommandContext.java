package org.quademex.command;

/**
 * The current call's context, bound per thread by the caller's web layer.
 */
public class CommandContext {
	private static final ThreadLocal<String> remoteAddress = new ThreadLocal<String>();

	public static String remoteAddress() {
		return remoteAddress.get();
	}

	public static void setRemoteAddress(String address) {
		remoteAddress.set(address);
	}
}
