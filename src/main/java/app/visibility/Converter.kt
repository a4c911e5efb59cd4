/*
 * A source of T2 that is also a T1-to-T2 function and exposes its chain.
 */
package app.visibility

interface Converter<T1, T2> : ValueSource<T2>, (T1) -> T2 {

    interface ConverterChain<T1, T2> : ChainLink, (T1) -> T2

    val chain: ConverterChain<T1, T2>
}
