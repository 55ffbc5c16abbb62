package org.quademex.command;

/**
 * Base of all responses: the request's serial number and the result code and message.
 */
public abstract class Response extends MessageSupport {
	private static final long serialVersionUID = 1L;
	private String serialNo;
	private int code;
	private String message;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
