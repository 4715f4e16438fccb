package com.lansatra.mc.components.ui;

import com.lansatra.mc.components.ui.components.ComponentTypeRegistry;
import com.lansatra.mc.components.ui.contributions.UserInterfaceContributionRepository;
import com.lansatra.mc.components.ui.images.internal.ImageConstants;
import com.lansatra.mc.ui.MCAbstractUIPlugin;

import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.BundleContext;

public final class ComponentsPlugin extends MCAbstractUIPlugin {
	/** The plug-in ID. */
	public static final String PLUGIN_ID = "com.lansatra.mc.components.ui";

	/**
	 * Set in start() and cleared in stop(), so getDefault() returns null outside that window.
	 */
	private static ComponentsPlugin plugin;
	private ComponentTypeRegistry m_componentTypeRegistry;
	private UserInterfaceContributionRepository m_userInterfaceContributionRepository;

	/**
	 * Constructor
	 */
	public ComponentsPlugin() {
		super(PLUGIN_ID);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initializeImageRegistry(ImageRegistry registry) {
		registerFromImageConstantClass(registry, ImageConstants.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		m_componentTypeRegistry = new ComponentTypeRegistry();
		m_userInterfaceContributionRepository = new UserInterfaceContributionRepository();

		// Published only after both registries exist, so an instance obtained from getDefault()
		// never returns null from its registry getters.
		plugin = this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault() returns null while shutdown runs.
		// The registries themselves are kept.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared plug-in instance.
	 * 
	 * @return the shared instance
	 */
	public static ComponentsPlugin getDefault() {
		return plugin;
	}

	/**
	 * The shared component type registry.
	 * 
	 * @return The component type registry
	 */
	public ComponentTypeRegistry getComponentTypeRegistry() {
		return m_componentTypeRegistry;
	}

	/**
	 * The shared user interface contribution repository.
	 * 
	 * @return The user interface contribution repository
	 */
	public UserInterfaceContributionRepository getUserInterfaceRepository() {
		return m_userInterfaceContributionRepository;
	}

}
