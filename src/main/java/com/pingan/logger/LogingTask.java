/*
 * Runnable that, when run, appends one log string as a line to the file at its path, resolving the
 * File through Log.GetFileFromPath.
 */
package com.pingan.logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class LogingTask extends LogTask {
	private String mLogPath;
	private String mLogStr;

	public LogingTask(String logPath, String logStr) {
		super();
		this.mLogPath = logPath;
		this.mLogStr = logStr;
	}

	@Override
	public void run() {
		log2file();
	}

	private void log2file() {
		File file = Log.GetFileFromPath(mLogPath);
		PrintWriter pw = null;
		try {
			// Append mode means each task adds one line. The writer is closed in finally, and
			// errors are only printed.
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
			pw.println(mLogStr);
			pw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (pw != null) {
					pw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
