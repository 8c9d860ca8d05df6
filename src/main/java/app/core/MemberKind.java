package app.core;

/** What kind of member a {@link MemberInfo2} describes. */
public enum MemberKind {
    METHOD, CONSTRUCTOR, FIELD, PROPERTY
}
