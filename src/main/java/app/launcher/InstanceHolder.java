package app.launcher;

import json.JsonMapper;

/**
 * One shared JsonMapper for the whole process.
 */
public final class InstanceHolder {

    public static final JsonMapper converter = new JsonMapper();

}
