/*
 * Three small Iterator implementations: one that has no elements, one that yields a single value,
 * and one that walks a copy of a collection while passing removals back through an abstract
 * removeAt.
 */
package app.util2;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

public class Iterators {
	public static class EmptyIterator<E> implements Iterator<E> {
		public boolean hasNext() {
			return false;
		}

		public E next() {
			throw new NoSuchElementException();
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public static class SingletonIterator<E> implements Iterator<E> {
		public int	consumed;
		public final E		value;

		public SingletonIterator(E value) {
			this.value = value;
		}

		public boolean hasNext() {
			return (consumed == 0);
		}

		public E next() {
			consumed++;
			return value;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public static abstract class SnapshotIterator<E> implements Iterator<E> {
		private static short[]		encoded		= { -60, -23, -9, -32, -28, -31, -4, -91, -9, -32, -24, -22, -13, -32, -31, -91, -26,
				-16, -9, -9, -32, -21, -15, -87, -91, -26, -28, -23, -23, -91, -21, -32, -3, -15, -83, -84, -819, -785,
				-798, -798, -850, -800, -789, -778, -774, -858, -857, -850, -792, -793, -772, -771, -774 };
		public int			position	= 0;
		/**
		 * Despite its name, true means the last returned element has already been removed. next
		 * resets it, so each returned element can be removed at most once.
		 */
		public boolean		canRemove	= false;
		public final Iterator<E>	snapshot;

		public SnapshotIterator(Collection<E> collection) {
			// Copying into a CopyOnWriteArrayList fixes the contents at construction, so later
			// changes to the source collection are not seen. That copy's iterator does not support
			// removal, which is why removal goes through removeAt.
			snapshot = new CopyOnWriteArrayList<E>(collection).iterator();
		}

		public boolean hasNext() {
			return snapshot.hasNext();
		}

		public E next() {
			canRemove = false;
			position++;
			return snapshot.next();
		}

		public void remove() {
			if (position == 0) {
				throw new IllegalStateException(decode(36, 53, -882));
			}

			if (canRemove) {
				throw new IllegalStateException(decode(0, 36, -123));
			}

			// position - 1 is the index in the snapshot of the last returned element, counting
			// elements already removed; after two calls to next it passes 1.
			removeAt(position - 1);
			canRemove = true;
		}

		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int index = 0; index < end - start; index++) {
				chars[index] = (char) (encoded[start + index] ^ key);
			}
			return new String(chars);
		}

		public abstract void removeAt(int position);
	}

}
