/*
 * Holds three public constant arrays of integer ids; one has five entries, the others one each.
 */
package app.ui;

public final class ResourceIds {
    public static final int[] themeAttrs = {
            0x01010003, 0x7F040002, 0x7F040176, 0x7F040177, 0x7F040457,
    };
    public static final int[] tintAttrs = {
            0x7F040365,
    };
    public static final int[] shapeAttrs = {
            0x7F040221,
    };
}
