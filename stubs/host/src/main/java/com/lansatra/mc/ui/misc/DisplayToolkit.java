/* Stand-in for the host program's DisplayToolkit (the host can't be had): runs code on the UI thread,
 * skipping it when the display or widget is already disposed. */
package com.lansatra.mc.ui.misc;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

public final class DisplayToolkit {
	private DisplayToolkit() {
	}

	public static boolean isSafe(Display display) {
		return display != null && !display.isDisposed();
	}

	public static boolean isSafe(Widget widget) {
		return widget != null && !widget.isDisposed() && isSafe(widget.getDisplay());
	}

	/** Runs the runnable later on the default display's UI thread, unless that display is gone. */
	public static void safeAsyncExec(final Runnable runnable) {
		final Display display = Display.getDefault();
		if (isSafe(display)) {
			display.asyncExec(() -> {
				if (isSafe(display)) {
					runnable.run();
				}
			});
		}
	}

	/** Runs the runnable later on the widget's UI thread, unless the widget is disposed by then. */
	public static void safeAsyncExec(final Widget widget, final Runnable runnable) {
		if (isSafe(widget)) {
			widget.getDisplay().asyncExec(() -> {
				if (isSafe(widget)) {
					runnable.run();
				}
			});
		}
	}

	/** Runs the runnable on the UI thread after delay milliseconds; callable from any thread. */
	public static void safeTimerExec(final Display display, final int delay, final Runnable runnable) {
		if (!isSafe(display)) {
			return;
		}
		final Runnable guarded = () -> {
			if (isSafe(display)) {
				runnable.run();
			}
		};
		if (display.getThread() == Thread.currentThread()) {
			display.timerExec(delay, guarded);
		} else {
			display.asyncExec(() -> {
				if (isSafe(display)) {
					display.timerExec(delay, guarded);
				}
			});
		}
	}
}
