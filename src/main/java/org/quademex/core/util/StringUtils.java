/*
 * String checks that treat null as empty, and a map formatter.
 */
package org.quademex.core.util;

import java.util.Map;

public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean notEmpty(String value) {
		return !isEmpty(value);
	}

	/**
	 * Lists the entries as name=value pairs, e.g. {name=Ann, serialNo=7}.
	 */
	public static String toString(Map<?, ?> map) {
		StringBuilder builder = new StringBuilder("{");
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			// A length above 1 means an entry already follows the opening brace, so the separator
			// goes before each entry but the first; an empty map gives {}.
			if (builder.length() > 1)
				builder.append(", ");
			builder.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return builder.append('}').toString();
	}
}
