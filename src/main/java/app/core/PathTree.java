package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Paths that share their first steps, kept as a tree of steps. */
final class PathTree {

    private PathTree() {
    }

    /** One step and the steps that follow it. */
    static final class Node {
        final PathSegment segment;
        final Map<String, Node> children = new LinkedHashMap<>();

        Node(PathSegment segment) {
            this.segment = segment;
        }
    }
}
