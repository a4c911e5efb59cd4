/*
 * A marker interface with no members to implement.
 */
package app.visibility

interface ChainLink
