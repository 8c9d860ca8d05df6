/*
 * Controls how a member signature is rendered. Each instance fixes whether modifiers and types
 * appear and whether type names are cut to their simple form, and its helpers return text pieces
 * that a caller concatenates.
 */
package app.core;

import java.lang.reflect.Modifier;

/** How a signature is written: with or without modifiers and types, with short or full type names. */
class DescribeOptions {

    static final DescribeOptions SHORT = new DescribeOptions(false, false, true);
    static final DescribeOptions LONG = new DescribeOptions(true, true, false);

    final boolean includeModifiers;
    final boolean includeTypes;
    final boolean shortTypeNames;

    DescribeOptions(boolean includeModifiers, boolean includeTypes, boolean shortTypeNames) {
        this.includeModifiers = includeModifiers;
        this.includeTypes = includeTypes;
        this.shortTypeNames = shortTypeNames;
    }

    String modifiersString(int modifiers) {
        if (!includeModifiers) {
            return "";
        }
        String text = Modifier.toString(modifiers);
        return text.isEmpty() ? "" : text + " ";
    }

    String typeName(Class type) {
        if (type == null) {
            return "ANONYMOUS";
        }
        if (type.isArray()) {
            return typeName(type.getComponentType()) + "[]";
        }
        String name = type.getName();
        // Keeps the text after the last dot and turns nested-class dollar signs into dots, so
        // java.util.Map$Entry becomes Map.Entry. Arrays recurse on their component type first, so
        // a two-dimensional String array becomes String[][].
        return shortTypeNames ? name.substring(name.lastIndexOf('.') + 1).replace('$', '.') : name;
    }

    String primaryTypeName(Class type, String typeName) {
        if (type == null) {
            return typeName;
        }
        return typeName(type);
    }
}
