package com.lansatra.mc.components.ui.util;

import com.lansatra.mc.components.ui.behaviors.IStatusListener;
import com.lansatra.mc.components.ui.behaviors.IStatusProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Combines the statuses of several providers: the most severe one wins. Each status fired, by a
 * provider or through {@link #fireChange(IStatus)}, is passed on to the listeners and kept as the
 * last one, which counts too.
 */
public class StatusProvider implements IStatusProvider {
	/**
	 * Copy-on-write lets a listener add or remove listeners while fireChange iterates, without a
	 * ConcurrentModificationException.
	 */
	private final List<IStatusListener> m_listeners = new CopyOnWriteArrayList<IStatusListener>();
	private final List<IStatusProvider> m_providers = new ArrayList<IStatusProvider>();
	private IStatus m_status = Status.OK_STATUS;

	public void addStatusProvider(IStatusProvider provider) {
		m_providers.add(provider);
		// A provider's changes pass through fireChange, so they are forwarded and also become the
		// last status.
		provider.addStatusListener(this::fireChange);
	}

	public void fireChange(IStatus status) {
		// The last status is replaced even by OK. The providers are still asked in getStatus.
		m_status = status;
		for (IStatusListener listener : m_listeners) {
			listener.onChange(status);
		}
	}

	public void addStatusListener(IStatusListener listener) {
		m_listeners.add(listener);
	}

	public void removeStatusListener(IStatusListener listener) {
		m_listeners.remove(listener);
	}

	public IStatus getStatus() {
		IStatus worst = m_status;
		for (IStatusProvider provider : m_providers) {
			IStatus status = provider.getStatus();
			// Strictly greater, so on equal severity the last status wins first, then the earlier
			// provider.
			if (status.getSeverity() > worst.getSeverity()) {
				worst = status;
			}
		}
		return worst;
	}
}
