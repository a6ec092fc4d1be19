/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * collects a transaction's log lines and appends them to a log file when closed.
 */
package com.syrorex.trustpay.client;

import java.io.FileWriter;
import java.io.IOException;

public class LogWriter {

	private final StringBuilder iLog = new StringBuilder();

	public void logNewLine(String aText) {
		iLog.append(aText).append('\n');
	}

	public void log(String aText) {
		iLog.append(aText);
	}

	public void closeWriter(String aFileName) throws IOException {
		try (FileWriter tWriter = new FileWriter(aFileName, true)) {
			tWriter.write(iLog.toString());
		}
	}
}
