package lib.common.ui.utils;

/**
 * Lookups in int arrays.
 */
public class ArrayUtils {

    /** Index of the first {@code value} in {@code array}, -1 when absent. */
    public static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
