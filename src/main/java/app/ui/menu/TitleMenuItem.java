/*
 * Keeps two title and summary pairs and a checked flag; getTitle and getSubtitle pick a pair from
 * the flag on every call, so setChecked changes what the row shows without rebuilding it.
 * ListItem.toggle or titleItem opens the Builder, titles or setUncheckedText fill the off pair,
 * summaries or setCheckedText the on pair, and build copies all of them into the item.
 */
package app.ui.menu;

/**
 * A toggle option: its title and summary are one pair of texts while off and another while on.
 */
public class TitleMenuItem extends ListItem {
    private final CharSequence offTitle;
    private final CharSequence offSummary;
    private final CharSequence onTitle;
    private final CharSequence onSummary;
    /**
     * The only mutable state; it starts from the builder's value.
     */
    private boolean checked;

    TitleMenuItem(Builder builder) {
        super(builder.id, builder.icon);
        offTitle = builder.offTitle;
        offSummary = builder.offSummary;
        onTitle = builder.onTitle;
        onSummary = builder.onSummary;
        checked = builder.checked;
    }

    @Override
    public CharSequence getTitle() {
        // Chosen on each call: with checked true the row shows onTitle, else offTitle; a pair left
        // unset in the builder yields null.
        return checked ? onTitle : offTitle;
    }

    @Override
    public CharSequence getSubtitle() {
        return checked ? onSummary : offSummary;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static class Builder extends ItemBuilder<Builder> {
        private CharSequence offTitle;
        private CharSequence offSummary;
        private CharSequence onTitle;
        private CharSequence onSummary;
        /**
         * Defaults to false, so a built item shows the off texts unless checked or setChecked was
         * called with true.
         */
        private boolean checked;

        Builder(int id) {
            super(id);
        }

        /** The texts while off. */
        public Builder titles(CharSequence title, CharSequence summary) {
            offTitle = title;
            offSummary = summary;
            return this;
        }

        public Builder setUncheckedText(CharSequence title, CharSequence summary) {
            return titles(title, summary);
        }

        /** The texts while on. */
        public Builder summaries(CharSequence title, CharSequence summary) {
            onTitle = title;
            onSummary = summary;
            return this;
        }

        public Builder setCheckedText(CharSequence title, CharSequence summary) {
            return summaries(title, summary);
        }

        public Builder checked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setChecked(boolean checked) {
            return checked(checked);
        }

        public TitleMenuItem build() {
            return new TitleMenuItem(this);
        }
    }
}
