/*
 * Serializes any object to JSON with one shared ObjectMapper, and turns Jackson's checked failure
 * into an unchecked IllegalArgumentException.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJsonString(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
