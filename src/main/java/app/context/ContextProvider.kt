/*
 * Abstracts how callers obtain an Android Context, so they need no Activity or Application
 * reference.
 */
package app.context

import android.content.Context

interface ContextProvider {
    fun provideContext(): Context
}
