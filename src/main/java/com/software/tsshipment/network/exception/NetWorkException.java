/*
 * Checked exception that carries only a message.
 */
package com.software.tsshipment.network.exception;

public class NetWorkException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetWorkException(String message) {
		super(message);
	}
}
