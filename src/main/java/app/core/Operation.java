package app.core;

import java.util.StringTokenizer;

/**
 * The signature of a member: modifiers, name and owner type. It is either given in parts or read lazily from its
 * text form {@code "<hex modifiers>-<name>-<owner type>-<more types>"}.
 */
abstract class Operation {

    private static final String SEPARATOR = "-";

    private int modifiers = -1;
    private String name;
    private String ownerTypeName;
    private Class ownerType;
    private String text;
    private String[] parts;

    Operation(int modifiers, String name, Class ownerType) {
        this.modifiers = modifiers;
        this.name = name;
        this.ownerType = ownerType;
    }

    Operation(String text) {
        this.text = text;
    }

    protected abstract String describe(DescribeOptions options);

    public int getModifiers() {
        if (modifiers == -1) {
            modifiers = Integer.parseInt(extractString(0), 16);
        }
        return modifiers;
    }

    public String getName() {
        if (name == null) {
            name = extractString(1);
        }
        return name;
    }

    public Class getOwnerType() {
        if (ownerType == null) {
            ownerType = extractType(2);
        }
        return ownerType;
    }

    public String getOwnerTypeName() {
        if (ownerTypeName == null) {
            Class type = getOwnerType();
            ownerTypeName = type != null ? type.getName() : extractString(2);
        }
        return ownerTypeName;
    }

    String extractString(int n) {
        if (parts == null) {
            StringTokenizer tokenizer = new StringTokenizer(text, SEPARATOR);
            parts = new String[tokenizer.countTokens()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = tokenizer.nextToken();
            }
        }
        return n < parts.length ? parts[n] : "";
    }

    /** The type named by part {@code n} of the text form; null when no such class is there. */
    Class extractType(int n) {
        String typeName = extractString(n);
        switch (typeName) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "short": return short.class;
            case "char": return char.class;
            case "float": return float.class;
            case "double": return double.class;
            case "void": return void.class;
            default:
                try {
                    return Class.forName(typeName, false, Operation.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return null;
                }
        }
    }

    @Override
    public String toString() {
        return describe(DescribeOptions.SHORT);
    }
}
