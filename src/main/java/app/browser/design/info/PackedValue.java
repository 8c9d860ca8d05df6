/*
 * Keeps small fields in one int: field and setField read and write an unsigned range of bits at a
 * shift, flag and setFlag one bit, and every other bit stays as it is.
 */
package app.browser.design.info;

/** A design info kept as one int: fields are bit ranges of the value. */
abstract class PackedValue {
    private int value;

    PackedValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    final int field(int shift, int bits) {
        return (value >>> shift) & ((1 << bits) - 1);
    }

    final void setField(int shift, int bits, int v) {
        int mask = ((1 << bits) - 1) << shift;
        // The value is masked after shifting, so extra high bits of v are dropped; e.g. bits 3,
        // shift 4, v 9 stores 1 in that range.
        value = (value & ~mask) | ((v << shift) & mask);
    }

    final boolean flag(int bit) {
        return (value & (1 << bit)) != 0;
    }

    final void setFlag(int bit, boolean on) {
        value = on ? value | (1 << bit) : value & ~(1 << bit);
    }
}
