/*
 * Declares the contract a task implements to initialize the shared target.
 */
package tv.athena.init

interface InitTask<T> {
    fun initialize(input: T)
}
