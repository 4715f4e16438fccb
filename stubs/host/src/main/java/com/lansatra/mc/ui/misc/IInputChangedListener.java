/* Stand-in for the host program's IInputChangedListener (the host can't be had): told when an
 * IMCInputProvider's input changes. */
package com.lansatra.mc.ui.misc;

public interface IInputChangedListener {
	void inputChanged(IMCInputProvider provider);
}
