/* Stand-in for the host program's Statement (the host can't be had): one console command line, its name
 * and its arguments. */
package com.lansatra.mc.commands;

import java.util.List;

public class Statement {
	private final String m_name;
	private final List<String> m_arguments;

	public Statement(String name, List<String> arguments) {
		m_name = name;
		m_arguments = arguments;
	}

	public String getName() {
		return m_name;
	}

	public List<String> getArguments() {
		return m_arguments;
	}
}
