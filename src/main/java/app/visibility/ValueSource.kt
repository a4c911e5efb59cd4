/*
 * A generic marker interface, typed by T, with no members.
 */
package app.visibility

interface ValueSource<T>
