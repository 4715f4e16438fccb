/* Stand-in for the host program's FilterMatcher (the host can't be had): case-insensitive wildcard matching,
 * '*' any run of characters, '?' any one character. */
package com.lansatra.mc.ui.fields;

public final class FilterMatcher {

	private static final FilterMatcher INSTANCE = new FilterMatcher();

	public static FilterMatcher getInstance() {
		return INSTANCE;
	}

	/** Whether the whole text matches the pattern; a null pattern matches everything, a null text nothing else. */
	public boolean match(String text, String pattern) {
		if (pattern == null) {
			return true;
		}
		if (text == null) {
			return false;
		}
		String t = text.toLowerCase(), p = pattern.toLowerCase();
		int ti = 0, pi = 0, star = -1, mark = 0;
		while (ti < t.length()) {
			if (pi < p.length() && (p.charAt(pi) == '?' || p.charAt(pi) == t.charAt(ti))) {
				ti++;
				pi++;
			} else if (pi < p.length() && p.charAt(pi) == '*') {
				star = pi++;
				mark = ti;
			} else if (star >= 0) {
				pi = star + 1;
				ti = ++mark;
			} else {
				return false;
			}
		}
		while (pi < p.length() && p.charAt(pi) == '*') {
			pi++;
		}
		return pi == p.length();
	}
}
