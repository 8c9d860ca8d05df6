/*
 * Holds one plain menu row built in two steps: ListItem.text or switchItem returns a Builder, its
 * chained setters fill it, and build hands the builder to the constructor, which copies its
 * fields. After that the title is fixed, while getSubtitle returns whatever summary was last set,
 * null when none was.
 */
package app.ui.menu;

/**
 * A plain option: a title and a summary the screen may change.
 */
public class SwitchMenuItem extends ListItem {
    private final CharSequence title;
    /**
     * Not final, unlike the title, so setSummary can replace it after build.
     */
    private CharSequence summary;

    SwitchMenuItem(Builder builder) {
        super(builder.id, builder.icon);
        title = builder.title;
        summary = builder.summary;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubtitle() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public static class Builder extends ItemBuilder<Builder> {
        private CharSequence title;
        private CharSequence summary;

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

        public Builder summary(CharSequence summary) {
            this.summary = summary;
            return this;
        }

        public Builder setSummary(CharSequence summary) {
            return summary(summary);
        }

        public SwitchMenuItem build() {
            return new SwitchMenuItem(this);
        }
    }
}
