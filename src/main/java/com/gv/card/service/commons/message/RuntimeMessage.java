package com.gv.card.service.commons.message;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Parameter values by name, in insertion order.
 */
public class RuntimeMessage {

	/**
	 * A repeated name keeps its first position and takes the last value.
	 */
	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public RuntimeMessage() {
	}

	public RuntimeMessage(String name, Object value) {
		addParameter(name, value);
	}

	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	/**
	 * Null when the parameter is absent.
	 */
	public Object getParameter(String name) {
		return parameters.get(name);
	}

	/**
	 * The value as text; null when the parameter is absent.
	 */
	public String getStringParameter(String name) {
		// A present null also gives null, so absent and null can't be told apart here.
		return Objects.toString(parameters.get(name), null);
	}

	/**
	 * True for Boolean.TRUE and for the text "true", since the card's typed values arrive as text.
	 */
	public boolean getBooleanParameter(String name) {
		Object value = parameters.get(name);
		// Only the exact text "true" counts. "TRUE", "1" and an absent parameter give false.
		return Boolean.TRUE.equals(value) || "true".equals(value);
	}

	public Map<String, Object> getAllParameters() {
		// This is the live map, not a copy, so changes to it change the message.
		return parameters;
	}
}
