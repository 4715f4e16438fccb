package com.lansatra.mc.components.ui.behaviors;

/**
 * Edits the component settings of a component type. The registry's createConfigurer gives it the
 * descriptor (initialize(ComponentDescriptor)); whoever shows it gives it the service locator
 * (initialize(IServiceLocator)) and then calls createPart.
 */
public interface IConfigurer extends IComponentDescribable, IComponent, ICreatePart {
}
