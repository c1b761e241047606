/*
 * Gives a persistent list its shared behaviour, with every lookup going through indexOf. Removal
 * returns either the same instance or the list from O. Bulk add fills a builder from e() and
 * returns the result of its build().
 */
package unnamed

abstract class AbstractPersistentList<E> : z<E>(), nm2<E> {
	override fun addAll(elements: Collection<E>): nm2<E> {
		val builder = e()
		builder.addAll(elements)
		return builder.build()
	}

	final override fun containsAll(elements: Collection<E>): Boolean {
		if (elements.isEmpty()) {
			return true
		}
		return elements.all { element: E ->
			contains(element)
		}
	}

	/**
	 * When indexOf finds nothing, the receiver itself comes back. Otherwise the first match is
	 * removed through O.
	 */
	final override fun remove(element: E): nm2<E> {
		val indexOf = indexOf(element)
		return if (indexOf != -1) {
			O(indexOf)
		} else {
			this
		}
	}

	final override fun contains(element: E): Boolean {
		return indexOf(element) != -1
	}

	final override fun iterator(): Iterator<E> {
		return listIterator(0)
	}

	final override fun listIterator(): ListIterator<E> {
		return listIterator(0)
	}

	/**
	 * Drops every element that the given collection contains, by handing a ContainsPredicate to
	 * s0.
	 */
	final override fun removeAll(elements: Collection<E>): nm2<E> {
		return s0(ContainsPredicate(elements))
	}

	final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
		return ri1.a(this, fromIndex, toIndex)
	}
}
