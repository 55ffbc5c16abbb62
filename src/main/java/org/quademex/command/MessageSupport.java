/*
 * Base class for messages that gives map-style and bulk property access through BeanUtils.
 * readProperty, writeProperty and toString share one bean map built on first use. Because the map
 * is transient, it is rebuilt after deserialization.
 */
package org.quademex.command;

import java.io.Serializable;
import java.util.Map;

import org.quademex.core.util.BeanUtils;
import org.quademex.core.util.StringUtils;

@SuppressWarnings("unchecked")
public abstract class MessageSupport implements Serializable {
	private static final long serialVersionUID = -6469588137348446564L;
	private transient Map beanMap;

	public void writeProperty(String propertyName, Object propertyValue) {
		createBeanMap().put(propertyName, propertyValue);
	}

	public void writeProperties(Map<String, Object> properties) {
		BeanUtils.setProperties(this, properties);
	}

	public void copyFrom(Object source, boolean convert) {
		BeanUtils.copy(source, this, convert);
	}
	
	public void copyTo(Object target, boolean convert){
		BeanUtils.copy(this, target, convert);
	}
	
	public Object readProperty(String propertyName) {
		return createBeanMap().get(propertyName);
	}

	/**
	 * Synchronized so concurrent first calls build only one map per instance.
	 */
	public synchronized Map createBeanMap() {
		if (beanMap == null)
			beanMap = BeanUtils.getBeanMap(this);
		return beanMap;
	}

	@Override
	public String toString() {
		return StringUtils.toString(createBeanMap());
	}

}
