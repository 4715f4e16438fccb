/*
 * Edits the active layout item's minimum size, maximum size and weight through three slider
 * controls, each given a fixed list of allowed values. Each slider's change listener writes the
 * chosen value to the item and notifies the item's observers. update goes the other way and turns
 * the item's current values into slider values. In that direction Integer.MAX_VALUE sizes and a
 * Float.MAX_VALUE weight become positive infinity.
 */
package com.lansatra.mc.components.ui.design.view.layout;

import com.lansatra.mc.components.ui.design.LayoutItem;
import com.lansatra.mc.core.layout.SimpleLayout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

final class SizePart extends LayoutSubPart {
	private SliderControl m_maxSizeControl;
	private SliderControl m_minSizeControl;
	private SliderControl m_weightControl;

	@Override
	protected Control createPart(Composite parent) {
		final GridLayout layout = new GridLayout();
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(layout);

		GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, false);
		m_minSizeControl = createMinControl(container);
		m_minSizeControl.setLayoutData(gd1);

		GridData gd2 = new GridData(SWT.FILL, SWT.FILL, true, false);
		m_maxSizeControl = createMaxControl(container);
		m_maxSizeControl.setLayoutData(gd2);

		GridData gd4 = new GridData(SWT.FILL, SWT.FILL, true, false);
		m_weightControl = createWeightControl(container);
		m_weightControl.setLayoutData(gd4);

		return container;
	}

	private SliderControl createWeightControl(Composite container) {
		SliderControl control = new SliderControl(container);
		control.addChangeListener(new SliderChangeListener() {
			public void onChange(double value) {
				LayoutItem item = getActiveItem();
				if (item != null) {
					// The slider works in doubles; the weight is narrowed to float for the item.
					item.setWeight((float)value);
					item.notifyObservers();
				}
			}
		});
		control.setText("Weight:");
		control.setValues(createWeightValues());
		return control;
	}

	/**
	 * Gives 1, 2, ... 10, so a weight of 0 or above 10 cannot be picked from the slider.
	 */
	private double[] createWeightValues() {
		double[] values = new double[10];
		for (int n = 0; n < values.length; n++) {
			values[n] = 1 + n;
		}
		return values;
	}

	private SliderControl createMaxControl(Composite container) {
		SliderControl control = new SliderControl(container);
		control.addChangeListener(new SliderChangeListener() {
			public void onChange(double value) {
				LayoutItem item = getActiveItem();
				if (item != null) {
					// The infinity entry is mapped to SimpleLayout.INFINITE_SIZE instead of being
					// cast to int.
					if (Double.isInfinite(value)) {
						item.setMaxSize(SimpleLayout.INFINITE_SIZE);
					} else {
						item.setMaxSize((int)value);
					}
					item.notifyObservers();
				}
			}
		});
		control.setText("Maximum:");
		control.setValues(createSizeValues(true));
		return control;
	}

	/**
	 * Builds 100 steps that grow coarser: 0 to 200 by 5 fills indices 0 to 40, and 210 to 500 by
	 * 10 fills 41 to 70. 520 to 800 by 20 fills 71 to 85, and the last 14 entries add 50 each,
	 * from 850 up to 1500. With allowInfinity the final 1500 is replaced by positive infinity, so
	 * the maximum list ends 1450, infinity.
	 */
	double[] createSizeValues(boolean allowInfinity) {
		double[] values = new double[100];
		int index = 0;
		for (int n = 0; n <= 200; n += 5) {
			values[index++] = n;
		}
		for (int n = 210; n <= 500; n += 10) {
			values[index++] = n;
		}
		for (int n = 520; n <= 800; n += 20) {
			values[index++] = n;
		}
		for (; index < values.length; index++) {
			values[index] = values[index - 1] + 50;
		}
		if (allowInfinity) {
			values[values.length - 1] = Double.POSITIVE_INFINITY;
		}
		return values;
	}

	private SliderControl createMinControl(Composite container) {
		SliderControl control = new SliderControl(container);
		control.addChangeListener(new SliderChangeListener() {
			public void onChange(double value) {
				LayoutItem item = getActiveItem();
				if (item != null) {
					if (Double.isInfinite(value)) {
						// The minimum list is built without infinity, but this listener still maps
						// an infinite value to INFINITE_SIZE.
						item.setMinSize(SimpleLayout.INFINITE_SIZE);
					} else {
						item.setMinSize((int)value);
					}
					item.notifyObservers();
				}
			}
		});
		control.setText("Minimum:");
		control.setValues(createSizeValues(false));
		return control;
	}

	@Override
	protected void update() {
		// Requires an active item, because getActiveItem is dereferenced here without the null
		// checks the listeners make.
		m_maxSizeControl.setValue(getSizeValue(getActiveItem().getMaximumSize()));
		m_minSizeControl.setValue(getSizeValue(getActiveItem().getMinimumSize()));
		m_weightControl.setValue(getWeightValue(getActiveItem().getWeight()));
	}

	private double getWeightValue(float weight) {
		// Float.MAX_VALUE is shown as positive infinity; every other weight passes through
		// unchanged.
		if (weight == Float.MAX_VALUE) {
			return Double.POSITIVE_INFINITY;
		}
		return weight;
	}

	private double getSizeValue(int size) {
		// Integer.MAX_VALUE is shown as positive infinity, matching the last entry of the maximum
		// slider's list.
		if (size == Integer.MAX_VALUE) {
			return Double.POSITIVE_INFINITY;
		}
		return size;
	}
}
