/* Stand-in for the host program's IMCInputProvider (the host can't be had): a part that offers an
 * input object and tells listeners when it changes. */
package com.lansatra.mc.ui.misc;

public interface IMCInputProvider {
	Object getInput();

	void addInputChangedListener(IInputChangedListener listener);

	void removeInputChangedListener(IInputChangedListener listener);
}
