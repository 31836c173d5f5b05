package fragments

import androidx.fragment.app.Fragment

/**
 * Keeps the one fragment an activity shows, and the tag it is added under so that a restored
 * fragment can be found again.
 */
class FragmentHolder<T : Fragment> {

    /**
     * The tag is fixed, so two holders in one fragment manager would find the same fragment.
     */
    val tag: String = "FragmentHolder"

    var fragment: T? = null
}
