package org.quademex.core.util;

import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Bean property access through commons-beanutils; checked exceptions are rethrown unchecked.
 */
public class BeanUtils {

	/**
	 * @return a live map over the bean's properties
	 */
	public static Map<Object, Object> getBeanMap(Object bean) {
		return new BeanMap(bean);
	}

	public static void setProperties(Object bean, Map<String, ?> properties) {
		try {
			org.apache.commons.beanutils.BeanUtils.populate(bean, properties);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies same-named properties from a bean or a map, converted to the target's types when
	 * convert is true and as they are when false.
	 */
	public static void copy(Object source, Object target, boolean convert) {
		try {
			if (convert)
				org.apache.commons.beanutils.BeanUtils.copyProperties(target, source);
			else
				PropertyUtils.copyProperties(target, source);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
