package app.ui.menu;

import android.graphics.drawable.Drawable;

/**
 * A plain option: a title and a summary the screen may change.
 */
public class SwitchMenuItem extends ListItem {
    private final CharSequence title;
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

    public static class Builder {
        private final int id;
        private CharSequence title;
        private Drawable icon;
        private CharSequence summary;

        Builder(int id) {
            this.id = id;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return title(title);
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            return icon(icon);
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
