package app.launcher;

import java.util.HashMap;

import types.TypeReference;

/**
 * Subclassing captures the generic HashMap type so it survives erasure at runtime.
 */
public final class HashMapTypeToken extends TypeReference<HashMap<String, String>> {
}
