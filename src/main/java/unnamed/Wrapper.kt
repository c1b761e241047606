/*
 * Holds one Payload and exposes it as a PayloadHolder, adding no other behavior.
 */
package unnamed

class Wrapper(@JvmField val payload: Payload) : PayloadHolder
