/*
 * Implements Scope by holding an ApiService as its delegate property.
 */
package unnamed

class ScopeHolder(val delegate: ApiService) : Scope
