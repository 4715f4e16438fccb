package com.lansatra.mc.components.ui.sash;

import com.lansatra.mc.common.persistence.PersistenceToolkit;
import com.lansatra.mc.common.persistence.Setting;
import com.lansatra.mc.components.ui.base.AbstractUIConfigurer;
import com.lansatra.mc.components.ui.settings.MasterDetailInput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public final class SashConfigurer extends AbstractUIConfigurer {

	public Control createPart(Composite parent) {
		// The detail editor and the sash item setting are both taken from the repository stored
		// under SASH_ITEM_REPOSITORY in the component settings.
		return new MasterDetailInput(parent, getSashItemSetting(), new SashMasterDetailFactory(getSashItemRepository(),
				getServiceLocator()));
	}

	private Setting getSashItemSetting() {
		// Resolved through the fetcher that SashItemRepository registers for its class.
		return PersistenceToolkit.getSetting(getSashItemRepository());
	}

	private SashItemRepository getSashItemRepository() {
		return getComponentSettings().getChildObject(SashItemRepository.SASH_ITEM_REPOSITORY, SashItemRepository.class);
	}
}
