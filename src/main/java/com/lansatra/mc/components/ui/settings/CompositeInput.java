/*
 * Groups child inputs behind one IInput: create, setSetting and refresh run on each child in the
 * order the children were added. A shared StatusProvider gathers the children's statuses for this
 * input's listeners and for getStatus. The group counts as enabled only when every child is
 * enabled.
 */
package com.lansatra.mc.components.ui.settings;

import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.behaviors.IStatusListener;
import com.lansatra.mc.components.ui.util.StatusProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

/**
 * Several inputs acting as one: each is created, bound and refreshed in turn, and their statuses
 * are combined.
 */
public class CompositeInput implements IInput {
	private final List<IInput> m_inputs = new ArrayList<IInput>();
	private final StatusProvider m_statusProvider = new StatusProvider();

	protected void addInput(IInput input) {
		m_inputs.add(input);
		// Registers the child as a status source of the shared provider, which is how its status
		// reaches this composite's listeners and getStatus.
		m_statusProvider.addStatusProvider(input);
	}

	protected List<IInput> getInputs() {
		return m_inputs;
	}

	public void create(Composite parent, int span) {
		for (IInput input : m_inputs) {
			input.create(parent, span);
		}
	}

	public void setSetting(Setting setting) {
		for (IInput input : m_inputs) {
			// Each child's own setSetting decides whether it also refreshes. ComboInput, for
			// example, only binds, so the owner must call refresh afterwards.
			input.setSetting(setting);
		}
	}

	public void refresh() {
		for (IInput input : m_inputs) {
			input.refresh();
		}
	}

	public boolean isEnabled() {
		// allMatch is true for an empty list, so a group with no children counts as enabled.
		return m_inputs.stream().allMatch(IInput::isEnabled);
	}

	public void addStatusListener(IStatusListener listener) {
		m_statusProvider.addStatusListener(listener);
	}

	public void removeStatusListener(IStatusListener listener) {
		m_statusProvider.removeStatusListener(listener);
	}

	public IStatus getStatus() {
		return m_statusProvider.getStatus();
	}
}
