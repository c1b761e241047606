/*
 * A ChildNodeSet over node, starting with eight ZeroFieldNode slots.
 */
package unnamed

class ChildNodeSet<K, V>(node: Node<K, V>) : ChildNodeSetBase<K, V, K>(node, Array(8) { ZeroFieldNode() })
