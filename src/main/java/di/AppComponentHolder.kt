package di

import android.app.Application
import injection.AppComponent
import injection.SolvaRenComponent

/** Holds the app's one dependency graph, built when the application starts. */
object AppComponentHolder {

    private lateinit var component: AppComponent

    fun initialize(application: Application) {
        component = SolvaRenComponent(application)
    }

    fun component(): AppComponent = component
}
