/*
 * Exercises the property helpers that requests and responses inherit: writing one property or a
 * map of them by name, reading one back, a toString that lists name=value pairs, and copying
 * between a map and a bean with or without type conversion.
 */
package org.quademex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quademex.command.example.GreetRequest;
import org.quademex.command.example.GreetResponse;

class MessageSupportTest {

	@Test
	void readsWritesAndCopiesProperties() {
		GreetRequest request = new GreetRequest();
		request.writeProperty("name", "Ann");
		assertEquals("Ann", request.getName());
		request.writeProperties(Map.<String, Object>of("serialNo", "7", "sessionId", "s1"));
		assertEquals("7", request.readProperty("serialNo"));
		String text = request.toString();
		assertTrue(text.contains("name=Ann") && text.contains("serialNo=7") && text.contains("sessionId=s1"), text);

		GreetResponse response = new GreetResponse();
		// Conversion is needed here because code is an int and the map holds the string "5".
		response.copyFrom(Map.of("code", "5", "greeting", "Hi"), true);
		assertEquals(5, response.getCode());
		assertEquals("Hi", response.getGreeting());

		GreetResponse copy = new GreetResponse();
		// No conversion is needed because both sides are GreetResponse with the same property
		// types.
		response.copyTo(copy, false);
		assertEquals(5, copy.getCode());
		assertEquals("Hi", copy.getGreeting());
	}
}
