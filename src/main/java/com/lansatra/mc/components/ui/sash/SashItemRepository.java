/*
 * Stores the sash orientation and the list of sash items as children of one Setting. SashComponent
 * and SashConfigurer look this repository up under the SASH_ITEM_REPOSITORY key in the component
 * settings. A registered fetcher lets PersistenceToolkit reach the setting, and the orientation is
 * stored as its key string and turned back into an Orientation on read.
 */
package com.lansatra.mc.components.ui.sash;

import com.lansatra.mc.common.persistence.ISettingFetcher;
import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.common.persistence.Type;
import com.lansatra.mc.components.ui.settings.Orientation;

import java.util.List;

/**
 * Repository containing sashitems
 * 
 */
public final class SashItemRepository {
	static final String SASH_ITEM = "sashItem"; //$NON-NLS-1$
	static final String SASH_ITEM_REPOSITORY = "sashItemRepository"; //$NON-NLS-1$
	static final String ORIENTATION = "orientation"; //$NON-NLS-1$
	private final Setting m_settings = new Setting(SASH_ITEM_REPOSITORY);

	static {
		PersistenceToolkit.registerFetcher(SashItemRepository.class, new ISettingFetcher<SashItemRepository>() {
			public Setting getSetting(SashItemRepository sashItemRepository) {
				return sashItemRepository.m_settings;
			}
		});
	}

	public SashItemRepository() {
		// New repositories start vertical, so there is already a stored key for getOrientation to
		// convert.
		setOrientation(Orientation.VERTICAL);
	}
	
	public List<SashItemDescriptor> getSashItems() {
		// The Type carries SashItemDescriptor as the element type of the List. Both the configurer
		// table and the runtime sash form iterate over the result.
		return (List<SashItemDescriptor>) m_settings.getChildObject(SASH_ITEM, new Type(List.class,
				new Type[] { new Type(SashItemDescriptor.class) }));
	}

	public Orientation getOrientation() {
		return Orientation.fromKey(m_settings.getChildObject(ORIENTATION, String.class));
	}

	public void setOrientation(Orientation orientation) {
		m_settings.setChildObject(ORIENTATION, orientation.getKey());

	}
}
