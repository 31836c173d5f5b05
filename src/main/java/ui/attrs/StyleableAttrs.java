/*
 * Five constant arrays of attribute resource IDs. Each is sorted ascending, as an attribute set
 * passed to obtainStyledAttributes must be, and a value's position is the index to read from the
 * resulting TypedArray. The first value of attrsPrimary also opens attrsQuinary.
 */
package ui.attrs;

public final class StyleableAttrs {
    public static final int[] attrsPrimary = new int[]{
        16843173,
        16843551,
        16844359,
        2130968625,
        2130969211
    };
    public static final int[] attrsSecondary = new int[]{
        2130969104,
        2130969105,
        2130969106,
        2130969107,
        2130969108,
        2130969109,
        2130969110
    };
    public static final int[] attrsTertiary = new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969102,
        2130969111,
        2130969112,
        2130969113,
        2130969831
    };
    public static final int[] attrsQuaternary = new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] attrsQuinary = new int[]{
        16843173,
        16844052,
    };
}
