package app.launcher;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole process.
 */
public final class InstanceHolder {

    public static final Gson converter = new Gson();

}
