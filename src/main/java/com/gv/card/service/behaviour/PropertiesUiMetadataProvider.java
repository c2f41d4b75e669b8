package com.gv.card.service.behaviour;

import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Reads the display texts from ui-metadata.properties: a label under the parameter's name, a
 * value's text under the parameter's name, a dot and the value. Without an entry, the name or the
 * value comes back unchanged.
 */
public class PropertiesUiMetadataProvider implements UiMetadataProvider {

	private final Properties properties = new Properties();

	public PropertiesUiMetadataProvider() {
		// The resource must be on the classpath. Without it getResourceAsStream gives null, and
		// load fails before any lookup.
		try (InputStream in = PropertiesUiMetadataProvider.class.getResourceAsStream("/ui-metadata.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String getLabel(String name) {
		return properties.getProperty(name, name);
	}

	@Override
	public String getValue(String name, String value) {
		// getValue("referenceMode", "refModeAuto") looks up "referenceMode.refModeAuto".
		return properties.getProperty(name + "." + value, value);
	}
}
