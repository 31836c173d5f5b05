/*
 * One raw Comparator whose constructor int picks what it orders: 0 orders AppModel by sortableStr,
 * 1 orders File by a fixed-length name prefix, and any other value orders RankedEntry.
 */
package app.launcher;

import com.github.weltebex.launcher.model.AppModel;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import codec.TextCodec;
import ranking.RankedEntry;

public final class SortComparator implements Comparator {
    public final int sortMode;

    public SortComparator(int i) {
        sortMode = i;
    }


    @Override
    public final int compare(Object o, Object o2) {
        switch (this.sortMode) {
            case 0:
                AppModel app1 = (AppModel) o;
                AppModel app2 = (AppModel) o2;
                String name1 = app1.sortableStr;
                // Throws if the second key is null; a null first key fails at compareTo instead.
                Intrinsics.checkNotNull(app2.sortableStr, "sortableStr");
                return name1.compareTo(app2.sortableStr);
            case 1:
                File file = (File) o;
                File file2 = (File) o2;
                Charset charset = TextCodec.CHARSET;
                String name = file.getName();
                int i = TextCodec.PREFIX_LENGTH;
                // Every name needs at least PREFIX_LENGTH characters or substring throws; with a
                // length of 3, "abcX" and "abcY" compare equal.
                return name.substring(0, i).compareTo(file2.getName().substring(0, i));
            default:
                // Preferred entries come first, the rest by ascending rank.
                RankedEntry first = (RankedEntry) o;
                RankedEntry second = (RankedEntry) o2;
                // When both or neither are preferred, ranks decide, so ranks 3 and 5 return -1.
                return first.isPreferred() && !second.isPreferred() ? -1 : second.isPreferred() && !first.isPreferred() ? 1 : Integer.compare(first.getRank().getValue(), second.getRank().getValue());
        }
    }
}
