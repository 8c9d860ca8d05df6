/*
 * A value type for a search, a text and a category, compared by both fields so two filters can be
 * checked for the same search.
 */
package app.main.filter.model;

import java.util.Objects;

/** The search a query state stands for: a text and an optional category. */
public class SearchFilter {
    private final String query;
    private final String category;

    public SearchFilter(String query, String category) {
        this.query = query;
        this.category = category;
    }

    public String getQuery() {
        return query;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Null and "" count the same here.
     */
    public boolean isEmpty() {
        return (query == null || query.isEmpty()) && (category == null || category.isEmpty());
    }

    @Override
    public boolean equals(Object o) {
        // Both fields are compared null-safely; hashCode uses the same two fields, so the two
        // methods agree.
        return o instanceof SearchFilter && Objects.equals(query, ((SearchFilter) o).query)
                && Objects.equals(category, ((SearchFilter) o).category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(query, category);
    }
}
