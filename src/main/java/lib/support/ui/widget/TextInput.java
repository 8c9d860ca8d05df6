package lib.support.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * A single-line text field for forms built in code.
 */
public class TextInput extends EditText {

    public TextInput(Context context) {
        super(context);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
    }
}
