package com.miranda.icontrol.service;

/**
 * Stand-in for the control-system host's status entry: a raw message, its friendly text and a
 * status code.
 */
public class MTStatus {

	public final String message;
	public final int status;
	private final String friendly;

	public MTStatus(String message, int status, String friendly) {
		this.message = message;
		this.status = status;
		this.friendly = friendly;
	}

	/**
	 * The second text is the host's; this stand-in keeps no use for it.
	 */
	public MTStatus(String message, String text, String friendly, int status) {
		this(message, status, friendly);
	}

	@Override
	public String toString() {
		return "'" + message + "' ('" + friendly + "', status " + status + ")";
	}
}
