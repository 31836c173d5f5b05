// Stand-in for an SDK-internal type that SortComparator (a class R8 merged with SDK code) names; no served
// package has it. Only the members SortComparator calls.
package ranking;

public interface RankedEntry {

    boolean isPreferred();

    Rank getRank();

    interface Rank {
        int getValue();
    }
}
