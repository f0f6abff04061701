/*
 * Holds eight int constants used as resource IDs for the flip animations. As compile-time
 * constants they are copied into the code that reads them, so changing one requires recompiling
 * that code.
 */
package app.ui.flip;

/**
 * Resource IDs of the flip animators.
 */
public final class AnimationResources {
    /**
     * The values run from 2130837504 to 2130837511, each one more than the previous, so no two are
     * equal.
     */
    public static final int animation_horizontal_flip_in = 2130837504;
    public static final int animation_horizontal_flip_out = 2130837505;
    public static final int animation_horizontal_right_in = 2130837506;
    public static final int animation_horizontal_right_out = 2130837507;
    public static final int animation_vertical_flip_front_in = 2130837508;
    public static final int animation_vertical_flip_in = 2130837509;
    public static final int animation_vertical_flip_out = 2130837510;
    public static final int animation_vertical_front_out = 2130837511;
}
