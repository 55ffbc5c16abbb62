package org.quademex.command;

import java.util.Collection;

/**
 * An interceptor that applies to some commands only. An excluded command is never intercepted;
 * when includes are set, only they are.
 */
public abstract class CommandFilterInterceptor implements Interceptor {
	private Collection<String> includes;
	private Collection<String> excludes;

	public boolean applyInterceptor(String command) {
		if (excludes != null && excludes.contains(command))
			return false;
		if (includes != null && !includes.isEmpty())
			return includes.contains(command);
		return true;
	}

	public void setIncludes(Collection<String> includes) {
		this.includes = includes;
	}

	public void setExcludes(Collection<String> excludes) {
		this.excludes = excludes;
	}
}
