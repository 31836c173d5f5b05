package analytics

/**
 * The app's signing-certificate fingerprints by digest name ("SHA1"), computed once per process.
 */
object SignatureCache {
    /**
     * Keyed by digest name; each value lists that digest's fingerprints.
     */
    val cache = HashMap<String, ArrayList<String>>()
}
