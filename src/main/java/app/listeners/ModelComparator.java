/*
 * A single raw Comparator whose mode picks the ordering. Modes 0 and 1 sort AppModel entries
 * white-listed first, then by label. Mode 2 sorts SortableEntry.Item by key, and any other mode
 * sorts File objects by name in reverse. compare casts without checks, so callers must pass
 * objects that match the mode.
 */
package app.listeners;

import com.github.weltebex.launcher.model.AppModel;

import entries.SortableEntry;

import java.io.File;
import java.util.Comparator;

public final class ModelComparator implements Comparator {
    public final int mode;

    public ModelComparator(int index) {
        this.mode = index;
    }

    @Override
    public int compare(Object model1, Object model2) {
        switch (mode) {
            case 0:
                return compareNotificationApps((AppModel) model1, (AppModel) model2);
            case 1:
                return compareAppModels((AppModel) model1, (AppModel) model2);
            case 2:
                return compareEntryKeys((SortableEntry.Item) model1, (SortableEntry.Item) model2);
            default:
                return compareNamesDescending((File) model1, (File) model2);
        }
    }

    // white-listed apps first, then by label
    private static int compareNotificationApps(AppModel appModel, AppModel appModel2) {
        // The arguments are swapped so that true sorts first. If only the first app is
        // white-listed, Boolean.compare(false, true) gives -1 and that app comes first.
        int compare = Boolean.compare(appModel2.isWhiteList, appModel.isWhiteList);
        if (compare == 0) {
            compare = appModel.label.compareTo(appModel2.label);
        }
        return compare;
    }

    // white-listed apps first, then by label
    private int compareAppModels(AppModel appModel, AppModel appModel2) {
        int compare = Boolean.compare(appModel2.isWhiteList, appModel.isWhiteList);
        if (compare == 0) {
            compare = appModel.label.compareTo(appModel2.label);
        }
        return compare;
    }

    private int compareEntryKeys(SortableEntry.Item t, SortableEntry.Item t2) {
        return t.getKey().compareTo(t2.getKey());
    }

    private int compareNamesDescending(File file, File file2) {
        // The arguments are reversed for descending order: for names a and b, b sorts before a.
        return file2.getName().compareTo(file.getName());
    }
}
