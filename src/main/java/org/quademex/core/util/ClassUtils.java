package org.quademex.core.util;

public class ClassUtils {

	/**
	 * @return the object's class, or for a CGLIB proxy (a class name holding "$$") the proxied class
	 */
	public static Class<?> getTargetClass(Object object) {
		Class<?> type = object.getClass();
		if (type.getName().contains("$$"))
			return type.getSuperclass();
		return type;
	}
}
