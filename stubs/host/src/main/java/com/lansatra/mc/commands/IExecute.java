/* Stand-in for the host program's IExecute (the host can't be had): a console command, contributed through
 * the extension point com.lansatra.mc.host.commands (element command, attributes name and class). */
package com.lansatra.mc.commands;

import java.io.PrintStream;

public interface IExecute {
	/** Runs the statement, printing messages to out; true when it succeeded. */
	boolean execute(Statement statement, PrintStream out);
}
