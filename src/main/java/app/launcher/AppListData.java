/*
 * Holds the AppModel list that Gson fills from the JSON "data" field; serializable as a whole.
 */
package app.launcher;

import com.github.weltebex.launcher.model.AppModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class AppListData implements Serializable {

    @SerializedName("data")
    public List<AppModel> apps;
}
