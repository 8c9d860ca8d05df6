/*
 * Holds an integer slider setting built through its Builder, whose values the constructor copies
 * once. The value stays mutable through setValue, which clamps it to min..max, while the builder's
 * value is copied as given. getSubtitle turns the current value into display text. It prefers the
 * default label when one was set and the value equals the default.
 */
package app.ui.menu;

import java.util.Locale;

/**
 * A slider option: a value within min..max. Its subtitle is the value through the format (such as
 * "%dpx"), or the default label while the value is the default value.
 */
public class IconMenuItem extends ListItem {
    private final CharSequence title;
    private final int min;
    private final int max;
    private final String format;
    private final int defaultValue;
    private final CharSequence defaultLabel;
    private int value;

    IconMenuItem(Builder builder) {
        super(builder.id, builder.icon);
        title = builder.title;
        min = builder.min;
        max = builder.max;
        format = builder.format;
        defaultValue = builder.defaultValue;
        defaultLabel = builder.defaultLabel;
        value = builder.value;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubtitle() {
        // Both conditions are needed: without a label, the default value shows as a number like
        // any other.
        if (defaultLabel != null && value == defaultValue) {
            return defaultLabel;
        }
        // With format "%dpx" and value 12 this gives "12px"; with no format it gives just "12".
        // The default locale decides the digits.
        return format != null ? String.format(Locale.getDefault(), format, value) : String.valueOf(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamps into range: with range 0..100, 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(min, Math.min(max, value));
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * Same as getDefaultValue; setAutoValue on the builder sets the same field.
     */
    public int getAutoValue() {
        return getDefaultValue();
    }

    public static class Builder extends ItemBuilder<Builder> {
        private CharSequence title;
        private int min = 0;
        private int max = 100;
        private int value;
        private String format;
        /**
         * Stays Integer.MIN_VALUE until defaultValue is called. With no label it has no effect on
         * the subtitle.
         */
        private int defaultValue = Integer.MIN_VALUE;
        private CharSequence defaultLabel;

        Builder(int id) {
            super(id);
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return title(title);
        }

        /**
         * Expects min <= max: with min above max, setValue would always yield min.
         */
        public Builder range(int min, int max) {
            this.min = min;
            this.max = max;
            return this;
        }

        public Builder setRange(int min, int max) {
            return range(min, max);
        }

        public Builder value(int value) {
            this.value = value;
            return this;
        }

        public Builder setValue(int value) {
            return value(value);
        }

        /** A format with one %d for the value. */
        public Builder format(String format) {
            this.format = format;
            return this;
        }

        public Builder setFormat(String format) {
            return format(format);
        }

        /** The value meaning "default", shown as label (null: shown as a number). */
        public Builder defaultValue(int value, CharSequence label) {
            this.defaultValue = value;
            this.defaultLabel = label;
            return this;
        }

        public Builder setAutoValue(int value, CharSequence label) {
            return defaultValue(value, label);
        }

        public IconMenuItem build() {
            return new IconMenuItem(this);
        }
    }
}
