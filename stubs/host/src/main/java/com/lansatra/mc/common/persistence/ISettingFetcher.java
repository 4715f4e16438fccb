/* Stand-in for the host program's com.lansatra.mc.common.persistence.ISettingFetcher (the host can't
 * be had): gives the Setting that holds a model object's state. */
package com.lansatra.mc.common.persistence;

public interface ISettingFetcher<T> {
	Setting getSetting(T object);
}
