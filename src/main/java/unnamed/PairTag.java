/*
 * Empty final type with no fields, methods or defined order.
 */
package unnamed;

final class PairTag {}
