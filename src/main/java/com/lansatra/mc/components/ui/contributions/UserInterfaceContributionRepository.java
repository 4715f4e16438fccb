/*
 * Caches one merged contribution per container identifier, built on first request from the saved
 * user settings plus every extension contribution whose filter matches the id.
 */
package com.lansatra.mc.components.ui.contributions;

import com.lansatra.mc.ui.fields.FilterMatcher;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UserInterfaceContributionRepository {

	/**
	 * Insertion-ordered, so getContributions returns contributions in first-lookup order; that
	 * collection is a live view of the cache.
	 */
	private final Map<String, UserInterfaceContribution> m_containerCache = new LinkedHashMap<>();

	public Collection<UserInterfaceContribution> getContributions() {
		return m_containerCache.values();
	}

	public UserInterfaceContribution findContribution(String id) throws IOException {
		UserInterfaceContribution contribution = m_containerCache.get(id);
		if (contribution == null) {
			contribution = UserInterfaceContributionFactory.createFromUserSettings(id);
			contribution.getContributionDescriptor().setContainerIdentifier(id);

			// Merge in every extension contribution whose container filter matches this id
			for (UserInterfaceContribution c : UserInterfaceContributionFactory.createFromExtensions()) {
				if (FilterMatcher.getInstance().match(id, c.getContainerIdentifier())) {
					// Extensions merge into the user copy, so tabs already in the user settings
					// are kept and only the missing ones are added.
					UserInterfaceContributionMerger.merge(c, contribution);
				}
			}
			m_containerCache.put(id, contribution);
			return contribution;
		}
		return contribution;
	}

	/**
	 * Deletes the saved files, evicts the cached entry and rebuilds it at once, so later lookups
	 * see a contribution created without the deleted settings; an IOException is rethrown
	 * unchecked.
	 */
	public void clearUserSettings(String id) {
		try {
			SettingsFileToolkit.clearContribution(id);
			m_containerCache.remove(id);
			findContribution(id);
		} catch (IOException e) {
			throw new RuntimeException("Error trying to remove setting files.", e);
		}
	}
}
