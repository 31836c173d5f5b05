// Stand-in for an SDK-internal type that SortComparator (a class R8 merged with SDK code) names; no served
// package has it. Only the members SortComparator reads.
package codec;

import java.nio.charset.Charset;

public final class TextCodec {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    /** How many leading characters of a cache file's name SortComparator compares. */
    public static final int PREFIX_LENGTH = 8;

    private TextCodec() {
    }
}
