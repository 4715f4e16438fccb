package com.lansatra.mc.components.ui.behaviors;

/**
 * Texts shown for a component.
 */
public interface IComponentDecoration {
	String getTitle();

	String getDescription();
}
