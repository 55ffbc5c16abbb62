package org.quademex.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageUtils {
	private static final Logger logger = LoggerFactory.getLogger(MessageUtils.class);
	public static final int SYSTEM_ERROR = -1;

	/**
	 * Never throws: returns the invocation's response, or a new one of the config's response class
	 * set on the invocation, or null when none can be made.
	 */
	public static Response safeGetResponse(ActionInvocation invocation) {
		if (invocation.getResponse() == null) {
			CommandConfig config = invocation.getConfig();
			if (config == null || config.getResponseClass() == null)
				return null;
			try {
				invocation.setResponse(config.getResponseClass().getDeclaredConstructor().newInstance());
			} catch (Exception e) {
				logger.error("can not create response of " + config.getResponseClass(), e);
			}
		}
		return invocation.getResponse();
	}

	public static void systemError(Response response) {
		if (response == null)
			return;
		response.setCode(SYSTEM_ERROR);
		response.setMessage("system error");
	}
}
