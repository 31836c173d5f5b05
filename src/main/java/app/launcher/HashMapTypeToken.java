/*
 * Gson TypeToken that keeps HashMap<String, String>'s generic type at runtime.
 */
package app.launcher;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
}
