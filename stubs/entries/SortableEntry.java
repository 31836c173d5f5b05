// Stand-in for an SDK-internal type that ModelComparator (a class R8 merged with SDK code) names; no served
// package has it. Only the member ModelComparator calls.
package entries;

public interface SortableEntry {

    interface Item {
        String getKey();
    }
}
