// Stand-in for Material's Chip, named only by the Chip half of app/listeners/SwitchListener (a class R8 merged with
// Material's code). Material is not on this build's classpath (its resources fail Debian's aapt 10), and even its
// real Chip has no member t: that is R8's name for the chip's own private OnCheckedChangeListener field. Just that
// field; nothing in the app makes a Chip or a SwitchListener of any mode but 0.
package com.google.android.material.chip;

import android.widget.CompoundButton;

public class Chip {
    public CompoundButton.OnCheckedChangeListener t;
}
