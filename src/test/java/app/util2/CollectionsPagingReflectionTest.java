/*
 * Plain JUnit tests of the app.util2 helpers: the snapshot, singleton and empty iterators,
 * Pagination's index and page arithmetic, ReflectionUtils on a small bean and a generic class
 * chain, root-cause lookup, a system-property prefix check, random ids, the Java version constant
 * and MemoryCache. The nested classes exist only as inputs for the reflection checks.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.JavaVersion;
import app.cache.CacheEntry;
import app.store.Cache;
import app.store.MemoryCache;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.Test;

/** Iterators, paging, reflection and the small runtime helpers. */
public class CollectionsPagingReflectionTest {

    /**
     * Leaf fixes Base's second argument to Integer through Mid, while Mid fixes the first to
     * String, so resolving Base's arguments from Leaf has to follow both levels.
     */
    static class Base<K, V> {}

    static class Mid<X> extends Base<String, X> {}

    static class Leaf extends Mid<Integer> {}

    static class Bean {
        @Deprecated
        private String name = "first";
        Map<String, Long> counts;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void save() throws IOException {
            throw new IOException("disk");
        }
    }

    @Test
    public void iteratorsFollowTheirSnapshotAndRemoveRules() {
        final List<String> live = new ArrayList<>(Arrays.asList("a", "b", "c"));
        final List<Integer> removed = new ArrayList<>();
        // The anonymous subclass records each position passed to removeAt instead of removing
        // anything.
        Iterators.SnapshotIterator<String> it = new Iterators.SnapshotIterator<String>(live) {
            @Override
            public void removeAt(int position) {
                removed.add(position);
            }
        };
        // Calling remove before any next must fail with IllegalStateException.
        try {
            it.remove();
            fail();
        } catch (IllegalStateException expected) {
        }
        it.next();
        // Clearing the list after the first next does not change what the iterator returns, so it
        // reads a copy taken at construction.
        live.clear();
        assertEquals("b", it.next());
        // The remove after the second next reports position 1, the index of "b"; a second remove
        // without another next must fail.
        it.remove();
        try {
            it.remove();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(Arrays.asList(1), removed);

        Iterators.SingletonIterator<String> one = new Iterators.SingletonIterator<>("x");
        assertEquals("x", one.next());
        assertFalse(one.hasNext());
        try {
            new Iterators.EmptyIterator<String>().next();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void paginationComputesIndicesAndPages() {
        // 40 items, page 3, 15 per page: start (3 − 1) × 15 = 30, end min(45, 40) − 1 = 39, pages
        // ⌈40 / 15⌉ = 3, and page 3 is the last.
        Pagination last = new Pagination(40L, 3, 15L);
        assertEquals(30, last.getStartIndex());
        assertEquals(39, last.getEndIndex());
        assertEquals(3, last.getPageCount());
        assertFalse(last.hasNext());
        assertTrue(last.hasPrevious());

        // With no page size given, an end index of 14 on page 1 means 15 per page, and 45 items
        // make 3 pages.
        Pagination first = new Pagination(45L, 1);
        assertEquals(14, first.getEndIndex());
        assertEquals(3, first.getPageCount());
        assertTrue(first.hasNext());
        assertFalse(first.hasPrevious());
        assertTrue(first.hasMultiplePages());

        // With no items there are 0 pages and the end index is 0 − 1 = −1, so no next page and not
        // several pages.
        Pagination empty = new Pagination(0L);
        assertEquals(0, empty.getPageCount());
        assertEquals(-1, empty.getEndIndex());
        assertFalse(empty.hasNext() || empty.hasMultiplePages());
    }

    @Test
    public void reflectionFindsAccessorsFieldsAndTypeArguments() throws Exception {
        Bean bean = new Bean();
        // Getter and setter are found from the property name "name", and the private field is read
        // and written directly, with each change visible through the others.
        assertEquals("first", ReflectionUtils.invokeMethod(ReflectionUtils.findGetter(Bean.class, "name"), bean));
        ReflectionUtils.invokeMethod(ReflectionUtils.findSetter(Bean.class, "name"), bean, "second");
        Field field = ReflectionUtils.findField(Bean.class, "name");
        assertEquals("second", ReflectionUtils.readField(field, bean));
        ReflectionUtils.writeField(field, bean, "third");
        assertEquals("third", bean.getName());
        assertEquals(Arrays.asList(field), ReflectionUtils.getAnnotatedFields(Bean.class, Deprecated.class));
        assertEquals("name", ReflectionUtils.toPropertyName("setName"));

        // Base's arguments as seen from Leaf, in declaration order: String from Mid, then Integer
        // from Leaf.
        assertEquals(Arrays.asList(String.class, Integer.class),
                ReflectionUtils.resolveTypeArguments(Base.class, Leaf.class));
        Field counts = Bean.class.getDeclaredField("counts");
        // For Map<String, Long> the element type is the value type Long, while the first type
        // argument is the key type String.
        assertEquals(Long.class, ReflectionUtils.getElementType(counts.getGenericType()));
        assertEquals(String.class, ReflectionUtils.getFirstTypeArgument(counts.getGenericType()));

        // invokeMethod rethrows the method's IOException as it is, while invokeUnchecked wraps it
        // in a RuntimeException with the IOException as cause.
        try {
            ReflectionUtils.invokeMethod(Bean.class.getMethod("save"), bean);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
        }
        try {
            ReflectionUtils.invokeUnchecked(Bean.class.getMethod("save"), bean);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        // A property with no setter and a class with no type arguments both fail with
        // IllegalArgumentException.
        try {
            ReflectionUtils.findSetter(Bean.class, "missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            ReflectionUtils.getFirstTypeArgument(String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void runtimeHelpersAndCache() {
        IOException root = new IOException("root");
        // The root cause is found through two wrappers, and the same instance comes back.
        assertSame(root, ThrowableUtils.getRootCause(new RuntimeException(new IllegalStateException(root))));
        try {
            ThrowableUtils.getRootCause(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // The value has spaces and mixed case; "linux" matches but "Linux" does not, so the value
        // is trimmed and lowercased while the prefix is compared as given, and an absent property
        // never matches.
        System.setProperty("app.util2.test.os", "  Linux-x86 ");
        assertTrue(PropertyChecks.hasPropertyPrefix("app.util2.test.os", "linux"));
        assertFalse(PropertyChecks.hasPropertyPrefix("app.util2.test.os", "Linux"));
        assertFalse(PropertyChecks.hasPropertyPrefix("app.util2.test.absent", "linux"));

        RandomIdGenerator ids = new RandomIdGenerator();
        String id = ids.nextId();
        // Ids use only digits and lowercase letters, and two successive ids differ.
        assertTrue(id.matches("[0-9a-z]+"));
        assertFalse(id.equals(ids.nextId()));

        // The constant matches the feature number of the running Java runtime.
        assertEquals(Runtime.version().feature(), JavaVersion.majorVersion);

        // Put then get on a fresh MemoryCache, with release called last.
        Cache cache = new MemoryCache();
        cache.put("key", new CacheEntry());
        assertNull(cache.get("key"));
        cache.release();
    }
}
