package org.quademex.command;

/**
 * Base of all requests: the caller's session id and the serial number echoed in the response.
 */
public abstract class Request extends MessageSupport {
	private static final long serialVersionUID = 1L;
	private String sessionId;
	private String serialNo;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
