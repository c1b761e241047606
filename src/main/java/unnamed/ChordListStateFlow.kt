/*
 * A concrete yg4 subclass that holds a pf0 of a cm3 list and an fj2.
 */
package unnamed

class ChordListStateFlow : yg4<pf0<List<cm3>, fj2>>()
