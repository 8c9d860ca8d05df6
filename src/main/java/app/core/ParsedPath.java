/*
 * Base for parsed path expressions: parse maps the text "#-1" to the shared null path and hands
 * any other text to PathParser. Subclasses report whether the path is terminal and resolve it
 * against a value. The root path "$" is terminal and returns its input unchanged, while the null
 * path reports isNull and throws on isTerminal and resolve. toString returns the text given at
 * construction.
 */
package app.core;

public abstract class ParsedPath {


    static final JsonReader.Factory defaultFactory = ConfigHolder.defaultReaderFactory();

    /**
     * Links to a parent frame and fixes its key and value segments and index at creation; value,
     * result and found stay mutable.
     */
    static final class Frame {
        final ParsedPath owner;
        final PathSegment keyPath;
        final PathSegment valuePath;
        final Frame parent;
        final long index;

        Object value;
        Object result;
        boolean found;

        Frame(ParsedPath owner, Frame parent, PathSegment keyPath, PathSegment valuePath, long index) {
            this.owner = owner;
            this.keyPath = keyPath;
            this.valuePath = valuePath;
            this.parent = parent;
            this.index = index;
        }
    }

    final String path;
    PathTree.Node valueNode;
    JsonReader.Factory cache;


    static final class RootPath extends ParsedPath {
        static final RootPath ROOT = new RootPath();

        protected RootPath() {
            super("$");
        }


        @Override
        public boolean isTerminal() {
            return true;
        }


        @Override
        public Object resolve(Object value) {
            return value;
        }
    }


    static final class NullPath extends ParsedPath {
        static final NullPath NULL_PATH = new NullPath("#-1");

        NullPath(String path) {
            super(path);
        }


        @Override
        public boolean isTerminal() {
            throw new InvocationException("unsupported operation");
        }

        @Override
        public boolean isNull() {
            return true;
        }


        @Override
        public Object resolve(Object value) {
            throw new InvocationException("unsupported operation");
        }
    }

    protected ParsedPath(String path) {
        this.path = path;
    }


    public abstract boolean isTerminal();

    public boolean isNull() {
        return false;
    }


    public abstract Object resolve(Object value);


    /**
     * "#-1" is checked first, so that text never reaches PathParser and always yields the same
     * NULL_PATH instance.
     */
    public static ParsedPath parse(String path) {

        if ("#-1".equals(path)) {
            return NullPath.NULL_PATH;
        }

        PathParser engine = new PathParser(path);


        ParsedPath parsedPath = engine.parse();
        return parsedPath;
    }

    @Override
    public final String toString() {
        return path;
    }
}
